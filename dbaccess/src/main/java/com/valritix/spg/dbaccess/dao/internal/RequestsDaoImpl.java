/*
 * Repository bean "requestsDao" that gives Requests entities the inherited GenericDao operations
 * on the transaction-bound session.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.RequestsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Requests;

import org.springframework.stereotype.Repository;

@Repository("requestsDao")
public class RequestsDaoImpl extends GenericDao<Requests> implements RequestsDao {

	public RequestsDaoImpl() {
		super(Requests.class);
	}

}
