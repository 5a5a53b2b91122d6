/*
 * Data access for UndelRequestTxStatuses, offering only the operations inherited from
 * CommonCRUDDao.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.UndelRequestTxStatuses;

public interface UndelRequestTxStatusesDao extends CommonCRUDDao<UndelRequestTxStatuses> {

}
