/*
 * Data access for SystemProperties, offering only the common CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.SystemProperties;

public interface SystemPropertiesDao extends CommonCRUDDao<SystemProperties> {

}
