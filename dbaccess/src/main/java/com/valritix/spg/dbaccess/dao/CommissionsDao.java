/*
 * Data access for Commissions, with only the inherited CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Commissions;

public interface CommissionsDao extends CommonCRUDDao<Commissions> {

}
