package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.spg.dbaccess.model.SearchResult;
import com.valritix.spg.dbaccess.model.Users;

/**
 * getByLogin returns null rather than throwing for an unknown login, so every caller must check
 * the result before use.
 */
public interface UsersDao extends CommonCRUDDao<Users> {

	/**
	 * The user with exactly this login, or null when there is none.
	 */
	Users getByLogin(String login);

	/**
	 * One page (1-based) of the users that match the criteria.
	 */
	SearchResult<Users> search(UserSearchCriteria searchCriteria,
			int page, int itemsPerPage, String sort, String sortOrder);

	/**
	 * Sets the failed login count of the user to zero; an unknown login changes nothing.
	 */
	void resetLoginAttempts(String login);

}
