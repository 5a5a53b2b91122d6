/*
 * Data access for CommissionsHistory rows, offering only the common CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.CommissionsHistory;

public interface CommissionsHistoryDao extends CommonCRUDDao<CommissionsHistory> {

}
