/*
 * Holds the Spring context in a static field, set when the container initializes this component,
 * so static helpers can fetch beans and messages afterwards.
 */
package com.zk.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 供非 Spring 管理的类取 bean 和国际化文字
 */
@Component
public class ApplicationContextUtil implements ApplicationContextAware {
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return applicationContext.getBean(clazz);
	}

	/**
	 * 安装语言下 key 的国际化文字
	 */
	public static String getValue(String key) {
		// A key absent from every bundle throws NoSuchMessageException, since no default text is
		// passed.
		return applicationContext.getMessage(key, null, StringUtils.parseLocale(EnvironmentUtil.getInstallLanguage()));
	}
}
