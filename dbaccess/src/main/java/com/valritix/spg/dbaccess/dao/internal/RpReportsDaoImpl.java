/*
 * Repository bean "rpReportsDao" for RpReports entities; every operation is inherited from
 * GenericDao and uses the current transaction's session.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.report.RpReportsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.report.RpReports;

import org.springframework.stereotype.Repository;

@Repository("rpReportsDao")
public class RpReportsDaoImpl extends GenericDao<RpReports> implements RpReportsDao {

	public RpReportsDaoImpl() {
		super(RpReports.class);
	}

}
