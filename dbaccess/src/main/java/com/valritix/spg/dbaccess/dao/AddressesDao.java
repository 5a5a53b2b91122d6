/*
 * Data access for Addresses, limited to the shared CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Addresses;

public interface AddressesDao extends CommonCRUDDao<Addresses> {

}
