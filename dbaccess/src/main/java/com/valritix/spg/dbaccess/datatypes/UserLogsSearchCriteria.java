package com.valritix.spg.dbaccess.datatypes;

import java.io.Serializable;
import java.util.Date;

/**
 * Filters of the user action log search; a null or empty filter is not applied.
 */
public class UserLogsSearchCriteria implements Serializable {

    /**
     * First day included.
     */
    private Date dateFrom;
    /**
     * Last day included.
     */
    private Date dateTo;
    /**
     * Part of the user's login, case-insensitive.
     */
    private String login;
    /**
     * Action type code (SITE or DATABASE).
     */
    private String actionType;

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * The user log search adds one day to this date and keeps rows strictly before the result.
     */
    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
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
}
