/*
 * Finds saved user payments with Criteria queries. It returns either one record matching user,
 * partner and a card or phone mask, or every record of a user whose partner is active and has a
 * service endpoint URL.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.UserPaymentsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.UserPayments;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("userPaymentsDao")
public class UserPaymentsDaoImpl 
		extends GenericDao<UserPayments>
		implements UserPaymentsDao {

	public UserPaymentsDaoImpl() {
		super(UserPayments.class);
	}

	@Override
	public UserPayments getByAll(String userId, String partnerId, String cardNumberMask, String phoneNumberMask) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		
		// When both masks are given, the card mask wins and the phone mask is dropped, so at most
		// one mask restricts the query. A blank mask adds no restriction.
		if (!StringUtils.isBlank(cardNumberMask) && !StringUtils.isBlank(phoneNumberMask)) {
		    phoneNumberMask = null;
		}
		criteria.add(Restrictions.eq("userId", userId));
        criteria.add(Restrictions.eq("partners.partnersKey", partnerId));
		if (!StringUtils.isBlank(cardNumberMask)) {
		    criteria.add(Restrictions.eq("cardNumberMask", cardNumberMask));
		}
        if (!StringUtils.isBlank(phoneNumberMask)) {
            criteria.add(Restrictions.eq("phoneNumberMask", phoneNumberMask));
        }
		// Returns null when nothing matches and throws when several records match, which can
		// happen when both masks are blank.
		return (UserPayments)criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<UserPayments> getAllByUserId(String userId) {
        // A null or blank user ID returns a new empty list without querying.
        if (StringUtils.isBlank(userId)) return new ArrayList<UserPayments>();
	    
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("userId", userId));
		criteria.addOrder(Order.desc("insertDate"));
		// The alias joins partners so its active and serviceEndpointUrl columns can be filtered.
		// Newest records come first.
		criteria.createAlias("partners", "partners");
		criteria.add(Restrictions.eq("partners.active", true));
		criteria.add(Restrictions.isNotNull("partners.serviceEndpointUrl"));
		return criteria.list();
	}

}
