/*
 * Repository bean "commissionsDao" for Commissions entities; every operation comes from GenericDao
 * and uses the session of the caller's transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.CommissionsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Commissions;

import org.springframework.stereotype.Repository;

@Repository("commissionsDao")
public class CommissionsDaoImpl extends GenericDao<Commissions> implements CommissionsDao {

	public CommissionsDaoImpl() {
		super(Commissions.class);
	}

}
