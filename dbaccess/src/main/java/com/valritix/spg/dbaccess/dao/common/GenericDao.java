package com.valritix.spg.dbaccess.dao.common;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.util.StringUtils;

import com.valritix.spg.dbaccess.model.SearchResult;

/**
 * Hibernate implementation of the basic operations. Every method works on the session bound to
 * the current Spring transaction, so it must run inside one.
 */
public abstract class GenericDao<T> implements CommonCRUDDao<T> {

	protected Class<T> clazz;

	/**
	 * Injected after construction, so no method can use the session from a constructor.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	protected GenericDao(Class<T> clazz) {
		this.clazz = clazz;
	}

	/**
	 * Throws when no transaction is bound to the calling thread.
	 */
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
		// merge copies the state onto the persistent instance. The argument stays detached, so
		// callers must use the returned object.
		return (T) getCurrentSession().merge(entity);
	}

	@Override
	public void delete(T entity) {
		getCurrentSession().delete(entity);
	}

	@Override
	public void delete(Serializable id) {
		// Deleting the loaded entity lets cascades run; a missing id is skipped without error.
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

	/**
	 * Counts what the criteria matches, then fetches one page (1-based) of its root entities in
	 * the given order (see setSort).
	 */
	@SuppressWarnings("unchecked")
	protected SearchResult<T> searchPage(Criteria criteria, int page, int itemsPerPage, String sort, String sortOrder) {
		criteria.setProjection(Projections.rowCount());
		int totalCount = DataAccessUtils.<Long>requiredUniqueResult(criteria.list()).intValue();
		// Ceiling division: 25 rows at 10 per page give 3 pages. An itemsPerPage of zero throws
		// ArithmeticException.
		int pageCount = (totalCount / itemsPerPage) + ((totalCount % itemsPerPage > 0) ? 1 : 0);

		// Clearing the projection leaves its pass-through transformer; with aliases that would return
		// rows of every joined entity instead of the root.
		criteria.setProjection(null);
		criteria.setResultTransformer(Criteria.ROOT_ENTITY);
		setSort(criteria, sort, sortOrder);
		// Page 1 starts at row 0; page 3 at 10 per page starts at row 20.
		criteria.setFirstResult((page - 1) * itemsPerPage);
		criteria.setMaxResults(itemsPerPage);

		return new SearchResult<T>(criteria.list(), page, itemsPerPage, pageCount, totalCount, sort, sortOrder);
	}
}
