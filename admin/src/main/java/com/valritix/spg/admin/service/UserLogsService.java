/*
 * Runs a paged, sorted search over user log entries: the UI criteria are mapped to DAO criteria by
 * Dozer, one page is fetched, and its associations are loaded while the read-only transaction is
 * open. The page and its paging data are then wrapped in a PagedListHolder for the UI.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.admin.model.ui.UiUserLogsSearchCriteria;
import com.valritix.spg.admin.util.PagedListHolder;
import com.valritix.spg.dbaccess.dao.UserLogsDao;
import com.valritix.spg.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.spg.dbaccess.model.SearchResult;
import com.valritix.spg.dbaccess.model.UserLogs;

import org.dozer.Mapper;
import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UserLogsService {
    @Autowired
    private UserLogsDao userLogsDao;

    @Autowired
    private Mapper mapper;

    @Transactional(readOnly = true)
    public PagedListHolder<UserLogs> searchUserLogs(UiUserLogsSearchCriteria searchCriteria) {

        UserLogsSearchCriteria criteria = mapper.map(searchCriteria, UserLogsSearchCriteria.class);

        SearchResult<UserLogs> searchResult = userLogsDao.search(criteria,
                searchCriteria.getPage(),
                searchCriteria.getPageSize(),
                searchCriteria.getSort(),
                searchCriteria.getSortOrder());

        //prepare JPA object for Ui
        for (UserLogs userLogs : searchResult.getResult()) {
            // Hibernate.initialize forces these associations to load now, so the UI can read
            // users, parameters, actions and the user's roles after the transaction ends; the
            // roles call needs getUsers() to be non-null for each entry.
            Hibernate.initialize(userLogs.getUsers());
            Hibernate.initialize(userLogs.getUserLogParamses());
            Hibernate.initialize(userLogs.getUserActions());
            Hibernate.initialize(userLogs.getUsers().getRoles());
        }

        // Paging values come from the search result rather than the request, and the total count
        // is narrowed to int with intValue().
        return new PagedListHolder<UserLogs>(
                searchResult.getResult(),
                searchResult.getPage(),
                searchResult.getPageSize(),
                searchResult.getPageCount(),
                searchResult.getTotalElements().intValue(),
                searchResult.getSort(),
                searchResult.getSortOrder());
    }
}
