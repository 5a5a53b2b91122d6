/*
 * Declares a count and a paged fetch of transaction confirmations with the same filter: sender
 * partner, transaction status codes and send status codes.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.TxConfirmations;

import java.util.List;

public interface TxConfirmationsDao extends CommonCRUDDao<TxConfirmations> {
	
	int getUndeliveredItemsCount(String partnerId, List<String> statuses, String[] sendStatuses);

    List<TxConfirmations> getUndeliveredItems(int offset, int count, String partnerId, List<String> statuses, String[] sendStatuses);

}
