package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.UndeliveredRequestsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.UndelRequestTxStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequests;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("undeliveredRequestsDao")
public class UndeliveredRequestsDaoImpl extends GenericDao<UndeliveredRequests> implements UndeliveredRequestsDao {

	public UndeliveredRequestsDaoImpl() {
		super(UndeliveredRequests.class);
	}

	@Override
	public boolean isExistByPartnerIdAndStatus(String partnerId, String statusCode) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		// A null partnerId is compared with "=", so it matches no row and the result is false.
		criteria.add(Restrictions.eq("partners.partnersKey", partnerId));
		criteria.add(Restrictions.eq("undeliveredRequestStatuses.code", statusCode));
		criteria.setProjection(Projections.rowCount());
		// rowCount yields a Long; any count above zero means at least one request matches.
		return ((Long) criteria.uniqueResult()) > 0;
	}

	/**
	 * Runs in a transaction of its own, because the scheduler calls it from a private method,
	 * where no transaction is started.
	 */
	@Transactional
	@Override
	public UndeliveredRequests findNext() {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("undeliveredRequestStatuses.code", "NEW"));
		// The eager statuses are read by a select of their own: joined, the limit below would
		// cut them to one.
		criteria.setFetchMode("undelRequestTxStatuseses", FetchMode.SELECT);
		criteria.addOrder(Order.asc("insertDate"));
		// With at most one row, uniqueResult returns the oldest NEW request, or null when none is
		// left.
		criteria.setMaxResults(1);
		UndeliveredRequests request = (UndeliveredRequests) criteria.uniqueResult();
		if (request != null) {
			// The partner and each status's TxStatuses are loaded here, so the scheduler can read
			// them after this transaction ends.
			Hibernate.initialize(request.getPartners());
			for (UndelRequestTxStatuses status : request.getUndelRequestTxStatuseses()) {
				Hibernate.initialize(status.getTxStatuses());
			}
		}
		return request;
	}

	/**
	 * Runs in a transaction of its own, for the same reason as findNext.
	 */
	@Transactional
	@Override
	public UndeliveredRequests update(UndeliveredRequests entity) {
		return super.update(entity);
	}

}
