/*
 * Declares lookups of a user's saved payments: one record matching user, partner and a mask, or
 * all records of a user.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.UserPayments;

import java.util.List;

public interface UserPaymentsDao extends CommonCRUDDao<UserPayments> {
	
	UserPayments getByAll(String userId, String partnerId, String cardNumberMask, String phoneNumberMask);
	
	List<UserPayments> getAllByUserId(String userId);

}
