/*
 * Finds a user by exact login, and pages through users with optional filters on login, name, role,
 * the active flag and excluded GUIDs. Both paths build a Criteria on Users. search hands its
 * criteria to GenericDao.searchPage for the count, the sort and the page. resetLoginAttempts
 * reuses getByLogin inside a transaction of its own, so a caller that has no transaction can clear
 * the failed-login counter.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.UsersDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.spg.dbaccess.model.SearchResult;
import com.valritix.spg.dbaccess.model.Users;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Repository("usersDao")
public class UsersDaoImpl extends GenericDao<Users> implements UsersDao {

	public UsersDaoImpl() {
		super(Users.class);
	}

	@Override
	public Users getByLogin(String login) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("login", login));
		// Returns null for an unknown login; uniqueResult throws if two users share the same
		// login.
		return (Users) criteria.uniqueResult();
	}

	@Override
	public SearchResult<Users> search(UserSearchCriteria searchCriteria, int page, int itemsPerPage, String sort, String sortOrder) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		// The alias lets the list sort by role properties too.
		criteria.createAlias("roles", "roles");

		if (StringUtils.hasText(searchCriteria.getLogin())) {
			// Case-insensitive substring match, so "ann" finds the login "Joanna".
			criteria.add(Restrictions.ilike("login", searchCriteria.getLogin(), MatchMode.ANYWHERE));
		}
		if (StringUtils.hasText(searchCriteria.getName())) {
			// A user matches when the text occurs, ignoring case, in any one of the three name
			// fields. The user does not need to match in all three.
			criteria.add(Restrictions.or(
					Restrictions.ilike("firstName", searchCriteria.getName(), MatchMode.ANYWHERE),
					Restrictions.ilike("lastName", searchCriteria.getName(), MatchMode.ANYWHERE),
					Restrictions.ilike("secondName", searchCriteria.getName(), MatchMode.ANYWHERE)));
		}
		if (StringUtils.hasText(searchCriteria.getRole())) {
			// This is an exact code comparison on the aliased role. It is not a substring match
			// like the login and name filters.
			criteria.add(Restrictions.eq("roles.code", searchCriteria.getRole()));
		}
		if (searchCriteria.getActive() != null) {
			// A null flag skips the filter, which returns both active and inactive users. TRUE or
			// FALSE keeps only that state.
			criteria.add(Restrictions.eq("active", searchCriteria.getActive()));
		}
		// An empty IN list is not valid SQL, so the exclusion is added only when there are GUIDs.
		if (searchCriteria.getExcludedGuids() != null && searchCriteria.getExcludedGuids().length > 0) {
			// Every user whose guid is in the array is dropped. The guard also lets a null array
			// through with no exclusion.
			criteria.add(Restrictions.not(Restrictions.in("guid", searchCriteria.getExcludedGuids())));
		}

		// Because the roles alias is an inner join, users without a role are absent from every
		// search result, filtered or not.
		return searchPage(criteria, page, itemsPerPage, sort, sortOrder);
	}

	/**
	 * Runs in a transaction of its own, because the admin calls it from a method that starts none.
	 */
	@Transactional
	@Override
	public void resetLoginAttempts(String login) {
		Users user = getByLogin(login);
		if (user != null) {
			// The user is managed by the transaction's session, so this change is flushed at
			// commit without an explicit update. An unknown login changes nothing.
			user.setLoginAttempts((byte) 0);
		}
	}

}
