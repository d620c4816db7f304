package com.zk.base.dao;

import com.zk.base.entity.BaseMapPos;
import com.zk.common.dao.generic.IBaseDao;

import java.util.List;

/**
 * 地图实体的位置
 */
public  interface IBaseMapPosDao extends IBaseDao<BaseMapPos>{

	/**
	 * <pre>
	 * 删除地图位置
	 * </pre>
	 * @param entityIds 地图位置ID
	 * @param entityType 地图位置实体类型Type
	 */
	void delMapPosByEntityId(String entityIds, String entityType);

	/**
	 * <pre>
	 * 根据地图实体MapId和IconType得到ids 条件是 MapId&IconType
	 * @param mapId
	 * @param iconType
	 * @return
	 */
	List<Integer> getEntityIdByMapIdAndType(String mapId, String iconType);

	/**
	 * <pre>
	 * 根据给定的人员唯一号获取人员的轨迹
	 * @param pin 人员唯一号
	 */
	List<Object> getAccPersonLastAddrByPin(String pin);

	/**
	 * <pre>
	 * 获取没有画入具体区域的地图位置的实体宽度信息
	 * @param mapId 地图唯一ID
	 */
	List<Double> getEntityWidthByMapId(String mapId);

	/**
	 *<pre>
	 * 根据MapId获取地图位置实体的areaas.area.areaId
	 * 
	 * @param mapId
	 * @return
	 */
	List<Object> getAreaIdByMapId(Integer mapId);
}
