package com.valritix.spg.admin.model.ui;

import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Report definition with its parameters, and the form of a report request: the parameters' values
 * and the output format. The signed-in user's reports sit in the session.
 */
public class UiReport implements Serializable {

    private String guid;
    private String name;
    private String description;
    /**
     * The accessors are named isIsActive and setIsActive, so the bean property seen by forms and
     * views is "isActive", not "active".
     */
    private boolean isActive;
    /** Template upload of the report definition pages; never kept in the session. */
    private transient MultipartFile reportFile;
    /**
     * The list starts empty so that binding and populateInitDateIntervalValue can iterate it
     * without a null check. setReportParams can still replace it with null.
     */
    private List<UiReportParam> reportParams = new ArrayList<UiReportParam>();
    /** Output format of a report request. */
    private ReportFormat format;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public MultipartFile getReportFile() {
        return reportFile;
    }

    public void setReportFile(MultipartFile reportFile) {
        this.reportFile = reportFile;
    }

    public List<UiReportParam> getReportParams() {
        return reportParams;
    }

    public void setReportParams(List<UiReportParam> reportParams) {
        this.reportParams = reportParams;
    }

    public ReportFormat getFormat() {
        return format;
    }

    public void setFormat(ReportFormat format) {
        this.format = format;
    }

    /**
     * Fills the empty bounds of each date interval parameter with today's date (dd.MM.yyyy), the
     * starting values of the report form.
     */
    public void populateInitDateIntervalValue() {
        // The format gives a two-digit day and month and a four-digit year. Every interval date
        // parameter must have a non-null value, or getValue() throws NullPointerException below.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        for (UiReportParam param : reportParams) {
            if (RpRprTypes.INTERVAL_DATE_TYPE.equals(param.getReportParamType())) {
                // A blank or whitespace-only bound counts as empty and is overwritten. A bound
                // with text is kept.
                if (!StringUtils.hasText(param.getValue().getDateFrom())) {
                    param.getValue().setDateFrom(today);
                }
                if (!StringUtils.hasText(param.getValue().getDateTo())) {
                    param.getValue().setDateTo(today);
                }
            }
        }
    }
}
