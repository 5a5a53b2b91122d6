package com.valritix.spg.dbaccess.dao.common;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

/**
 * Hibernate implementation of the basic operations. Every method works on the session bound to
 * the current Spring transaction, so it must run inside one.
 */
public abstract class GenericDao<T> implements CommonCRUDDao<T> {

	protected Class<T> clazz;

	@Autowired
	private SessionFactory sessionFactory;

	protected GenericDao(Class<T> clazz) {
		this.clazz = clazz;
	}

	protected Session getCurrentSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public T getById(Serializable id) {
		return getCurrentSession().get(clazz, id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> getAll() {
		return getCurrentSession().createCriteria(clazz).list();
	}

	@Override
	public void save(T entity) {
		getCurrentSession().save(entity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T update(T entity) {
		return (T) getCurrentSession().merge(entity);
	}

	@Override
	public void delete(T entity) {
		getCurrentSession().delete(entity);
	}

	@Override
	public void delete(Serializable id) {
		T entity = getById(id);
		if (entity != null) {
			delete(entity);
		}
	}

	@Override
	public void refresh(T entity) {
		getCurrentSession().refresh(entity);
	}

	/**
	 * Orders by the given property; "DESC" (any case) sorts descending, anything else ascending.
	 * A blank property adds no order.
	 */
	protected void setSort(Criteria criteria, String sort, String order) {
		if (StringUtils.hasText(sort)) {
			criteria.addOrder("DESC".equalsIgnoreCase(order) ? Order.desc(sort) : Order.asc(sort));
		}
	}
}
