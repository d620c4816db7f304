/*
 * Loads classpath config.properties once at class initialization, and JVM system properties
 * replace values only for keys the file already has. setProperty changes the shared instance for
 * every later reader, as the tests do with db.url.
 */
package com.zk.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * 配置 config.properties, 同名的 JVM 系统属性优先
 */
public class PropertiesUtil {
	private static final Properties PROPERTIES = load("/config.properties");

	static {
		for (String key : PROPERTIES.stringPropertyNames()) {
			PROPERTIES.setProperty(key, System.getProperty(key, PROPERTIES.getProperty(key)));
		}
	}

	static Properties load(String resource) {
		Properties properties = new Properties();
		try (InputStream in = PropertiesUtil.class.getResourceAsStream(resource)) {
			// A missing resource gives a null stream, so load throws NullPointerException.
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties;
	}

	public static Properties getProperties() {
		return PROPERTIES;
	}

	public static void setProperty(String key, String value) {
		PROPERTIES.setProperty(key, value);
	}
}
