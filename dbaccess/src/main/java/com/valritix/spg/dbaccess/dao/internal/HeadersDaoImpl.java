/*
 * Repository bean "headersDao" that gives Headers entities the inherited GenericDao operations on
 * the transaction-bound session.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.HeadersDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Headers;

import org.springframework.stereotype.Repository;

@Repository("headersDao")
public class HeadersDaoImpl extends GenericDao<Headers> implements HeadersDao {

	public HeadersDaoImpl() {
		super(Headers.class);
	}

}
