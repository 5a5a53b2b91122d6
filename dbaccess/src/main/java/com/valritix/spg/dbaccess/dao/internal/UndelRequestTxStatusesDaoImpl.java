/*
 * Repository bean "undelRequestTxStatusesDao" that gives UndelRequestTxStatuses entities the
 * inherited GenericDao get, list, save, merge, delete and refresh operations.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.UndelRequestTxStatusesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.UndelRequestTxStatuses;

import org.springframework.stereotype.Repository;

@Repository("undelRequestTxStatusesDao")
public class UndelRequestTxStatusesDaoImpl extends GenericDao<UndelRequestTxStatuses> implements UndelRequestTxStatusesDao {

	public UndelRequestTxStatusesDaoImpl() {
		super(UndelRequestTxStatuses.class);
	}

}
