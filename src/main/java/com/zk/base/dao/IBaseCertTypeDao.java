package com.zk.base.dao;

import com.zk.base.entity.BaseCertType;
import com.zk.common.dao.generic.IBaseDao;

import java.util.List;

/**
 * 证件类型
 */
public interface IBaseCertTypeDao extends IBaseDao<BaseCertType>{

	/**
	 * <pre>
	 * 根据ID启用或禁用证件
	 * </pre>
	 * @param state		要设置的状态
	 * @param ids		证件类型ID
	 */
	void updateCertTypeStatusById(Short state, String ids);

	/**
	 * <pre>
	 * 获取所有证件类型最大的证件编号
	 * @return 证件最大编号
	 */
	List<Integer> getMaxCertCode();

	/**
	 * <pre>
	 * 根据证件编号和是否启用状态获取证件类型
	 * @param state		证件类型是否启用
	 * @param ids		证件编号
	 */
	List<BaseCertType> getCertTypeAbledById(Short state, List<Integer> ids);

	/**
	 * <pre>
	 * 获取平台自带证件类型
	 * @return 证件编号在BaseTempConstUtil.CERT_INIT_ID与BaseTempConstUtil.CERT_INIT_other之间的证件类型
	 */
	List<BaseCertType> getInitCertType();
}
