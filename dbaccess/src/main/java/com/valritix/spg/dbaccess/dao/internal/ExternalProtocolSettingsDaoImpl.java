/*
 * Repository bean "externalProtocolSettingsDao" for ExternalProtocolSettings entities; the
 * constructor fixes the entity class that the inherited GenericDao criteria and lookups query.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.ExternalProtocolSettingsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.ExternalProtocolSettings;

import org.springframework.stereotype.Repository;

@Repository("externalProtocolSettingsDao")
public class ExternalProtocolSettingsDaoImpl extends GenericDao<ExternalProtocolSettings> implements ExternalProtocolSettingsDao {

	public ExternalProtocolSettingsDaoImpl() {
		super(ExternalProtocolSettings.class);
	}

}
