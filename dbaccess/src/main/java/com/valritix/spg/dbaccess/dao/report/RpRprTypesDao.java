/*
 * Data access contract for RpRprTypes with only the common CRUD operations and nothing more.
 */
package com.valritix.spg.dbaccess.dao.report;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

public interface RpRprTypesDao extends CommonCRUDDao<RpRprTypes> {

}
