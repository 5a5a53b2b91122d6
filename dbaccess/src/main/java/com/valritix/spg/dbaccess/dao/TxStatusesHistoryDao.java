/*
 * Declares a check of whether one transaction's status history holds any of the given status
 * codes.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.TxStatusesHistory;

public interface TxStatusesHistoryDao extends CommonCRUDDao<TxStatusesHistory> {
	
	boolean hasTransactionStatuses(String paymentUUID, String[] statuses);

}
