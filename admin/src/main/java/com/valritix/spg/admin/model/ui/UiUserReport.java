/*
 * Serializable holder of one report GUID, with no other state or behaviour.
 */
package com.valritix.spg.admin.model.ui;

import java.io.Serializable;

public class UiUserReport implements Serializable {
    private String reportGuid;

    public String getReportGuid(){
        return this.reportGuid;
    }
    public void setReportGuid(String reportGuid){
        this.reportGuid = reportGuid;
    }
}
