package com.zk.base.dao;

import com.zk.base.entity.BaseRegister;
import com.zk.common.dao.generic.IBaseDao;

/**
 * 注册信息
 */
public  interface IBaseRegisterDao extends IBaseDao<BaseRegister>{

}
