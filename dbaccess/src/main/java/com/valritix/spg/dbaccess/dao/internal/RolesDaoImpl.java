/*
 * Repository bean "rolesDao" for Roles entities, with only the GenericDao operations, run inside
 * the caller's transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.RolesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Roles;

import org.springframework.stereotype.Repository;

@Repository("rolesDao")
public class RolesDaoImpl extends GenericDao<Roles> implements RolesDao {

	public RolesDaoImpl() {
		super(Roles.class);
	}

}
