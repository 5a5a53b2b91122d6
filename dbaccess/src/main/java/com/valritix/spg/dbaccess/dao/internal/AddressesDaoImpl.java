/*
 * Spring repository bean "addressesDao" that gives Addresses entities the GenericDao lookups,
 * saves, merges and deletes on the current transaction's session.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.AddressesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Addresses;

import org.springframework.stereotype.Repository;

@Repository("addressesDao")
public class AddressesDaoImpl extends GenericDao<Addresses> implements AddressesDao {

	public AddressesDaoImpl() {
		super(Addresses.class);
	}

}
