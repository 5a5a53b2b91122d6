package com.valritix.spg.admin.model.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Form of a user's report permissions: a flag per report guid.
 */
public class UiUserPermissions {

    /** Guid of the user. */
    private String guid;
    /**
     * Keyed by report guid. On save only a true value grants access, so a missing key, a null
     * value or false all leave the user without that report.
     */
    private Map<String, Boolean> reportPermissions = new HashMap<String, Boolean>();

    public UiUserPermissions() {
    }

    public UiUserPermissions(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Map<String, Boolean> getReportPermissions() {
        return reportPermissions;
    }

    public void setReportPermissions(Map<String, Boolean> reportPermissions) {
        this.reportPermissions = reportPermissions;
    }
}
