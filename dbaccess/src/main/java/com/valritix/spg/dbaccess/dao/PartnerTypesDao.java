/*
 * Data access for PartnerTypes, limited to the shared CRUD operations.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.PartnerTypes;

public interface PartnerTypesDao extends CommonCRUDDao<PartnerTypes> {

}
