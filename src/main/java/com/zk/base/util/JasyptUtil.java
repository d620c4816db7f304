/*
 * Password-based string encryption through Jasypt, building a new encryptor per call keyed by the
 * given password.
 */
package com.zk.base.util;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

/**
 * 与客户端的加密交换: 密文 = 36 位动态密钥 + 用该密钥加密的内容
 */
public class JasyptUtil {

	public static String decrypt(String ciphertext) {
		// The first 36 characters are the password and the rest is the ciphertext; input shorter
		// than 36 throws StringIndexOutOfBoundsException.
		return encryptor(ciphertext.substring(0, 36)).decrypt(ciphertext.substring(36));
	}

	public static String encrypt(String text, String key) {
		return encryptor(key).encrypt(text);
	}

	private static StandardPBEStringEncryptor encryptor(String key) {
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setPassword(key);
		return encryptor;
	}
}
