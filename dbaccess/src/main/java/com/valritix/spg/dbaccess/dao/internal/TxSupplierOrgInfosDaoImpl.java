/*
 * Repository bean "txSupplierOrgInfosDao" for TxSupplierOrgInfos entities; the constructor
 * supplies the class that the inherited GenericDao criteria and lookups query.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.TxSupplierOrgInfosDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.TxSupplierOrgInfos;

import org.springframework.stereotype.Repository;

@Repository("txSupplierOrgInfosDao")
public class TxSupplierOrgInfosDaoImpl extends GenericDao<TxSupplierOrgInfos> implements TxSupplierOrgInfosDao {

	public TxSupplierOrgInfosDaoImpl() {
		super(TxSupplierOrgInfos.class);
	}

}
