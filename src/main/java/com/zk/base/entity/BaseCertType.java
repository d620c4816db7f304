/*
 * Hibernate entity for a certificate type: identity key, numeric code, name, enable state and
 * comma-separated module codes. Only setters are exposed, so instances are built empty and filled
 * before merging, as BaseDaoTest does.
 */
package com.zk.base.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 证件类型
 */
@Entity
public class BaseCertType {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer certCode;
	private String certName;
	/** 是否启用 */
	private Short state;
	/** 使用该证件类型的模块, 逗号分隔 */
	private String moduleCode;

	public void setCertCode(Integer certCode) {
		this.certCode = certCode;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public void setState(Short state) {
		this.state = state;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
}
