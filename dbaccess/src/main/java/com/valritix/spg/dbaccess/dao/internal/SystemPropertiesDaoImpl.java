package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.SystemProperties;

import java.io.Serializable;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("systemPropertiesDao")
public class SystemPropertiesDaoImpl extends GenericDao<SystemProperties> implements SystemPropertiesDao {

	public SystemPropertiesDaoImpl() {
		super(SystemProperties.class);
	}

	/**
	 * Runs the inherited lookup inside a transaction of its own, because init methods
	 * (@PostConstruct) read the settings when no transaction exists.
	 */
	@Transactional
	public SystemProperties getById(Serializable id) {
		// Only a call through the Spring proxy starts the transaction. A call from inside this
		// bean runs without one.
		return super.getById(id);
	}

}
