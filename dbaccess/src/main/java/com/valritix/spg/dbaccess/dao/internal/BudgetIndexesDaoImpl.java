/*
 * Repository bean "budgetIndexesDao" that runs the inherited GenericDao get, list, save, merge,
 * delete and refresh calls on BudgetIndexes entities.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.BudgetIndexesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.BudgetIndexes;

import org.springframework.stereotype.Repository;

@Repository("budgetIndexesDao")
public class BudgetIndexesDaoImpl extends GenericDao<BudgetIndexes> implements BudgetIndexesDao {

	public BudgetIndexesDaoImpl() {
		super(BudgetIndexes.class);
	}

}
