package com.zk.common.util;

/**
 * 页面文字
 */
public class PageUtil {

	/**
	 * @param key	"${key}"
	 * @return 安装语言下的文字
	 */
	public static String i18n(String key) {
		return ApplicationContextUtil.getValue(key.substring(2, key.length() - 1));
	}
}
