/*
 * Pre-license count; the registration test expects 1 after one clientType 3 code.
 */
package com.zk.base.biz;

/**
 * 可见光OCR注册数(授权前)
 */
public interface IBaseVisOCRRegisterLicenseBiz {

	int getBeforeLicensedCount();
}
