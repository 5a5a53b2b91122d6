/*
 * Data access for Roles, with only the inherited CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Roles;

public interface RolesDao extends CommonCRUDDao<Roles> {

}
