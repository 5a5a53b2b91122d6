/*
 * Loads Transactions by id, by acquirer order ID or by simple payment ID through Criteria on the
 * current session. getById also loads the sender partner's type while its transaction is still
 * open.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Repository("transactionsDao")
public class TransactionsDaoImpl extends GenericDao<Transactions> implements TransactionsDao {
	
	public TransactionsDaoImpl() {
		super(Transactions.class);
	}

	/**
	 * Runs in a transaction of its own, because the payment confirmation notifies the sender on
	 * a thread of its own. The sender partner of the header and its type are loaded too, so they
	 * can be read afterwards.
	 */
	@Transactional
	@Override
	public Transactions getById(Serializable id) {
		Transactions transactions = super.getById(id);
		if (transactions != null) {
			// getHeaders() is used without a null check, so each transaction found must have
			// headers. Only partnerTypes is initialised here; other lazy associations still need
			// an open session.
			Partners sender = transactions.getHeaders().getPartnersBySenderId();
			if (sender != null) {
				Hibernate.initialize(sender.getPartnerTypes());
			}
		}
		return transactions;
	}

	@Override
	public Transactions getTransactionByAcquirerId(String acquirerPaymentId) {
		Assert.notNull(acquirerPaymentId, "Acquirer payment id must be not null");
		Criteria criteria = getCurrentSession().createCriteria(Transactions.class);
		// The acquirer payment ID is compared with the acquirerOrderId property.
		criteria.add(Restrictions.eq("acquirerOrderId", acquirerPaymentId));
		@SuppressWarnings("unchecked")
		List<Transactions> result = criteria.list();
		// Uniqueness is not enforced: with several matches the first row returned wins, in no set
		// order, and no match gives null.
		return result.isEmpty() ? null : result.get(0);
	}

	@Override
	public Transactions getTransactionBySimplePaymentId(String simplePaymentId) {
		Assert.notNull(simplePaymentId, "Simple payment id must be not null");
		Criteria criteria = getCurrentSession().createCriteria(Transactions.class);
		criteria.add(Restrictions.eq("simplePaymentId", simplePaymentId));
		@SuppressWarnings("unchecked")
		List<Transactions> result = criteria.list();
		// Same rule as the acquirer lookup: null when nothing matches, otherwise the first row.
		return result.isEmpty() ? null : result.get(0);
	}
}
