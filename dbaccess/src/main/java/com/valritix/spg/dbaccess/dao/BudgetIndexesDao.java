/*
 * Data access for BudgetIndexes, with only the inherited CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.BudgetIndexes;

public interface BudgetIndexesDao extends CommonCRUDDao<BudgetIndexes> {

}
