/*
 * Hibernate data access for one entity type, resolved from the subclass's type argument, using the
 * current session of the autowired SessionFactory. Lookups go either through HQL with positional
 * values or through Criteria built from property equalities, and counting adds a row-count
 * projection to the same criteria.
 */
package com.zk.common.dao.generic;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用数据访问(Hibernate)
 */
@Transactional
@SuppressWarnings("unchecked")
public class BaseDao<T> implements IBaseDao<T> {
	@Autowired
	private SessionFactory sessionFactory;
	/**
	 * Resolved on the runtime class, so a subclass declared as extending BaseDao<BaseMap> yields
	 * BaseMap.class.
	 */
	private Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(), BaseDao.class);

	protected Session getSession() {
		// getCurrentSession needs the Spring-managed transaction that @Transactional opens for
		// calls through the proxy.
		return sessionFactory.getCurrentSession();
	}

	@Override
	public T get(Serializable id) {
		return getSession().get(entityClass, id);
	}

	@Override
	public T merge(T entity) {
		return (T) getSession().merge(entity);
	}

	public <X> List<X> find(String hql) {
		return find(hql, new Object[] {});
	}

	@Override
	public <X> List<X> find(String hql, Object[] values) {
		Query<X> query = getSession().createQuery(hql);
		for (int i = 0; i < values.length; i++) {
			// JPA-style ordinal parameters are 1-based, hence i + 1.
			query.setParameter(i + 1, values[i]);
		}
		return query.list();
	}

	@Override
	public List<T> findBy(String propertyName, Object value) {
		return createCriteria().add(Restrictions.eq(propertyName, value)).list();
	}

	@Override
	public T findUniqueByProperties(String[] propertyNames, Object[] values) {
		// uniqueResult gives null when nothing matches and throws when several rows match.
		return (T) createCriteria(propertyNames, values).uniqueResult();
	}

	@Override
	public int countByProperties(String[] propertyNames, Object[] values) {
		return ((Long) createCriteria(propertyNames, values).setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	public int excuteHql(String hql) {
		return getSession().createQuery(hql).executeUpdate();
	}

	public Criteria createCriteria() {
		return getSession().createCriteria(entityClass);
	}

	private Criteria createCriteria(String[] propertyNames, Object[] values) {
		Criteria criteria = createCriteria();
		// Conditions are ANDed pairwise, so values needs as many elements as propertyNames; empty
		// arrays match every row.
		for (int i = 0; i < propertyNames.length; i++) {
			criteria.add(Restrictions.eq(propertyNames[i], values[i]));
		}
		return criteria;
	}
}
