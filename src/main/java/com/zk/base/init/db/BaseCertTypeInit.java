/*
 * Builds the default certificate types for the startup data step. Any vis, pers or hotel module
 * codes found in the system list are joined in list order, and the result is empty when none of
 * them is present. A zh_CN install language, matched case-insensitively, yields seven types, and
 * any other language yields four. Every type is enabled and carries the same joined module code
 * string without its trailing comma.
 */
package com.zk.base.init.db;

import com.zk.base.entity.BaseCertType;
import com.zk.base.util.BaseTempConstUtil;
import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.init.SystemXMLInit;
import com.zk.common.init.SystemXMLInit.SystemBean;
import com.zk.common.util.EnvironmentUtil;
import com.zk.common.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 给证件类型默认数据
 */
public class BaseCertTypeInit implements InitDBDataRunnable {

	@Override
	public List<BaseCertType> getInitDBData() {
		String installLanguage=EnvironmentUtil.getInstallLanguage();
		List<BaseCertType> certTypeList=new ArrayList<BaseCertType>();
		StringBuffer strBuf =new StringBuffer("");
		List<SystemBean> moduleList = SystemXMLInit.getSystemList();
		for(SystemBean module : moduleList){
			if(module.getCode().equalsIgnoreCase("vis")||module.getCode().equalsIgnoreCase("pers")||module.getCode().equalsIgnoreCase("hotel")){
				// Each matching code is followed by a comma: pers then vis gives pers,vis, which
				// the substring calls below trim to pers,vis.
				strBuf.append(module.getCode()).append(",");
			}
		}
		// The language picks the branch only once some module has matched. For zh_CN the list
		// holds second-generation ID, permit, drive, work, city card, driving license and other,
		// in that order.
		if(strBuf.length()>0&&installLanguage.equalsIgnoreCase("zh_CN")){
			//第二代居民身份证
			BaseCertType certyTypeIdentity=new BaseCertType();
			certyTypeIdentity.setCertCode(BaseTempConstUtil.CERT_INIT_SECONDID);
			// Names are looked up by i18n keys when the list is built rather than stored as fixed
			// text.
			certyTypeIdentity.setCertName(PageUtil.i18n("${base_cert_secondId}"));
			certyTypeIdentity.setState(BaseTempConstUtil.STATUS_ABLED);
			// Each of the seven setModuleCode calls recomputes the same trimmed string, so a
			// change to the module list format must keep all of them aligned.
			certyTypeIdentity.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeIdentity);
			//中国居民永居证
			BaseCertType certyTypepermit=new BaseCertType();
			certyTypepermit.setCertCode(BaseTempConstUtil.CERT_INIT_PERMIT);
			certyTypepermit.setCertName(PageUtil.i18n("${base_cert_permit}"));
			certyTypepermit.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypepermit.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypepermit);
			//中国驾照
			BaseCertType certyTypeLicense=new BaseCertType();
			certyTypeLicense.setCertCode(BaseTempConstUtil.CERT_INIT_drive);
			certyTypeLicense.setCertName(PageUtil.i18n("${base_cert_drive}"));
			certyTypeLicense.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeLicense.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeLicense);
			//工作证，工作卡等
			BaseCertType certyTypeWork=new BaseCertType();
			certyTypeWork.setCertCode(BaseTempConstUtil.CERT_INIT_work);
			certyTypeWork.setCertName(PageUtil.i18n("${base_cert_work}"));
			certyTypeWork.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeWork.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeWork);
			//市民卡
			BaseCertType certyTypeCity=new BaseCertType();
			certyTypeCity.setCertCode(BaseTempConstUtil.CERT_INIT_cityCard);
			certyTypeCity.setCertName(PageUtil.i18n("${base_cert_cityCard}"));
			certyTypeCity.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeCity.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeCity);
			//行驶证
			BaseCertType certyTypeDriving=new BaseCertType();
			certyTypeDriving.setCertCode(BaseTempConstUtil.CERT_INIT_driving_license);
			certyTypeDriving.setCertName(PageUtil.i18n("${base_cert_driving_license}"));
			certyTypeDriving.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeDriving.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeDriving);
			//其他
			BaseCertType certyTypeOther=new BaseCertType();
			certyTypeOther.setCertCode(BaseTempConstUtil.CERT_INIT_other);
			// The other type uses the shared common_other key rather than a base_cert one.
			certyTypeOther.setCertName(PageUtil.i18n("${common_other}"));
			certyTypeOther.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeOther.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeOther);
		
		}else if(strBuf.length()>0&&!installLanguage.equalsIgnoreCase("zh_CN")){
			//其他国籍居民身份证
			BaseCertType certyTypeID=new BaseCertType();
			certyTypeID.setCertCode(BaseTempConstUtil.CERT_INIT_ID);
			certyTypeID.setCertName(PageUtil.i18n("${base_cert_id}"));
			certyTypeID.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeID.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeID);
			//外国，港澳居民永居证
			BaseCertType certyTypepermit=new BaseCertType();
			// The permit type uses the same code and i18n key as in the zh_CN branch.
			certyTypepermit.setCertCode(BaseTempConstUtil.CERT_INIT_PERMIT);
			certyTypepermit.setCertName(PageUtil.i18n("${base_cert_permit}"));
			certyTypepermit.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypepermit.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypepermit);
			//驾照
			BaseCertType certyTypeLicense=new BaseCertType();
			certyTypeLicense.setCertCode(BaseTempConstUtil.CERT_INIT_drive);
			certyTypeLicense.setCertName(PageUtil.i18n("${base_cert_drive}"));
			certyTypeLicense.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeLicense.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeLicense);
			//其他
			BaseCertType certyTypeOther=new BaseCertType();
			certyTypeOther.setCertCode(BaseTempConstUtil.CERT_INIT_other);
			certyTypeOther.setCertName(PageUtil.i18n("${common_other}"));
			certyTypeOther.setState(BaseTempConstUtil.STATUS_ABLED);
			certyTypeOther.setModuleCode(strBuf.substring(0, strBuf.length()-1));
			certTypeList.add(certyTypeOther);
		}
		// The list is returned empty, not null, when no module matched.
		return certTypeList;
	}
	
	@Override
	public int getInitOrder() {
		// Its order value of 920 is lower than the 930 of BaseAddModuleCertTypeInit, which
		// rewrites the module codes of the built-in types.
		return 920;
	}

}
