/*
 * Spring service that forwards the initial certificate-type lookup to the injected dao, while
 * merge and the other generic operations come from BaseBiz's transactional delegation.
 */
package com.zk.base.biz.impl;

import com.zk.base.biz.IBaseCertTypeBiz;
import com.zk.base.dao.IBaseCertTypeDao;
import com.zk.base.entity.BaseCertType;
import com.zk.common.biz.generic.BaseBiz;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BaseCertTypeBiz extends BaseBiz<BaseCertType, IBaseCertTypeDao> implements IBaseCertTypeBiz {

	@Override
	public List<BaseCertType> getInitCertType() {
		return dao.getInitCertType();
	}
}
