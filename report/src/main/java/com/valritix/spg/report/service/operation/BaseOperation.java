/*
 * Common base of the report service operations: injects the error-result builder and the error and
 * report DAOs, and reads an RP_REP_ERRORS record by its numeric code.
 */
package com.valritix.spg.report.service.operation;

import com.valritix.spg.dbaccess.dao.report.RpRepErrorsDao;
import com.valritix.spg.dbaccess.dao.report.RpReportsDao;
import com.valritix.spg.dbaccess.model.report.RpRepErrors;
import com.valritix.spg.report.service.util.RpRepErrorsUtil;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseOperation {

    @Autowired
    protected RpRepErrorsUtil rpRepErrorsUtil;

    @Autowired
    protected RpRepErrorsDao rpRepErrorsDao;

    @Autowired
    protected RpReportsDao rpReportsDao;

    /**
     * Subclasses build results and faults from the record returned here, as GetReportOperation
     * does in init.
     */
    protected RpRepErrors getRpRepError(int repErrorCode) {
        return rpRepErrorsDao.getById(repErrorCode);
    }

}
