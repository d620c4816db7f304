/*
 * Integration tests for the dao layer on a named in-memory H2 database, started through Main so
 * defaults are seeded. Rows go in by plain SQL or merge, then dao queries are checked against
 * them.
 */
package com.zk.base.dao;

import static org.junit.Assert.assertEquals;

import com.zk.base.dao.impl.BaseMapDao;
import com.zk.base.dao.impl.BaseMapPosDao;
import com.zk.base.entity.BaseCertType;
import com.zk.base.entity.BaseMap;
import com.zk.base.entity.BaseMediaFile;
import com.zk.common.init.Main;
import com.zk.common.util.PropertiesUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class BaseDaoTest {
	private static ApplicationContext context;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() throws Exception {
		PropertiesUtil.setProperty("db.url", "jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1");
		context = Main.start();
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	/** 启动时已存入 4 个默认证件类型(编号 1, 3, 4, 8), 再加一个自定义的停用类型 */
	@Test
	public void certTypeStateCodesAndDefaults() {
		IBaseCertTypeDao certTypeDao = context.getBean(IBaseCertTypeDao.class);
		BaseCertType custom = new BaseCertType();
		custom.setCertCode(100);
		custom.setState((short) 0);
		// Custom code 100 is above every default, so getMaxCertCode returns only it.
		certTypeDao.merge(custom);
		assertEquals(Arrays.asList(100), certTypeDao.getMaxCertCode());
		// The count includes only the four seeded types, not the custom one.
		assertEquals(4, certTypeDao.getInitCertType().size());
		// An empty id list applies no id filter: 4 of the 5 types have state 1.
		assertEquals(4, certTypeDao.getCertTypeAbledById((short) 1, Collections.emptyList()).size());
		List<Integer> ids = jdbc.queryForList("select id from BaseCertType where certCode in (1, 3)", Integer.class);
		assertEquals(2, certTypeDao.getCertTypeAbledById((short) 1, ids).size());
		assertEquals(0, certTypeDao.getCertTypeAbledById((short) 0, ids).size());
		// The ids are passed as one comma-joined string.
		certTypeDao.updateCertTypeStatusById((short) 0, ids.get(0) + "," + ids.get(1));
		assertEquals(2, certTypeDao.getCertTypeAbledById((short) 0, ids).size());
		// Two disabled defaults plus the custom type give 3 with state 0.
		assertEquals(3, certTypeDao.getCertTypeAbledById((short) 0, Collections.emptyList()).size());
	}

	@Test
	public void mapPositionsByMapTypeAndPin() {
		IBaseMapPosDao mapPosDao = context.getBean(IBaseMapPosDao.class);
		jdbc.update("insert into BaseMap(id, areaId) values (11, 5), (12, 6)");
		jdbc.update("insert into BaseMapPos(mapId, entityId, entityType, iconType, width) values "
				+ "(11, 1, 'AccDoor', 'door', 10), (11, 2, 'AccDoor', 'door', 20), (11, 3, 'Camera', 'camera', 30), (12, 1, 'AccDoor', 'door', 40)");
		// 'D''01' is SQL quote escaping that stores pin D'01, which the lookup below must match.
		jdbc.update("insert into AccPersonLastAddr(pin, entityId, entityType) values ('1001', 3, 'Camera'), ('D''01', 2, 'AccDoor')");
		// Only the two door icons on map 11 match; the camera and map 12 are excluded.
		assertEquals(Arrays.asList(1, 2), mapPosDao.getEntityIdByMapIdAndType("11", "door"));
		assertEquals(Arrays.asList(10.0, 20.0, 30.0), mapPosDao.getEntityWidthByMapId("11"));
		assertEquals(Arrays.asList(5), mapPosDao.getAreaIdByMapId(11));
		assertEquals(1, mapPosDao.getAccPersonLastAddrByPin("1001").size());
		assertEquals(0, mapPosDao.getAccPersonLastAddrByPin("1002").size());
		assertEquals(1, mapPosDao.getAccPersonLastAddrByPin("D'01").size());
		// Deletes AccDoor positions with entity id 1 or 3 on every map, so map 12's door goes too,
		// while the camera with id 3 stays.
		mapPosDao.delMapPosByEntityId("1,3", "AccDoor");
		assertEquals(Arrays.asList(2), mapPosDao.getEntityIdByMapIdAndType("11", "door"));
		assertEquals(Arrays.asList(20.0, 30.0), mapPosDao.getEntityWidthByMapId("11"));
		assertEquals(0, context.getBean(BaseMapPosDao.class).find("from BaseMapPos where mapId = 12").size());
	}

	@Test
	public void mapAndMediaFileAreSavedAndRead() {
		BaseMapDao mapDao = context.getBean(BaseMapDao.class);
		mapDao.merge(new BaseMap());
		assertEquals(1, mapDao.find("from BaseMap where areaId is null").size());
		IBaseMediaFileDao mediaFileDao = context.getBean(IBaseMediaFileDao.class);
		// The CUSTOM initCode separates this file from any seeded media rows.
		mediaFileDao.merge(new BaseMediaFile("door", "/public/media/sound/door.wav", "10KB", "wav", "CUSTOM"));
		assertEquals(1, mediaFileDao.findBy("initCode", "CUSTOM").size());
	}
}
