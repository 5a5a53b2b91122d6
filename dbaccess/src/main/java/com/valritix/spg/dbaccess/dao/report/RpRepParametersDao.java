package com.valritix.spg.dbaccess.dao.report;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.report.RpRepParameters;

import java.util.List;

/**
 * Data access for report parameters, plus lookups by report GUID and name.
 */
public interface RpRepParametersDao extends CommonCRUDDao<RpRepParameters> {

	/**
	 * Parameters of the report with the given GUID.
	 */
	List<RpRepParameters> retrieveByReportGuid(String reportGuid);

	/**
	 * The report's parameter with the given name, or null when there is none.
	 */
	RpRepParameters getByReportGuidAndName(String reportGuid, String name);

}
