package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.spg.dbaccess.model.SearchResult;
import com.valritix.spg.dbaccess.model.UserLogs;

/**
 * Adds a paged search to the basic operations; pages are numbered from 1, as for users.
 */
public interface UserLogsDao extends CommonCRUDDao<UserLogs> {

	/**
	 * One page (1-based) of the log rows that match the criteria.
	 */
	SearchResult<UserLogs> search(UserLogsSearchCriteria searchCriteria,
			int page, int itemsPerPage, String sort, String sortOrder);

}
