/*
 * Repository bean "commissionsHistoryDao" for CommissionsHistory entities, with only the inherited
 * GenericDao operations, so each call needs a surrounding Spring transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.CommissionsHistoryDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.CommissionsHistory;

import org.springframework.stereotype.Repository;

@Repository("commissionsHistoryDao")
public class CommissionsHistoryDaoImpl extends GenericDao<CommissionsHistory> implements CommissionsHistoryDao {

	public CommissionsHistoryDaoImpl() {
		super(CommissionsHistory.class);
	}

}
