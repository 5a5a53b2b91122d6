/*
 * Repository bean "paymentInfosDao" for PaymentInfos entities; the constructor gives GenericDao
 * the class that its criteria and get calls use.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.PaymentInfosDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.PaymentInfos;

import org.springframework.stereotype.Repository;

@Repository("paymentInfosDao")
public class PaymentInfosDaoImpl extends GenericDao<PaymentInfos> implements PaymentInfosDao {

	public PaymentInfosDaoImpl() {
		super(PaymentInfos.class);
	}

}
