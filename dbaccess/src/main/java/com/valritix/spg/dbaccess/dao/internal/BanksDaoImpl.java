/*
 * Repository bean "banksDao" that runs the inherited GenericDao operations on Banks entities,
 * within the caller's transaction.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.BanksDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Banks;

import org.springframework.stereotype.Repository;

@Repository("banksDao")
public class BanksDaoImpl extends GenericDao<Banks> implements BanksDao {

	public BanksDaoImpl() {
		super(Banks.class);
	}

}
