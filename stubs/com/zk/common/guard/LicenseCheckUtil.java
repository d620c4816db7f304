package com.zk.common.guard;

/**
 * Stand-in for the licence guard (see README): no licence can be had, so no module has licence info.
 */
public class LicenseCheckUtil {

	public enum ResultCode {
		TRIALEXPIRED
	}

	public enum LicenseModule {
		OCR, VISOCR, HOTELOCR, PERSIDREADER, VISIDREADER, HOTELIDREADER, PRINTCARD;

		public String getModule() {
			return name().toLowerCase();
		}
	}

	public static Object getModuleInfo(LicenseModule module) {
		return null;
	}
}
