/*
 * Pages through user action log entries. Each entry is joined to its user and its action so the
 * search can filter by a date range, by part of the login and by action type code. The finished
 * criteria then goes to GenericDao.searchPage, which counts the matches, sorts them and cuts out
 * one page.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.UserLogsDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.spg.dbaccess.model.SearchResult;
import com.valritix.spg.dbaccess.model.UserLogs;

import java.util.Calendar;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository("userLogsDao")
public class UserLogsDaoImpl extends GenericDao<UserLogs> implements UserLogsDao {

	public UserLogsDaoImpl() {
		super(UserLogs.class);
	}

	@Override
	public SearchResult<UserLogs> search(UserLogsSearchCriteria searchCriteria, int page, int itemsPerPage, String sort, String sortOrder) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		// The aliases let the list filter and sort by user and action properties.
		criteria.createAlias("users", "users");
		criteria.createAlias("userActions", "userActions");

		if (searchCriteria.getDateFrom() != null) {
			// dateFrom is compared exactly as given, so a time of day in it also excludes that
			// day's earlier entries.
			criteria.add(Restrictions.ge("insertDate", searchCriteria.getDateFrom()));
		}
		if (searchCriteria.getDateTo() != null) {
			// The last day is included: rows before the start of the next day match.
			Calendar nextDay = Calendar.getInstance();
			// Adding one day keeps the time of day that dateTo carries, so a dateTo of noon admits
			// entries up to noon of the following day.
			nextDay.setTime(searchCriteria.getDateTo());
			nextDay.add(Calendar.DAY_OF_MONTH, 1);
			criteria.add(Restrictions.lt("insertDate", nextDay.getTime()));
		}
		if (StringUtils.hasText(searchCriteria.getLogin())) {
			// ANYWHERE with ilike finds the text at any position, ignoring case, so an input of
			// "adm" matches the login "Admin".
			criteria.add(Restrictions.ilike("users.login", searchCriteria.getLogin(), MatchMode.ANYWHERE));
		}
		if (StringUtils.hasText(searchCriteria.getActionType())) {
			criteria.add(Restrictions.eq("userActions.userActionTypes.code", searchCriteria.getActionType()));
		}

		// createAlias makes inner joins, so an entry without a user or an action is never
		// returned, even when no filter is set.
		return searchPage(criteria, page, itemsPerPage, sort, sortOrder);
	}

}
