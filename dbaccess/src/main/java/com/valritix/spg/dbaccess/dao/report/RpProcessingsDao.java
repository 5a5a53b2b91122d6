package com.valritix.spg.dbaccess.dao.report;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.report.RpProcessings;

import java.util.List;

/**
 * Data access for report processings, plus a lookup by report GUID.
 */
public interface RpProcessingsDao extends CommonCRUDDao<RpProcessings> {

	/**
	 * Processings of the report with the given GUID.
	 */
	List<RpProcessings> getByReportGuid(String reportGuid);

}
