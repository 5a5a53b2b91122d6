/*
 * Data access for IncomeConfirms, offering only the common CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.IncomeConfirms;

public interface IncomeConfirmsDao extends CommonCRUDDao<IncomeConfirms> {

}
