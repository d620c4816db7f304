/*
 * Turns the comma-separated system.module setting into SystemBean entries, one per code with
 * spaces trimmed; a missing setting makes split throw NullPointerException, and an empty one
 * yields a single empty code.
 */
package com.zk.common.init;

import com.zk.common.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的模块(配置 system.module)
 */
public class SystemXMLInit {

	public static List<SystemBean> getSystemList() {
		List<SystemBean> systemList = new ArrayList<SystemBean>();
		for (String code : PropertiesUtil.getProperties().getProperty("system.module").split(",")) {
			systemList.add(new SystemBean(code.trim()));
		}
		return systemList;
	}

	public static class SystemBean {
		private String code;

		public SystemBean(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
