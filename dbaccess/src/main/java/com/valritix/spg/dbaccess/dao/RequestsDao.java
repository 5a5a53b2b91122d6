/*
 * Data access for Requests, limited to the shared CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Requests;

public interface RequestsDao extends CommonCRUDDao<Requests> {

}
