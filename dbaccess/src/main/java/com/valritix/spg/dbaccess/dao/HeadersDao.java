/*
 * Data access for Headers, limited to the shared CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Headers;

public interface HeadersDao extends CommonCRUDDao<Headers> {

}
