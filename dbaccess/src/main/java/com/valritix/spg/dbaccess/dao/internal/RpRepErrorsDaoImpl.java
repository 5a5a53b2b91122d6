package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.report.RpRepErrorsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.report.RpRepErrors;

import java.io.Serializable;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("rpRepErrorsDao")
public class RpRepErrorsDaoImpl extends GenericDao<RpRepErrors> implements RpRepErrorsDao {

	public RpRepErrorsDaoImpl() {
		super(RpRepErrors.class);
	}

	/**
	 * Runs the inherited lookup inside a transaction of its own, because init methods
	 * (@PostConstruct) read the error codes when no transaction exists.
	 */
	@Transactional
	public RpRepErrors getById(Serializable id) {
		// Only calls through the Spring proxy get the transaction. A call from inside this class
		// would run without one.
		return super.getById(id);
	}

}
