/*
 * Map position queries over BaseDao, each built from a named HQL template. Four of them fill the
 * template with String.format, while the pin lookup passes its value as a query parameter.
 */
package com.zk.base.dao.impl;

import com.zk.base.dao.IBaseMapPosDao;
import com.zk.base.entity.BaseMapPos;
import com.zk.common.dao.generic.BaseDao;
import com.zk.common.util.SQLUtil;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 地图实体的位置
 */
@Repository
public class BaseMapPosDao extends BaseDao<BaseMapPos> implements IBaseMapPosDao {

	/**
	 * <pre>
	 * 删除地图位置
	 * </pre>
	 * @param entityIds 地图位置ID
	 * @param entityType 地图位置实体类型Type
	 */
	@Override
	public void delMapPosByEntityId(String entityIds, String entityType) {
		// The template takes entityIds and then entityType, in that order; it is read from the
		// base.mapPosBiz key, not a mapPosDao one.
		String delHql = String.format(SQLUtil.getHQL("base.mapPosBiz.delMapPosByEntityId"), entityIds, entityType);
		excuteHql(delHql);
	}

	/**
	 * <pre>
	 * 根据地图实体MapId和IconType得到唯一ID
	 * 
	 */
	@Override
	public List<Integer> getEntityIdByMapIdAndType(String mapId, String iconType) {
		return find(String.format(SQLUtil.getHQL("base.mapPosDao.getEntityIdByMapIdAndType"), mapId, iconType));
	}

	/**
	 * <pre>
	 * 根据给定的人员唯一号获取人员的轨迹
	 * @param pin 人员唯一号
	 */
	@Override
	public List<Object> getAccPersonLastAddrByPin(String pin) {
		String hql = SQLUtil.getHQL("acc.personLastAddrAction.getPersonLastAddrByPin");
		// pin is bound as the single positional parameter instead of being formatted into the
		// query text.
		return find(hql, new Object[] {pin});
	}


	/**
	 * <pre>
	 * 根据MapId获取地图位置实体的areaas.area.areaId
	 * 
	 */
	@Override
	public List<Object> getAreaIdByMapId(Integer mapId) {
		// The Integer is formatted into the text, so a null mapId becomes the literal null.
		String hql = String.format(SQLUtil.getHQL("acc.personLastAddrAction.getAreaIdByMapId"), mapId);
		return find(hql);
	}

	/**
	 * <pre>
	 * 获取没有画入具体区域的地图位置的实体宽度信息
	 * @param mapId 地图唯一ID
	 */
	@Override
	public List<Double> getEntityWidthByMapId(String mapId) {
		String hql = String.format(SQLUtil.getHQL("base.mapPosDao.getEntityWidthByMapId"),mapId);
		return find(hql);
	}

}
