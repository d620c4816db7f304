/*
 * Manages registration records that tie a client's registration code to a machine key. It binds
 * App clients, activates and verifies OCR clients from encrypted JSON, checks ID-reader style
 * clients from plain JSON, resets bindings, counts records per client type and builds a
 * client-type drop-down from the license. All state lives in BaseRegister rows, which are read
 * through findUniqueByProperties and saved with merge. The OCR and ID checks report failure by
 * throwing ZKBusinessException with a JSON string that holds a numeric "ret" code (510, 511, 512,
 * 513, 514 or 516) and a localized message.
 */
package com.zk.base.biz.impl;

import com.zk.base.biz.IBaseRegisterBiz;
import com.zk.base.dao.IBaseRegisterDao;
import com.zk.base.entity.BaseRegister;
import com.zk.base.util.JasyptUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.guard.LicenseCheckUtil;
import com.zk.common.guard.LicenseUtil;
import com.zk.common.util.DateUtils;
import com.zk.common.util.EnvironmentUtil;
import com.zk.common.util.GsonUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.Validator;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BaseRegisterBiz extends BaseBiz<BaseRegister, IBaseRegisterDao>
		implements IBaseRegisterBiz {

	/**
	 * Each listed record is returned to the unbound state, one id at a time, each with its own
	 * merge: the flag is set to 0, the client name and key are blanked and both times are nulled.
	 * Afterwards any machine can claim that code again through the first-activation branches
	 * below.
	 */
	@Override
	public void reset(Integer[] idsArr) {
		for (Integer id : idsArr) {
			BaseRegister baseRegister = this.get(id);
			baseRegister.setClientName("");
			baseRegister.setIsActivation((short) 0);
			baseRegister.setRegistrationKey("");
			baseRegister.setAuthorizationTime(null);
			baseRegister.setAuthorizedValidTime(null);
			this.merge(baseRegister);
		}
	}

	/**
	 * Binds an App code (clientType "1") and returns a status instead of throwing: 200 when the
	 * binding is stored, 511 when the code is unknown, and 514 when the code is already active
	 * under a different key. A repeat call with the same key is accepted and refreshes the client
	 * name and the authorization time.
	 */
	@Override
	public int appBinding(String registrationCode, String registrationKey,
			String clientName) {
		int ret;
		// 注册码类型（1：App，2：OCR个人证件，3：OCR可见光证件，4：OCR酒店证件，5：证件阅读器个人证件，6：证件阅读器可见光证件，7：证件阅读器酒店证件，8：证件卡打印个人证件）
		BaseRegister baseRegister = dao
				.findUniqueByProperties(new String[] { "clientType",
						"registrationCode" }, new Object[] { "1",
						registrationCode });
		if (Validator.isNotNull(baseRegister)) {
			if (baseRegister.getIsActivation() == 1) {
				if (registrationKey.equals(baseRegister.getRegistrationKey())) {// 是否是本机注册
					baseRegister.setIsActivation((short) 1);
					baseRegister.setClientName(clientName);
					baseRegister.setRegistrationKey(registrationKey);
					baseRegister.setAuthorizationTime(new Timestamp(System
							.currentTimeMillis()));
					dao.merge(baseRegister);
					ret = 200;
				} else {// 其它地点注册
					ret = 514;
				}
			} else {
				// Any flag value other than 1, including the 0 written by reset, counts as
				// unbound, so the first caller claims the code with its key.
				baseRegister.setIsActivation((short) 1);
				baseRegister.setClientName(clientName);
				baseRegister.setRegistrationKey(registrationKey);
				baseRegister.setAuthorizationTime(new Timestamp(System
						.currentTimeMillis()));
				dao.merge(baseRegister);
				ret = 200;
			}
		} else {
			ret = 511;
		}
		return ret;
	}

	/**
	 * Registers an OCR personal-certificate client (clientType "2"). It refuses with 516 when the
	 * OCR module reports an expired trial. Otherwise it decrypts the payload and derives the
	 * machine key. A first activation claims the code unless the same key already holds another
	 * type-2 code (512). An already active code must match the stored key (514). On success it
	 * returns the hardware fields plus server time, encrypted.
	 */
	@Override
	public String checkRegister(String jsonStr) {
		/**
		 * 判断license注册时限是否过期(）
		 */
		if (LicenseCheckUtil.ResultCode.TRIALEXPIRED == LicenseUtil
				.getLicenseContext().supportModule(
						LicenseCheckUtil.LicenseModule.OCR.getModule())) {
			throw new ZKBusinessException("{\"ret\":516"
					+ ",\"msg\":'" + PageUtil.i18n("${common_license_expired}")
					+ "'}");
		}
		String decryptCiphertext = "";// 解密后的密文json
		String msgStr = "";
		JSONObject jsonObj = JSONObject.fromObject(jsonStr);
		String ciphertext = jsonObj.getString("ciphertext");
		try {
			// Any failure while decrypting is reported as 510; the cause is not passed on.
			decryptCiphertext = JasyptUtil.decrypt(ciphertext);
		} catch (Exception e) {
			throw new ZKBusinessException("{\"ret\":510"
					+ ",\"msg\":'" + PageUtil.i18n("${base_decrypt_fail}")
					+ "'}");
		}

		JSONObject jsonObject = JSONObject.fromObject(decryptCiphertext);
		String registrationCode = jsonObject.getString("registrationCode");// 注册码
		String cpuSerial = jsonObject.getString("cpuSerial");// CPU序列号
		String mac = jsonObject.getString("mac");// 网卡Mac地址
		String hardDiskSN = jsonObject.getString("hardDiskSN");// 硬盘序列号
		// The machine key joins the three hardware IDs with "*": for example cpu "A1", mac "00-11"
		// and disk "S9" give "A1*00-11*S9". It is compared with the stored key by exact string
		// equality.
		String registrationKey = cpuSerial + "*" + mac + "*" + hardDiskSN;
		// These are the first 36 characters of the received ciphertext, or all of it if shorter.
		// The reply starts with exactly these characters and is encrypted with them as the
		// password.
		String dynamicKey = StringUtils.left(ciphertext, 36);
		// 注册码类型（1：App，2：OCR个人证件，3：OCR可见光证件，4：OCR酒店证件，5：证件阅读器个人证件，6：证件阅读器可见光证件，7：证件阅读器酒店证件，8：证件卡打印个人证件）
		BaseRegister baseRegister = findUniqueByProperties(
				new String[] { "registrationCode", "clientType" }, new Object[] {
						registrationCode, "2" });
		if (Validator.isNull(baseRegister)) {// 注册码不存在
			throw new ZKBusinessException("{\"ret\":511"
					+ ",\"msg\":'"
					+ PageUtil.i18n("${base_no_registration}") + "'}");
		}
		JSONObject sendJson = new JSONObject();
		// json字段,用于加密传输
		sendJson.put("registrationCode", registrationCode);
		sendJson.put("cpuSerial", cpuSerial);
		sendJson.put("mac", mac);
		sendJson.put("hardDiskSN", hardDiskSN);
		sendJson.put("serverTime", DateUtils.getDate(new Date()));
		if (baseRegister.getIsActivation() == 0) {// 第一次激活
			// This rejects a machine key that another type-2 row already holds, so one key cannot
			// activate two codes of this type.
			BaseRegister register = findUniqueByProperties(
					new String[] { "registrationKey", "clientType" },
					new Object[] { registrationKey, "2" });
			if (Validator.isNotNull(register)) {
				throw new ZKBusinessException("{\"ret\":512"
						+ ",\"msg\":'"
						+ PageUtil.i18n("${base_key_exist}") + "'}");
			}
			baseRegister.setIsActivation((short) 1);
			baseRegister.setRegistrationCode(registrationCode);
			baseRegister.setRegistrationKey(registrationKey);
			// The current time is turned into a string and parsed back with the system short date
			// pattern. DateFormat.parse reads only as much of the string as the pattern covers, so
			// fields beyond the pattern are dropped. A mismatch becomes an unchecked
			// RuntimeException, not a ret code.
			SimpleDateFormat df = new SimpleDateFormat(
					EnvironmentUtil.getSysShortDataFmt());// 设置日期格式
			Date currDate;
			try {
				currDate = df.parse(DateUtils.getCurrentTime().toString());
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			baseRegister.setAuthorizationTime(currDate);
			// The row is merged before the reply is encrypted, so a 513 encryption failure still
			// leaves the code activated.
			this.merge(baseRegister);
			try {
				msgStr = dynamicKey
						+ JasyptUtil.encrypt(GsonUtil.toJson(sendJson),
								dynamicKey);
			} catch (Exception e) {

				throw new ZKBusinessException("{\"ret\":513"
						+ ",\"msg\":'"
						+ PageUtil.i18n("${base_encrypt_fail}") + "'}");
			}
		} else if (baseRegister.getIsActivation() == 1) {// 验证密钥
			if (registrationKey.equals(baseRegister.getRegistrationKey())) {
				try {
					msgStr = dynamicKey
							+ JasyptUtil.encrypt(GsonUtil.toJson(sendJson),
									dynamicKey);
				} catch (Exception e) {
					throw new ZKBusinessException("{\"ret\":513"
							+ ",\"msg\":'"
							+ PageUtil.i18n("${base_encrypt_fail}") + "'}");
				}
			} else {
				throw new ZKBusinessException("{\"ret\":514"
						+ ",\"msg\":'"
						+ PageUtil.i18n("${base_other_registered}") + "'}");
			}
		}
		return msgStr;
	}

	/**
	 * Uses the same license check, decryption and lookup as checkRegister but never activates
	 * anything. Only an already active code whose stored key matches gets the encrypted reply. A
	 * payload without registrationCode, or an unknown code, is refused with 511; an inactive code
	 * is refused with 512.
	 */
	@Override
	public String checkPermission(String jsonStr) {
		/**
		 * 判断license注册时限是否过期(）
		 */
		if (LicenseCheckUtil.ResultCode.TRIALEXPIRED == LicenseUtil
				.getLicenseContext().supportModule(
						LicenseCheckUtil.LicenseModule.OCR.getModule())) {
			throw new ZKBusinessException("{\"ret\":516"
					+ ",\"msg\":'" + PageUtil.i18n("${common_license_expired}")
					+ "'}");
		}
		String decryptCiphertext = "";// 解密后的密文json
		String msgStr = "";
		JSONObject jsonObj = JSONObject.fromObject(jsonStr);
		String ciphertext = jsonObj.getString("ciphertext");
		try {
			decryptCiphertext = JasyptUtil.decrypt(ciphertext);
		} catch (Exception e) {
			throw new ZKBusinessException("{\"ret\":510"
					+ ",\"msg\":'" + PageUtil.i18n("${base_decrypt_fail}")
					+ "'}");
		}

		JSONObject jsonObject = JSONObject.fromObject(decryptCiphertext);
		if (jsonObject.has("registrationCode")) {
			String registrationCode = jsonObject.getString("registrationCode");// 注册码
			String cpuSerial = jsonObject.getString("cpuSerial");// CPU序列号
			String mac = jsonObject.getString("mac");// 网卡Mac地址
			String hardDiskSN = jsonObject.getString("hardDiskSN");// 硬盘序列号
			String registrationKey = cpuSerial + "*" + mac + "*" + hardDiskSN;
			String dynamicKey = StringUtils.left(ciphertext, 36);
			// 注册码类型（1：App，2：OCR个人证件，3：OCR可见光证件，4：OCR酒店证件，5：证件阅读器个人证件，6：证件阅读器可见光证件，7：证件阅读器酒店证件，8：证件卡打印个人证件）
			BaseRegister baseRegister = findUniqueByProperties(
					new String[] { "registrationCode", "clientType" },
					new Object[] { registrationCode, "2" });
			if (Validator.isNull(baseRegister)) {// 注册码不存在
				throw new ZKBusinessException("{\"ret\":511"
						+ ",\"msg\":'"
						+ PageUtil.i18n("${base_noAuthorization}") + "'}");
			}
			JSONObject sendJson = new JSONObject();
			// json字段,用于加密传输
			sendJson.put("registrationCode", registrationCode);
			sendJson.put("cpuSerial", cpuSerial);
			sendJson.put("mac", mac);
			sendJson.put("hardDiskSN", hardDiskSN);
			sendJson.put("serverTime", DateUtils.getDate(new Date()));
			// Both outcomes for an inactive code throw 512. They differ only in the message: the
			// key is already used by another code, or the code is not authorized.
			if (baseRegister.getIsActivation() == 0) {// 第一次激活
				BaseRegister register = findUniqueByProperties(
						new String[] { "registrationKey", "clientType" },
						new Object[] { registrationKey, "2" });
				if (Validator.isNotNull(register)) {
					throw new ZKBusinessException("{\"ret\":512"
							+ ",\"msg\":'"
							+ PageUtil.i18n("${base_key_exist}") + "'}");
				} else {// 否则提示未授权
					throw new ZKBusinessException("{\"ret\":512"
							+ ",\"msg\":'"
							+ PageUtil.i18n("${base_noAuthorization}") + "'}");
				}
			} else if (baseRegister.getIsActivation() == 1) {// 验证密钥
				if (registrationKey
						.equals(baseRegister.getRegistrationKey())) {
					try {
						msgStr = dynamicKey
								+ JasyptUtil.encrypt(
										GsonUtil.toJson(sendJson), dynamicKey);
					} catch (Exception e) {
						throw new ZKBusinessException("{\"ret\":513"
								+ ",\"msg\":'"
								+ PageUtil.i18n("${base_encrypt_fail}") + "'}");
					}
				} else {
					throw new ZKBusinessException("{\"ret\":514"
							+ ",\"msg\":'"
							+ PageUtil.i18n("${base_other_registered}") + "'}");
				}
			}

		} else {// 未授权
			throw new ZKBusinessException("{\"ret\":511"
					+ ",\"msg\":'"
					+ PageUtil.i18n("${base_noAuthorization}") + "'}");
		}
		return msgStr;
	}

	/**
	 * Checks a client whose type comes from the request itself, using plain JSON with no
	 * decryption and no license-expiry check. It returns "1" when the code is active with a
	 * matching key, and "0" right after an automatic activation. Error JSON uses double-quoted
	 * strings and adds isPermission "0".
	 */
	@Override
	public String checkIDRegister(String jsonStr) {
		String msgStr = "";
		JSONObject jsonObject = JSONObject.fromObject(jsonStr);
		String registrationCode = jsonObject.getString("registrationCode");// 注册码
		// Only the first MAC of a comma-separated list is used, and the key appends the code: for
		// example "AA,BB" with code "R1" gives key "AA*R1".
		String mac = jsonObject.getString("mac").split(",")[0];// 网卡Mac地址
		String clientType = jsonObject.getString("clientType");// 授权类型
		String registrationKey = mac + "*" + registrationCode;
		String type = jsonObject.getString("type");// 2：自动授权;1：提示未授权

		// 注册码类型（1：App，2：OCR个人证件，3：OCR可见光证件，4：OCR酒店证件，5：证件阅读器个人证件，6：证件阅读器可见光证件，7：证件阅读器酒店证件，8：证件卡打印个人证件）
		BaseRegister baseRegister = findUniqueByProperties(
				new String[] { "registrationCode", "clientType" }, new Object[] {
						registrationCode, clientType });
		if (Validator.isNull(baseRegister)) {// 注册码不存在
			throw new ZKBusinessException(
					"{\"ret\":511"
							+ ",\"msg\":\""
							+ PageUtil.i18n("${base_no_registration}")
							+ "\",\"isPermission\":\"0\"}");
		}
		JSONObject sendJson = new JSONObject();
		// json字段,用于加密传输
		sendJson.put("registrationCode", registrationCode);
		sendJson.put("mac", mac);
		sendJson.put("clientType", clientType);
		sendJson.put("serverTime", DateUtils.getDate(new Date()));
		if (baseRegister.getIsActivation() == 0) {// 第一次激活
			BaseRegister register = findUniqueByProperties(
					new String[] { "registrationKey", "clientType" },
					new Object[] { registrationKey, clientType });
			if (Validator.isNotNull(register)) {
				throw new ZKBusinessException("{\"ret\":512"
						+ ",\"msg\":\""
						+ PageUtil.i18n("${base_key_exist}")
						+ "\",\"isPermission\":\"0\"}");
			} else {// 否则提示未授权
				// If type is neither "2" nor "1", nothing is saved and the method returns the
				// empty string.
				if ("2".equals(type)) {// 自动授权证件识别
					baseRegister.setIsActivation((short) 1);
					baseRegister.setRegistrationCode(registrationCode);
					baseRegister.setRegistrationKey(registrationKey);
					SimpleDateFormat df = new SimpleDateFormat(
							EnvironmentUtil.getSysShortDataFmt());// 设置日期格式
					Date currDate;
					try {
						currDate = df.parse(DateUtils.getCurrentTime()
								.toString());
					} catch (ParseException e) {
						throw new RuntimeException(e);
					}
					baseRegister.setAuthorizationTime(currDate);
					this.merge(baseRegister);
					msgStr = "0";
				} else if ("1".equals(type)) {// 提示未授权
					throw new ZKBusinessException("{\"ret\":512"
							+ ",\"msg\":\""
							+ PageUtil.i18n("${base_noAuthorization}")
							+ "\",\"isPermission\":\"0\"}");
				}

			}
		} else if (baseRegister.getIsActivation() == 1) {// 验证密钥
			if (registrationKey.equals(baseRegister.getRegistrationKey())) {
				try {
					msgStr = "1";
				} catch (Exception e) {
					throw new ZKBusinessException("{\"ret\":513"
							+ ",\"msg\":\""
							+ PageUtil.i18n("${base_encrypt_fail}")
							+ "\",\"isPermission\":\"0\"}");
				}
			} else {
				throw new ZKBusinessException("{\"ret\":514"
						+ ",\"msg\":\""
						+ PageUtil.i18n("${base_other_registered}")
						+ "\",\"isPermission\":\"0\"}");
			}
		}
		return msgStr;
	}

	/**
	 * 获取注册码已录入个数
	 * 
	 * @param clientType
	 * @return
	 */
	@Override
	public int getRegisterEnableCount(String clientType) {
		// Counts every row of the given type, whatever its activation state; the method below
		// counts only rows whose flag is 1.
		return dao.countByProperties(new String[] { "clientType" },
				new Object[] { clientType });
	}

	@Override
	public int getRegisterIsActivateCount(String clientType) {
		return dao.countByProperties(new String[] { "clientType",
				"isActivation" }, new Object[] { clientType, (short) 1 });
	}

	/**
	 * Builds HTML option tags for the client types the license enables. Value "1" appears when the
	 * "app" control count is positive, and "2" to "8" appear when the matching module info is
	 * present, in code order. The result is an empty buffer if nothing is licensed.
	 */
	@Override
	public StringBuffer loadClientType() {
		StringBuffer options = new StringBuffer();
		if (LicenseUtil.getLicenseContext().getControlCount("app") > 0) {
			options.append("<option value='1'>"
					+ PageUtil.i18n("${base_app_register}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.OCR))) {
			options.append("<option value='2'>"
					+ PageUtil.i18n("${base_ocr_pers}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.VISOCR))) {
			options.append("<option value='3'>"
					+ PageUtil.i18n("${base_ocr_vis}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.HOTELOCR))) {
			options.append("<option value='4'>"
					+ PageUtil.i18n("${base_ocr_hotel}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.PERSIDREADER))) {
			options.append("<option value='5'>"
					+ PageUtil.i18n("${base_IDReader_pers}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.VISIDREADER))) {
			options.append("<option value='6'>"
					+ PageUtil.i18n("${base_IDReader_vis}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.HOTELIDREADER))) {
			options.append("<option value='7'>"
					+ PageUtil.i18n("${base_IDReader_hotel}") + "</option>");
		}
		if (Validator.isNotNull(LicenseCheckUtil
				.getModuleInfo(LicenseCheckUtil.LicenseModule.PRINTCARD))) {
			options.append("<option value='8'>"
					+ PageUtil.i18n("${base_cardPrint_pers}") + "</option>");
		}
		return options;
	}

}
