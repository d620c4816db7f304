/*
 * Registration service: binding, resetting and checking registration codes from JSON strings,
 * counting per client type and HQL lookup; Main routes HTTP requests to all but find.
 */
package com.zk.base.biz;

import java.util.List;

/**
 * 注册服务
 */
public interface IBaseRegisterBiz {

	void reset(Integer[] idsArr);

	int appBinding(String registrationCode, String registrationKey, String clientName);

	String checkRegister(String jsonStr);

	String checkPermission(String jsonStr);

	String checkIDRegister(String jsonStr);

	int getRegisterEnableCount(String clientType);

	int getRegisterIsActivateCount(String clientType);

	StringBuffer loadClientType();

	<X> List<X> find(String hql, Object[] values);
}
