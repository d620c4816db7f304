/*
 * Certificate-type service for the initial types and merging one type.
 */
package com.zk.base.biz;

import com.zk.base.entity.BaseCertType;

import java.util.List;

/**
 * 证件类型
 */
public interface IBaseCertTypeBiz {

	List<BaseCertType> getInitCertType();

	BaseCertType merge(BaseCertType certType);
}
