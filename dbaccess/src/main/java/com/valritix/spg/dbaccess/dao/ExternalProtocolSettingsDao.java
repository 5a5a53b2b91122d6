/*
 * Data access for ExternalProtocolSettings, offering only the operations inherited from
 * CommonCRUDDao.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.ExternalProtocolSettings;

public interface ExternalProtocolSettingsDao extends CommonCRUDDao<ExternalProtocolSettings> {

}
