/*
 * Reports how many registration rows exist for client type "3" by running an HQL count through
 * IBaseRegisterBiz. The class is tagged with the "visocr" module.
 */
package com.zk.base.biz.impl;

import com.zk.base.biz.IBaseRegisterBiz;
import com.zk.base.biz.IBaseVisOCRRegisterLicenseBiz;
import com.zk.common.guard.annotation.InmutableClassSign;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("baseVisOCRRegisterLicenseBiz")
@InmutableClassSign(module = "visocr")
public class BaseVisOCRRegisterLicenseBiz implements IBaseVisOCRRegisterLicenseBiz {
	Logger logger = Logger.getLogger(BaseVisOCRRegisterLicenseBiz.class);
	@Autowired
	private IBaseRegisterBiz baseRegisterBiz;

	@Override
	public int getBeforeLicensedCount() {
		// The count query yields a single Long, which is cast down to int.
		long visOcrCount = (Long) this.baseRegisterBiz.find("select count(id) from BaseRegister b where b.clientType='3'", new Object[] {}).get(0);
        return (int)visOcrCount;
	}

}
