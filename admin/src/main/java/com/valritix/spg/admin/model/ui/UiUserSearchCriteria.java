package com.valritix.spg.admin.model.ui;

import java.io.Serializable;

/**
 * Filters of the user search with the list's paging and sort; kept in the session between list
 * requests. The filters are those of the data layer's UserSearchCriteria.
 */
public class UiUserSearchCriteria implements Serializable {

    /** Part of the login. */
    private String login;
    /** Part of the first, last or second name. */
    private String name;
    /** Role code; empty for any. */
    private String role;
    /** Null for any. */
    private Boolean active;
    /**
     * The whole object is kept in the session, so any new field must be serializable too. Until
     * they are set, page and pageSize are 0 and the sort fields are null.
     */
    private int page;
    private int pageSize;
    private String sort;
    private String sortOrder;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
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
