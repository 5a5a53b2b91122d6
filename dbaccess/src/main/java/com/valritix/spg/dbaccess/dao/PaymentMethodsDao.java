package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.PaymentMethods;

import java.util.List;

/**
 * getByWeight expects weights to be unique, and its implementation throws when two methods share
 * one.
 */
public interface PaymentMethodsDao extends CommonCRUDDao<PaymentMethods> {

	/**
	 * Active payment methods, highest weight first.
	 */
	List<PaymentMethods> getAllActive();

	/**
	 * The payment method with the given weight, or null when there is none.
	 */
	PaymentMethods getByWeight(int weight);

}
