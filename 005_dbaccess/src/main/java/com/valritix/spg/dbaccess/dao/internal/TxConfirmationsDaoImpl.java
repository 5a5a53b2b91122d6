package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.TxConfirmationsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.TxConfirmations;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("txConfirmationsDao")
public class TxConfirmationsDaoImpl 
		extends GenericDao<TxConfirmations>
		implements TxConfirmationsDao {
	
	public TxConfirmationsDaoImpl() {
		super(TxConfirmations.class);
	}

	@Override
	public int getUndeliveredItemsCount(String partnerId, List<String> statuses, String[] sendStatuses) {

        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        // Nested criteria are inner joins. Only confirmations whose transaction header's sender
        // partner has the given key are kept.
        Criteria criteriaTx = criteria.createCriteria("transactions");
        Criteria criteriaTxHheaders = criteriaTx.createCriteria("headers");
        Criteria criteriaTxHPartneres = criteriaTxHheaders.createCriteria("partnersBySenderId");
        criteriaTxHPartneres.add(Restrictions.eq("partnersKey", partnerId));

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
        Criteria criteriaTxHheaders = criteriaTx.createCriteria("headers");
        Criteria criteriaTxHPartneres = criteriaTxHheaders.createCriteria("partnersBySenderId");
        criteriaTxHPartneres.add(Restrictions.eq("partnersKey", partnerId));
        
        criteria.add(Restrictions.in("txStatuses.code", statuses));
        
        criteria.add(Restrictions.in("txConfirmSendStatusesBySendStatusSp.code", sendStatuses));
        
        // Oldest confirmations come first.
        criteria.addOrder(Order.asc("insertDate"));
        criteria.setFirstResult(firstResult);
        criteria.setMaxResults(maxResult);
        return criteria.list();
	}
}
