/*
 * Data access for PaymentInfos, with only the inherited CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.PaymentInfos;

public interface PaymentInfosDao extends CommonCRUDDao<PaymentInfos> {

}
