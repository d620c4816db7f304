/*
 * Generic data-access contract for one entity type: get by id, merge, HQL with positional values,
 * equality lookups and counts.
 */
package com.zk.common.dao.generic;

import java.io.Serializable;
import java.util.List;

/**
 * 通用数据访问
 */
public interface IBaseDao<T> {

	T get(Serializable id);

	T merge(T entity);

	/**
	 * @param values	按顺序绑定到 ?1, ?2 ...
	 */
	<X> List<X> find(String hql, Object[] values);

	List<T> findBy(String propertyName, Object value);

	T findUniqueByProperties(String[] propertyNames, Object[] values);

	int countByProperties(String[] propertyNames, Object[] values);
}
