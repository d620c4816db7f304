package com.zk.common.util;

import java.util.Properties;

/**
 * 按 key 取 hql.properties 中的 HQL
 */
public class SQLUtil {
	private static final Properties HQL = PropertiesUtil.load("/hql.properties");

	public static String getHQL(String key) {
		return HQL.getProperty(key);
	}
}
