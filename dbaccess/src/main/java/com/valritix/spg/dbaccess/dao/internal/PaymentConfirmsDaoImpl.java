/*
 * Repository bean "paymentConfirmsDao" that runs the inherited GenericDao operations on
 * PaymentConfirms entities, using the session bound to the current transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.PaymentConfirmsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.PaymentConfirms;

import org.springframework.stereotype.Repository;

@Repository("paymentConfirmsDao")
public class PaymentConfirmsDaoImpl extends GenericDao<PaymentConfirms> implements PaymentConfirmsDao {

	public PaymentConfirmsDaoImpl() {
		super(PaymentConfirms.class);
	}

}
