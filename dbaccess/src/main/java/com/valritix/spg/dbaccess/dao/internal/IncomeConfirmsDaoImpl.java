/*
 * Repository bean "incomeConfirmsDao" for IncomeConfirms entities, relying entirely on GenericDao
 * for lookups, saves, merges, deletes and refreshes.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.IncomeConfirmsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.IncomeConfirms;

import org.springframework.stereotype.Repository;

@Repository("incomeConfirmsDao")
public class IncomeConfirmsDaoImpl extends GenericDao<IncomeConfirms> implements IncomeConfirmsDao {

	public IncomeConfirmsDaoImpl() {
		super(IncomeConfirms.class);
	}

}
