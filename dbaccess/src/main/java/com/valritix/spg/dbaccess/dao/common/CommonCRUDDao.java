package com.valritix.spg.dbaccess.dao.common;

import java.io.Serializable;
import java.util.List;

/**
 * Basic operations every DAO offers on its entity type.
 */
public interface CommonCRUDDao<T> {

	/**
	 * Returns null when no row has this id.
	 */
	T getById(Serializable id);

	/**
	 * Every row, with no paging and no order.
	 */
	List<T> getAll();

	void save(T entity);

	/**
	 * Returns the persistent instance, which is the given one when it is already attached.
	 */
	T update(T entity);

	void delete(T entity);

	/**
	 * Does nothing when no row has this id.
	 */
	void delete(Serializable id);

	/**
	 * Reloads the entity's state from the database, which discards changes not yet flushed.
	 */
	void refresh(T entity);

}
