package com.zk.base.dao;

import com.zk.base.entity.BaseMap;
import com.zk.common.dao.generic.IBaseDao;

/**
 * 地图信息
 */
public  interface IBaseMapDao extends IBaseDao<BaseMap>{

}
