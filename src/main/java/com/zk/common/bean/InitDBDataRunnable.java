package com.zk.common.bean;

import java.util.List;

/**
 * 新库初始化数据: 启动时按 getInitOrder() 升序运行, 保存 getInitDBData() 返回的实体
 */
public interface InitDBDataRunnable {

	List<?> getInitDBData();

	int getInitOrder();
}
