package com.zk.common.guard;

/**
 * Stand-in for the licence guard (see README): no licence can be had, so every module is refused.
 */
public class LicenseUtil {

	public static LicenseUtil getLicenseContext() {
		return new LicenseUtil();
	}

	public LicenseCheckUtil.ResultCode supportModule(String module) {
		return LicenseCheckUtil.ResultCode.TRIALEXPIRED;
	}

	public int getControlCount(String module) {
		return 0;
	}
}
