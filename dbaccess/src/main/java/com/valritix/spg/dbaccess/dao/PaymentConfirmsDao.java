/*
 * Data access for PaymentConfirms, offering only the common CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.PaymentConfirms;

public interface PaymentConfirmsDao extends CommonCRUDDao<PaymentConfirms> {

}
