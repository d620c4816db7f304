/*
 * Integration tests for the registration service on a named in-memory H2 database. The full
 * application starts once, codes are entered by plain SQL, and the tests check biz results, error
 * JSON, stored columns and HTTP replies. Tests share one database, so each uses its own codes and
 * client types.
 */
package com.zk.base.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zk.base.util.JasyptUtil;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.init.Main;
import com.zk.common.util.PropertiesUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class BaseRegisterBizTest {
	private static ApplicationContext context;
	private static IBaseRegisterBiz baseRegisterBiz;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() throws Exception {
		// Must precede Main.start(), since the DataSource bean reads db.url when it is created;
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections.
		PropertiesUtil.setProperty("db.url", "jdbc:h2:mem:register;DB_CLOSE_DELAY=-1");
		context = Main.start();
		baseRegisterBiz = context.getBean(IBaseRegisterBiz.class);
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 管理员录入注册码, 如 README 所示 */
	private static int enter(String registrationCode, String clientType) {
		// Rows start with isActivation 0 and no key or client name; the id is read back by code,
		// so codes must be unique across tests.
		jdbc.update("insert into BaseRegister(registrationCode, clientType, isActivation) values (?, ?, 0)", registrationCode, clientType);
		return jdbc.queryForObject("select id from BaseRegister where registrationCode = ?", Integer.class, registrationCode);
	}

	private static Map<String, Object> row(int id) {
		return jdbc.queryForMap("select * from BaseRegister where id = ?", id);
	}

	private static String idRegisterError(String json) {
		// The call must throw ZKBusinessException, whose message is the JSON error reply.
		return assertThrows(ZKBusinessException.class, () -> baseRegisterBiz.checkIDRegister(json)).getMessage();
	}

	@Test
	public void appBindingBindsAFreeCodeToOneKey() {
		int id = enter("APP-1", "1");
		assertEquals(511, baseRegisterBiz.appBinding("APP-NONE", "key1", "phone"));
		assertEquals(200, baseRegisterBiz.appBinding("APP-1", "key1", "phone"));
		assertEquals("phone", row(id).get("clientName"));
		assertEquals("key1", row(id).get("registrationKey"));
		// The same key rebinds with 200, while a different key for a bound code gets 514.
		assertEquals(200, baseRegisterBiz.appBinding("APP-1", "key1", "phone"));
		assertEquals(514, baseRegisterBiz.appBinding("APP-1", "key2", "tablet"));
	}

	@Test
	public void checkIDRegisterActivatesOnTypeTwoOnly() {
		enter("ID-1", "5");
		String json = "{\"registrationCode\":\"ID-1\",\"mac\":\"AA-01,BB-02\",\"clientType\":\"5\",\"type\":\"%s\"}";
		assertEquals("{\"ret\":511,\"msg\":\"The registration code does not exist\",\"isPermission\":\"0\"}",
				idRegisterError(json.replace("ID-1", "ID-NONE").formatted("2")));
		// Type 1 before any type-2 call is refused with 512.
		assertTrue(idRegisterError(json.formatted("1")).startsWith("{\"ret\":512,\"msg\":\"Not authorized\""));
		// Type 2 returns 0 and activates the code, after which type 1 returns 1.
		assertEquals("0", baseRegisterBiz.checkIDRegister(json.formatted("2")));
		assertEquals("1", baseRegisterBiz.checkIDRegister(json.formatted("1")));
		// Changing the mac list, here AA-01 to CC-03, gets 514 on the active code.
		assertTrue(idRegisterError(json.replace("AA-01", "CC-03").formatted("1")).startsWith("{\"ret\":514"));
	}

	@Test
	public void licenceRefusesOcrRegistrationAndPermission() {
		// The ciphertext follows JasyptUtil's layout: a 36-character key, here 36 'k's, then '{}'
		// encrypted with it.
		String json = "{\"ciphertext\":\"" + "k".repeat(36) + JasyptUtil.encrypt("{}", "k".repeat(36)) + "\"}";
		String refused = "{\"ret\":516,\"msg\":'The license has expired'}";
		assertEquals(refused, assertThrows(ZKBusinessException.class, () -> baseRegisterBiz.checkRegister(json)).getMessage());
		assertEquals(refused, assertThrows(ZKBusinessException.class, () -> baseRegisterBiz.checkPermission(json)).getMessage());
		assertEquals("", baseRegisterBiz.loadClientType().toString());
	}

	@Test
	public void jasyptReadsTheDynamicKeyFromTheCiphertext() {
		// Exactly 36 characters, the length decrypt cuts off as the key.
		String dynamicKey = "0123456789abcdef0123456789abcdef0123";
		assertEquals("{\"mac\":\"AA\"}", JasyptUtil.decrypt(dynamicKey + JasyptUtil.encrypt("{\"mac\":\"AA\"}", dynamicKey)));
	}

	@Test
	public void resetFreesTheRegistration() {
		int id = enter("APP-2", "1");
		baseRegisterBiz.appBinding("APP-2", "key1", "phone");
		baseRegisterBiz.reset(new Integer[] { id });
		// reset clears key and client name to empty strings, not null, and sets authorizationTime
		// to null.
		assertEquals("", row(id).get("registrationKey"));
		assertEquals("", row(id).get("clientName"));
		assertEquals(null, row(id).get("authorizationTime"));
		assertEquals(0, row(id).get("isActivation"));
		assertEquals(200, baseRegisterBiz.appBinding("APP-2", "key2", "tablet"));
	}

	@Test
	public void countsPerClientType() {
		enter("ID-2", "7");
		enter("ID-3", "7");
		// Only ID-2 is activated through type 2, giving 2 enabled and 1 activated for type 7.
		baseRegisterBiz.checkIDRegister("{\"registrationCode\":\"ID-2\",\"mac\":\"AA\",\"clientType\":\"7\",\"type\":\"2\"}");
		assertEquals(2, baseRegisterBiz.getRegisterEnableCount("7"));
		assertEquals(1, baseRegisterBiz.getRegisterIsActivateCount("7"));
	}

	@Test
	public void beforeLicensedCountsOfVisOcrAndVisIdReader() {
		enter("VIS-OCR-1", "3");
		enter("VIS-ID-1", "6");
		enter("VIS-ID-2", "6");
		// Expected counts equal the codes entered for types 3 and 6.
		assertEquals(1, context.getBean(IBaseVisOCRRegisterLicenseBiz.class).getBeforeLicensedCount());
		assertEquals(2, context.getBean(IBaseVisIdReaderRegisterLicenseBiz.class).getBeforeLicensedCount());
	}

	@Test
	public void httpRoutesReplyWithWhatTheBizReturns() throws Exception {
		enter("APP-3", "1");
		// Port 0 lets the OS choose a free port, read back from the server address.
		HttpServer server = Main.serve(context, 0);
		try {
			String base = "http://localhost:" + server.getAddress().getPort() + "/baseRegister/";
			HttpURLConnection binding = (HttpURLConnection) new URL(base + "appBinding?registrationCode=APP-3&registrationKey=k&clientName=a").openConnection();
			assertEquals("200", new String(binding.getInputStream().readAllBytes()));
			HttpURLConnection idRegister = (HttpURLConnection) new URL(base + "checkIDRegister").openConnection();
			idRegister.setDoOutput(true);
			idRegister.getOutputStream().write("{\"registrationCode\":\"X\",\"mac\":\"AA\",\"clientType\":\"5\",\"type\":\"2\"}".getBytes());
			// An unknown code maps to 400, with its JSON message in the error stream.
			assertEquals(400, idRegister.getResponseCode());
			assertTrue(new String(idRegister.getErrorStream().readAllBytes()).startsWith("{\"ret\":511"));
			assertEquals(404, ((HttpURLConnection) new URL(base + "unknown").openConnection()).getResponseCode());
		} finally {
			// stop(0) releases the port at once, even when an assertion fails.
			server.stop(0);
		}
	}
}
