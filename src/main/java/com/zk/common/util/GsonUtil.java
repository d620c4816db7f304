/*
 * Serializes any object to JSON with a default Gson instance.
 */
package com.zk.common.util;

import com.google.gson.Gson;

public class GsonUtil {

	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}
}
