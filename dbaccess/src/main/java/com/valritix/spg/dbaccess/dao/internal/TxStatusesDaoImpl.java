package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.TxStatusesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.TxStatuses;

import java.io.Serializable;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("txStatusesDao")
public class TxStatusesDaoImpl extends GenericDao<TxStatuses> implements TxStatusesDao {

	public TxStatusesDaoImpl() {
		super(TxStatuses.class);
	}

	/**
	 * Runs the inherited lookup inside a transaction of its own, because init methods
	 * (@PostConstruct) read the statuses when no transaction exists.
	 */
	@Transactional
	public TxStatuses getById(Serializable id) {
		// Only a call through the Spring proxy starts the transaction. A call from inside this
		// bean runs without one.
		return super.getById(id);
	}

}
