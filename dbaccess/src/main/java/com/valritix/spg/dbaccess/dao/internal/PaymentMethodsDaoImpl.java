/*
 * Repository for PaymentMethods that adds two criteria queries to the inherited operations: the
 * active methods with the highest weight first, and the single method that has a given weight.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.PaymentMethodsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.PaymentMethods;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("paymentMethodsDao")
public class PaymentMethodsDaoImpl extends GenericDao<PaymentMethods> implements PaymentMethodsDao {

	public PaymentMethodsDaoImpl() {
		super(PaymentMethods.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentMethods> getAllActive() {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("active", true));
		criteria.addOrder(Order.desc("weight"));
		return criteria.list();
	}

	@Override
	public PaymentMethods getByWeight(int weight) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("weight", weight));
		// uniqueResult returns null when no method has this weight and throws when two or more
		// share it.
		return (PaymentMethods) criteria.uniqueResult();
	}

}
