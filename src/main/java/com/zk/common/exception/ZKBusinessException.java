/*
 * Unchecked, so Main's HTTP handler turns it into status 400.
 */
package com.zk.common.exception;

/**
 * 业务异常, 消息原样返回给调用者
 */
public class ZKBusinessException extends RuntimeException {

	public ZKBusinessException(String message) {
		super(message);
	}
}
