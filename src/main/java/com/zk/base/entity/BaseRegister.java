/*
 * Hibernate entity for one registration code, the client key and name bound to it, an activation
 * flag and authorization times. It exposes setters for binding, but getters only for the key and
 * the activation flag.
 */
package com.zk.base.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 注册信息: 注册码由管理员录入, 客户端注册时绑定
 */
@Entity
public class BaseRegister {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String registrationCode;
	/**
	 * appBinding stores the client's key here; in the tests, reset empties it, and a second key
	 * for a bound code is refused with 514.
	 */
	private String registrationKey;
	private String clientName;
	/** 注册码类型 */
	private String clientType;
	/**
	 * Rows are entered with 0, and reset sets it back to 0.
	 */
	private Short isActivation;
	private Date authorizationTime;
	private Date authorizedValidTime;

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	public String getRegistrationKey() {
		return registrationKey;
	}

	public void setRegistrationKey(String registrationKey) {
		this.registrationKey = registrationKey;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public Short getIsActivation() {
		return isActivation;
	}

	public void setIsActivation(Short isActivation) {
		this.isActivation = isActivation;
	}

	public void setAuthorizationTime(Date authorizationTime) {
		this.authorizationTime = authorizationTime;
	}

	public void setAuthorizedValidTime(Date authorizedValidTime) {
		this.authorizedValidTime = authorizedValidTime;
	}
}
