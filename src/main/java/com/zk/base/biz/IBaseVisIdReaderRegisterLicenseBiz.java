/*
 * Pre-license count; the registration test expects 2 after two clientType 6 codes.
 */
package com.zk.base.biz;

/**
 * 可见光证件阅读器注册数(授权前)
 */
public interface IBaseVisIdReaderRegisterLicenseBiz {

	int getBeforeLicensedCount();
}
