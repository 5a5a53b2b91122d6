/*
 * Answers whether any status history row of one transaction carries one of the given status codes,
 * using a Criteria query on the current session.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.TxStatusesHistoryDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.TxStatusesHistory;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("txStatusesHistoryDao")
public class TxStatusesHistoryDaoImpl 
		extends GenericDao<TxStatusesHistory>		
		implements TxStatusesHistoryDao {

	public TxStatusesHistoryDaoImpl() {
		super(TxStatusesHistory.class);
	}

	@Override
	public boolean hasTransactionStatuses(String paymentUUID, String[] statuses) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("transactionUUID", paymentUUID));
        Disjunction logicalOr = Restrictions.disjunction();
        // Each status becomes one equality test joined by OR. A null statuses array throws
        // NullPointerException here.
        for(String status:statuses){
        	logicalOr.add(Restrictions.eq("txStatuses.code", status));
        }
        criteria.add(logicalOr);
        // One row is enough to answer, so the query stops at the first match and does not load the
        // whole history.
        criteria.setMaxResults(1);
        @SuppressWarnings("unchecked")
        List<TxStatusesHistory> result = criteria.list();
        if(result.size() > 0){
        	return true;
        }else{
        	return false;
        }
	}

}
