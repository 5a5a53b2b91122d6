/*
 * Data access for Banks, limited to the shared CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Banks;

public interface BanksDao extends CommonCRUDDao<Banks> {

}
