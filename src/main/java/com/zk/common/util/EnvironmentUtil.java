/*
 * Reads the install language and short date format from configuration, each null when its key is
 * absent.
 */
package com.zk.common.util;

/**
 * 安装环境
 */
public class EnvironmentUtil {

	public static String getInstallLanguage() {
		return PropertiesUtil.getProperties().getProperty("system.language");
	}

	public static String getSysShortDataFmt() {
		return PropertiesUtil.getProperties().getProperty("system.shortDateFmt");
	}
}
