/*
 * Generic transactional service base in which each method forwards to the autowired dao of type D,
 * so subclasses only name the entity and dao types. Class-level @Transactional wraps every public
 * call in a transaction.
 */
package com.zk.common.biz.generic;

import com.zk.common.dao.generic.IBaseDao;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用业务, 交给 dao 完成
 */
@Transactional
public class BaseBiz<T, D extends IBaseDao<T>> {
	@Autowired
	protected D dao;

	public T get(Serializable id) {
		return dao.get(id);
	}

	public T merge(T entity) {
		return dao.merge(entity);
	}

	public <X> List<X> find(String hql, Object[] values) {
		return dao.find(hql, values);
	}

	public List<T> findBy(String propertyName, Object value) {
		return dao.findBy(propertyName, value);
	}

	public T findUniqueByProperties(String[] propertyNames, Object[] values) {
		return dao.findUniqueByProperties(propertyNames, values);
	}
}
