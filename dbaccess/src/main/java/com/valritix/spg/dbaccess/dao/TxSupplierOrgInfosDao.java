/*
 * Data access for TxSupplierOrgInfos, offering only the common CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.TxSupplierOrgInfos;

public interface TxSupplierOrgInfosDao extends CommonCRUDDao<TxSupplierOrgInfos> {

}
