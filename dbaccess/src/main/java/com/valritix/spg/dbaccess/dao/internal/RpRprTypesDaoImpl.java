/*
 * Repository bean "rpRprTypesDao" that runs the inherited GenericDao operations on RpRprTypes
 * entities, within a surrounding Spring transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.report.RpRprTypesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import org.springframework.stereotype.Repository;

@Repository("rpRprTypesDao")
public class RpRprTypesDaoImpl extends GenericDao<RpRprTypes> implements RpRprTypesDao {

	public RpRprTypesDaoImpl() {
		super(RpRprTypes.class);
	}

}
