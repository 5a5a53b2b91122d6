/*
 * Declares lookups of a transaction by acquirer ID or by simple payment ID, plus a refresh, on top
 * of the common CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Transactions;

public interface TransactionsDao extends CommonCRUDDao<Transactions> {

	Transactions getTransactionByAcquirerId(String acquirerPaymentId);

	void refresh(Transactions transactions);

	Transactions getTransactionBySimplePaymentId(String simplePaymentId);
}
