/*
 * JPA entity for one row of the report-generation log: which report (RpReports) was produced, for
 * which request (RpRequests, optional), in what format, with what status, when it started and
 * ended, and any error text. Mapping annotations sit on the getters, so Hibernate reads and writes
 * through them. The three status helpers only write one of the STATUS_ constants through
 * setStatus. Nothing here orders the transitions or sets endDate, so the caller must do both.
 */
package com.valritix.spg.dbaccess.model.report;

import com.valritix.spg.dbaccess.model.CommonGuidEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Журнал формирования отчетов: one row per requested report file.
 */
@Entity(name = "RP_PROCESSINGS")
public class RpProcessings extends CommonGuidEntity implements java.io.Serializable {

    /**
     * Values of STATUS.
     */
    public static final String STATUS_IN_PROCESSING = "IN_PROCESSING";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_ERROR = "ERROR";

    /**
     * Primary key, a 36-character GUID string. It is kept in this class's own field, and setGuid
     * overrides the base class setter so that the mapped getter sees the value.
     */
    private String guid;
    private RpReports rpReports;
    private RpRequests rpRequests;
    /**
     * HTML, PDF or EXCEL.
     */
    private String format;
    private String reportUrl;
    /**
     * setStatus accepts any string, so only the helper setters guarantee one of the three
     * constants. The column allows 20 characters, which each constant fits.
     */
    private String status;
    private Date insertDate;
    private Date endDate;
    /**
     * Mapped as a Lob with Hibernate's TextType, so error text of any length is stored as text
     * rather than in a bounded VARCHAR.
     */
    private String textError;

    public RpProcessings() {
    }

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Eager: the report job reads the template path after the lookup's session is closed.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "REP_GUID", nullable = false)
    public RpReports getRpReports() {
        return this.rpReports;
    }

    public void setRpReports(RpReports rpReports) {
        this.rpReports = rpReports;
    }

    /**
     * RQ_GUID is nullable, so a processing can exist without a request. Lazy loading means this
     * proxy must be initialised while its session is still open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RQ_GUID")
    public RpRequests getRpRequests() {
        return this.rpRequests;
    }

    public void setRpRequests(RpRequests rpRequests) {
        this.rpRequests = rpRequests;
    }

    /**
     * Non-null and at most 10 characters. "EXCEL", the longest of the documented values, fits.
     */
    @Column(name = "FORMAT", nullable = false, length = 10)
    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Column(name = "REPORT_URL", length = 500)
    public String getReportUrl() {
        return this.reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    @Column(name = "STATUS", nullable = false, length = 20)
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "END_DATE")
    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "TEXT_ERROR")
    @Lob
    @Type(type = "org.hibernate.type.TextType")
    public String getTextError() {
        return this.textError;
    }

    public void setTextError(String textError) {
        this.textError = textError;
    }

    /**
     * The helpers overwrite the status unconditionally. For example, setSuccessStatus after
     * setErrorStatus leaves SUCCESS, and neither call touches endDate or textError.
     */
    public void setInProcessingStatus() {
        setStatus(STATUS_IN_PROCESSING);
    }

    public void setSuccessStatus() {
        setStatus(STATUS_SUCCESS);
    }

    public void setErrorStatus() {
        setStatus(STATUS_ERROR);
    }
}
