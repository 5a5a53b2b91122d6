/*
 * Data access for TxStatuses, limited to the shared CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.TxStatuses;

public interface TxStatusesDao extends CommonCRUDDao<TxStatuses> {

}
