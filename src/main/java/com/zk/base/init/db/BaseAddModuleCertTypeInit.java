/*
 * Startup data step that widens the module codes of the built-in certificate types. When a vis or
 * hotel module is configured, each type in the init code range gets pers plus those modules and is
 * merged back. It returns null rather than a list of entities.
 */
package com.zk.base.init.db;

import com.zk.base.biz.IBaseCertTypeBiz;
import com.zk.base.biz.impl.BaseCertTypeBiz;
import com.zk.base.entity.BaseCertType;
import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.init.SystemXMLInit;
import com.zk.common.init.SystemXMLInit.SystemBean;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.Validator;

import java.util.List;

/**
 * 默认证件类型也加入添加的模块id
 */
public class BaseAddModuleCertTypeInit implements InitDBDataRunnable {
	private IBaseCertTypeBiz baseCertTypeBiz=ApplicationContextUtil.getBean(BaseCertTypeBiz.class);

	@Override
	public List<?> getInitDBData() {
		StringBuffer strBuf =new StringBuffer("");
		List<SystemBean> moduleList = SystemXMLInit.getSystemList();
		for(SystemBean module : moduleList){
			if(module.getCode().equalsIgnoreCase("vis")||module.getCode().equalsIgnoreCase("hotel")){
				strBuf.append(module.getCode()).append(",");
			}
		}
		if(Validator.isNotNull(strBuf)){
			StringBuffer strBuffer=new StringBuffer("pers,");
			strBuffer.append(strBuf);
			List<BaseCertType> certTypes=baseCertTypeBiz.getInitCertType();
			for (BaseCertType certType : certTypes) {
				// Example: modules vis then hotel give pers,vis,hotel, with the trailing comma cut
				// off.
				certType.setModuleCode(strBuffer.substring(0, strBuffer.length()-1));
				baseCertTypeBiz.merge(certType);
			}		
		}
		return null;
	}

	@Override
	public int getInitOrder() {
		return 930;
	}

}
