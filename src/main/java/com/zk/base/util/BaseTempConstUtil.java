/*
 * Boxed constants shared across modules: codes 1 to 8 for the platform's built-in certificate
 * types, and Short 1 as the enabled state, matching the state 1 that BaseDaoTest queries.
 */
package com.zk.base.util;

public class BaseTempConstUtil {
	/** 平台自带证件类型的编号, 从 CERT_INIT_ID 到 CERT_INIT_other */
	public static final Integer CERT_INIT_ID = 1;
	public static final Integer CERT_INIT_SECONDID = 2;
	public static final Integer CERT_INIT_PERMIT = 3;
	public static final Integer CERT_INIT_drive = 4;
	public static final Integer CERT_INIT_work = 5;
	public static final Integer CERT_INIT_cityCard = 6;
	public static final Integer CERT_INIT_driving_license = 7;
	public static final Integer CERT_INIT_other = 8;

	/** 启用 */
	public static final Short STATUS_ABLED = 1;
}
