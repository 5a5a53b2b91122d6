package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.TxConfirmationsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.TxConfirmations;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.FlushMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("txConfirmationsDao")
public class TxConfirmationsDaoImpl 
		extends GenericDao<TxConfirmations>
		implements TxConfirmationsDao {
	
	public TxConfirmationsDaoImpl() {
		super(TxConfirmations.class);
	}

	/**
	 * Runs in a transaction of its own, because the payment confirmation notifies the sender on
	 * a thread of its own.
	 */
	@Transactional
	@Override
	public TxConfirmations getById(Serializable id) {
		return super.getById(id);
	}

	/**
	 * Runs in a transaction of its own, for the same reason as getById.
	 */
	@Transactional
	@Override
	public TxConfirmations update(TxConfirmations entity) {
		return super.update(entity);
	}

	@Override
	public int getUndeliveredItemsCount(String partnerId, List<String> statuses, String[] sendStatuses) {

        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        // Nested criteria are inner joins. Only confirmations whose transaction header's sender
        // partner has the given key are kept.
        Criteria criteriaTx = criteria.createCriteria("transactions");
        Criteria criteriaTxHeaders = criteriaTx.createCriteria("headers");
        Criteria criteriaTxHPartners = criteriaTxHeaders.createCriteria("partnersBySenderId");
        criteriaTxHPartners.add(Restrictions.eq("partnersKey", partnerId));

        // These filters must stay identical to those in getUndeliveredItems, or the count will not
        // match the pages.
        criteria.add(Restrictions.in("txStatuses.code", statuses));

        criteria.add(Restrictions.in("txConfirmSendStatusesBySendStatusSp.code", sendStatuses));

        criteria.setProjection(Projections.rowCount());
        // rowCount yields a Long, which is narrowed to int here.
        return ((Long)criteria.uniqueResult()).intValue() ;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TxConfirmations> getUndeliveredItems(int firstResult, int maxResult, String partnerId, List<String> statuses, String[] sendStatuses) {
		
		Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        Criteria criteriaTx = criteria.createCriteria("transactions");
        Criteria criteriaTxHeaders = criteriaTx.createCriteria("headers");
        Criteria criteriaTxHPartners = criteriaTxHeaders.createCriteria("partnersBySenderId");
        criteriaTxHPartners.add(Restrictions.eq("partnersKey", partnerId));
        
        criteria.add(Restrictions.in("txStatuses.code", statuses));
        
        criteria.add(Restrictions.in("txConfirmSendStatusesBySendStatusSp.code", sendStatuses));
        
        // Oldest confirmations come first.
        criteria.addOrder(Order.asc("insertDate"));
        // The caller's session changes are not flushed first. Items the caller delivers are
        // committed in transactions of their own and leave the later pages, so the caller moves
        // its offsets back by the items delivered so far.
        criteria.setFlushMode(FlushMode.MANUAL);
        criteria.setFirstResult(firstResult);
        criteria.setMaxResults(maxResult);
        return criteria.list();
	}
}
