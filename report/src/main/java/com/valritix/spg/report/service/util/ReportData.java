package com.valritix.spg.report.service.util;

import java.util.Map;

/**
 * What ReportUtil.doReport prepares for one report: the template's parameter values, the
 * processing journal row, the file to write and the URL it is reached at.
 */
public class ReportData {

    /**
     * paramsJasper is null when the report defines no parameters. The map reference is kept as
     * given, so later changes to that map are seen here.
     */
    private Map<String, Object> paramsJasper;
    private String reportProcessingGuid;
    private String reportFilePath;
    private String responseURL;

    public ReportData(Map<String, Object> paramsJasper, String reportProcessingGuid, String reportFilePath, String responseURL) {
        this.paramsJasper = paramsJasper;
        this.reportProcessingGuid = reportProcessingGuid;
        this.reportFilePath = reportFilePath;
        this.responseURL = responseURL;
    }

    public Map<String, Object> getParamsJasper() {
        return paramsJasper;
    }

    public String getReportProcessingGuid() {
        return reportProcessingGuid;
    }

    public String getReportFilePath() {
        return reportFilePath;
    }

    public String getResponseURL() {
        return responseURL;
    }

}
