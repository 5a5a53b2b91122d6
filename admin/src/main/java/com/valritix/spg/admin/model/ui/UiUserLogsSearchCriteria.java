package com.valritix.spg.admin.model.ui;

import java.io.Serializable;

/**
 * Filters of the user action log search with the list's paging and sort; kept in the session
 * between list requests. The filters are those of the data layer's UserLogsSearchCriteria, the
 * dates as typed ("dd.MM.yyyy").
 */
public class UiUserLogsSearchCriteria implements Serializable {

    /**
     * Every field is a String or an int, so the object can be serialized with the session.
     */
    private String dateFrom;
    private String dateTo;
    /** Part of the user's login. */
    private String login;
    /** SITE, DATABASE or empty for any. */
    private String actionType;
    /**
     * These are primitive ints, so unset page and pageSize read as 0, not null.
     */
    private int page;
    private int pageSize;
    private String sort;
    private String sortOrder;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
