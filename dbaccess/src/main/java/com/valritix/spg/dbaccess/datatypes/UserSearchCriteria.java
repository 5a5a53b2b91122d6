package com.valritix.spg.dbaccess.datatypes;

import java.io.Serializable;

/**
 * Filters of the user search; a null or empty filter is not applied.
 */
public class UserSearchCriteria implements Serializable {

    /**
     * Part of the login, case-insensitive.
     */
    private String login;
    /**
     * Part of the first, last or second name, case-insensitive.
     */
    private String name;
    /**
     * Role code.
     */
    private String role;
    /**
     * A Boolean rather than a boolean, so that null can mean both active and inactive users.
     */
    private Boolean active;
    /**
     * Users left out of the result; may be empty.
     */
    private String[] excludedGuids;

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

    /**
     * Null and empty both mean no exclusion. The array is returned as held, not copied.
     */
    public String[] getExcludedGuids() {
        return excludedGuids;
    }

    public void setExcludedGuids(String[] excludedGuids) {
        this.excludedGuids = excludedGuids;
    }
}
