/*
 * Checks that starting the application on an in-memory H2 database seeds the parameter,
 * certificate-type and media-file tables once, and that the init classes follow system.module and
 * system.language. The class setup starts the application once and then snapshots the shared
 * properties. After each test, that snapshot is written back.
 */
package com.zk.base.init.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zk.common.init.Main;
import com.zk.common.util.PropertiesUtil;

import java.util.Properties;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class InitDBDataTest {
	private static Properties settings;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() throws Exception {
		PropertiesUtil.setProperty("db.url", "jdbc:h2:mem:init;DB_CLOSE_DELAY=-1");
		// Removed first, so the check that it equals "panel" shows that initialisation set it.
		PropertiesUtil.getProperties().remove("base.headDashboard");
		// DB_CLOSE_DELAY=-1 keeps the database after this context closes, so the second start
		// meets already-seeded tables, and the single media-file row shows nothing was added
		// twice.
		Main.start().close();
		jdbc = new JdbcTemplate(Main.start().getBean(DataSource.class));
		settings = (Properties) PropertiesUtil.getProperties().clone();
	}

	@After
	public void restoreSettings() {
		// putAll restores changed or removed keys, but keys a test added that were absent from the
		// snapshot stay.
		PropertiesUtil.getProperties().putAll(settings);
	}

	private static int count(String table) {
		return jdbc.queryForObject("select count(*) from " + table, Integer.class);
	}

	@Test
	public void startInitialisesANewDatabaseOnce() {
		assertEquals("panel", PropertiesUtil.getProperties().getProperty("base.headDashboard"));
		assertEquals(4, count("BaseCertType"));
		assertEquals("ID card,Permanent residence permit,Driving licence,Other",
				String.join(",", jdbc.queryForList("select certName from BaseCertType where moduleCode = 'pers' order by certCode", String.class)));
		assertEquals("Alarm", jdbc.queryForObject("select name from BaseMediaFile where initCode = 'INIT_CODE_MEDIA_FILE'", String.class));
		assertEquals(1, count("BaseMediaFile"));
	}

	@Test
	public void headDashboardIsLeftAloneWithAcc() {
		PropertiesUtil.getProperties().remove("base.headDashboard");
		PropertiesUtil.setProperty("system.module", "base,pers,acc");
		new BaseParamSetInit().getInitDBData();
		assertNull(PropertiesUtil.getProperties().getProperty("base.headDashboard"));
	}

	@Test
	public void mediaFileIsNotAddedTwice() {
		assertEquals(0, new BaseMediaFileInit().getInitDBData().size());
	}

	@Test
	public void zhCNGivesSevenCertTypesForTheInstalledModules() throws Exception {
		// A separate database name gives zh_CN a fresh database instead of the one holding English
		// rows.
		PropertiesUtil.setProperty("db.url", "jdbc:h2:mem:initZh;DB_CLOSE_DELAY=-1");
		PropertiesUtil.setProperty("system.language", "zh_CN");
		PropertiesUtil.setProperty("system.module", "base,vis,hotel");
		JdbcTemplate zh = new JdbcTemplate(Main.start().getBean(DataSource.class));
		assertEquals(7, (int) zh.queryForObject("select count(*) from BaseCertType where moduleCode = 'pers,vis,hotel'", Integer.class));
		assertEquals("第二代居民身份证", zh.queryForObject("select certName from BaseCertType where certCode = 2", String.class));
		PropertiesUtil.setProperty("system.module", "base,acc");
		assertEquals(0, new BaseCertTypeInit().getInitDBData().size());
	}
}
