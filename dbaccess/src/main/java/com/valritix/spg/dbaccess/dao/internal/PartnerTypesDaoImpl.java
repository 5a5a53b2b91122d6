/*
 * Repository bean "partnerTypesDao" for PartnerTypes entities; all of its operations are the
 * inherited GenericDao ones, run in the caller's transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.PartnerTypesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.PartnerTypes;

import org.springframework.stereotype.Repository;

@Repository("partnerTypesDao")
public class PartnerTypesDaoImpl extends GenericDao<PartnerTypes> implements PartnerTypesDao {

	public PartnerTypesDaoImpl() {
		super(PartnerTypes.class);
	}

}
