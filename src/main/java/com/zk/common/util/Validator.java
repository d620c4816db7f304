/*
 * Treats null, a zero-length CharSequence or an empty Collection as null; empty arrays and maps
 * count as non-null.
 */
package com.zk.common.util;

import java.util.Collection;

public class Validator {

	/**
	 * null, 空字符串(含 StringBuffer)或空集合
	 */
	public static boolean isNull(Object obj) {
		return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0)
				|| (obj instanceof Collection && ((Collection<?>) obj).isEmpty());
	}

	public static boolean isNotNull(Object obj) {
		return !isNull(obj);
	}
}
