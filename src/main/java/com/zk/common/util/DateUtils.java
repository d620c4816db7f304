/*
 * Date helpers: a new SimpleDateFormat per call, so no non-thread-safe instance is shared, and the
 * current time as a Timestamp.
 */
package com.zk.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static Timestamp getCurrentTime() {
		return new Timestamp(System.currentTimeMillis());
	}
}
