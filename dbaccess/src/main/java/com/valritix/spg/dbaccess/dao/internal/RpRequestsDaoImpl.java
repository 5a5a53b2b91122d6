package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.dao.report.RpRequestsDao;
import com.valritix.spg.dbaccess.model.report.RpRequests;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("rpRequestsDao")
public class RpRequestsDaoImpl extends GenericDao<RpRequests> implements RpRequestsDao {

	public RpRequestsDaoImpl() {
		super(RpRequests.class);
	}

	/**
	 * Runs in a transaction of its own: the report service commits the request before the
	 * processing row that refers to it is written in another transaction.
	 */
	@Transactional
	@Override
	public void save(RpRequests entity) {
		// The transaction starts only when the call goes through the Spring proxy. A call from
		// inside this class does not start one, so the request would not be committed on its own.
		super.save(entity);
	}

	/**
	 * Runs in a transaction of its own, for the same reason as save.
	 */
	@Transactional
	@Override
	public RpRequests update(RpRequests entity) {
		return super.update(entity);
	}

}
