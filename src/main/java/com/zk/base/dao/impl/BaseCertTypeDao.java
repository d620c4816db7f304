/*
 * Data access for certificate types on top of the generic BaseDao. Status updates and the max-code
 * lookup run named HQL templates fetched through SQLUtil, while the filtered reads build Hibernate
 * Criteria on the id, state and certCode properties.
 */
package com.zk.base.dao.impl;

import com.zk.base.dao.IBaseCertTypeDao;
import com.zk.base.entity.BaseCertType;
import com.zk.base.util.BaseTempConstUtil;
import com.zk.common.dao.generic.BaseDao;
import com.zk.common.util.SQLUtil;
import com.zk.common.util.Validator;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 证件类型
 */
@Repository
public class BaseCertTypeDao extends BaseDao<BaseCertType> implements IBaseCertTypeDao{

	/**
	 * <pre>
	 * 根据ID启用或禁用证件
	 * </pre>
	 * @param state		要设置的状态
	 * @param ids		证件类型ID
	 */
	@Override
	public void updateCertTypeStatusById(Short state, String ids) {
		// String.format fills the template with state first and ids second, so its placeholders
		// must keep that order; ids goes in verbatim as one string.
		excuteHql(String.format(SQLUtil.getHQL("base.certTypeDao.updateCertTypeState"), state, ids));
	}


	/**
	 * <pre>
	 * 获取所有证件类型最大的证件编号
	 * @return 证件最大编号
	 */
	@Override
	public List<Integer> getMaxCertCode() {
		return find(SQLUtil.getHQL("base.certTypeDao.getMaxCertCode"));
	}

	/**
	 * <pre>
	 * 根据证件编号和是否启用状态获取证件类型
	 * @param state		证件类型是否启用
	 * @param ids		证件编号
	 */
	@Override
	public List<BaseCertType> getCertTypeAbledById(Short state, List<Integer> ids) {
		Criteria criteria=null;
		// When ids is given, the result is limited to those ids and that state; otherwise every
		// certificate type with that state is returned.
		if (Validator.isNotNull(ids)) {
			criteria = this.createCriteria().add(Restrictions.in("id", ids)).add(Restrictions.eq("state", state));
		}else{
			criteria = this.createCriteria().add(Restrictions.eq("state", state));
		}

		return criteria.list();
	}


	/**
	 * <pre>
	 * 获取平台自带证件类型
	 * @return 证件编号在BaseTempConstUtil.CERT_INIT_ID与BaseTempConstUtil.CERT_INIT_other之间的证件类型
	 */
	@Override
	public List<BaseCertType> getInitCertType() {
		// Hibernate between is inclusive, so types whose certCode equals either bound are
		// included.
		Criteria criteria = this.createCriteria().add(Restrictions.between("certCode", BaseTempConstUtil.CERT_INIT_ID, BaseTempConstUtil.CERT_INIT_other));
		return criteria.list();
	}
}
