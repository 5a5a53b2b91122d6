/*
 * Maps one request for undelivered status notifications: the logged Requests row it came from, the
 * partner, its processing status, timestamps, an error text and the set of payment statuses it
 * asks for. The status set is loaded eagerly but is the inverse side. Each UndelRequestTxStatuses
 * must therefore point back here, and since no cascade is declared, each one is saved on its own.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Обращение портала за недоставленными уведомлениями о статусах платежей; the scheduler sends the
 * confirmations in the requested statuses and marks the row FINISHED or ERROR.
 */
@Entity(name = "UNDELIVERED_REQUESTS")
public class UndeliveredRequests extends CommonGuidEntity implements Serializable {

    private String guid;
    private Requests requests;
    private Partners partners;
    private UndeliveredRequestStatuses undeliveredRequestStatuses;
    private Date insertDate;
    private Date updateDate;
    private String errorText;
    private Set<UndelRequestTxStatuses> undelRequestTxStatuseses = new HashSet<UndelRequestTxStatuses>(0);

    public UndeliveredRequests() {
    }

    /**
     * Not set by the callers; assigned on save.
     */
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
     * Required and lazy, like the partner and status below, so using them after the session closes
     * needs them to have been loaded already.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REQUEST_GUID", nullable = false)
    public Requests getRequests() {
        return this.requests;
    }

    public void setRequests(Requests requests) {
        this.requests = requests;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARTNER_ID", nullable = false)
    public Partners getPartners() {
        return this.partners;
    }

    public void setPartners(Partners partners) {
        this.partners = partners;
    }

    /**
     * Required; a code-only UndeliveredRequestStatuses can be set here to point at an existing
     * status row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "STATUS_CODE", nullable = false)
    public UndeliveredRequestStatuses getUndeliveredRequestStatuses() {
        return this.undeliveredRequestStatuses;
    }

    public void setUndeliveredRequestStatuses(UndeliveredRequestStatuses undeliveredRequestStatuses) {
        this.undeliveredRequestStatuses = undeliveredRequestStatuses;
    }

    /**
     * Required on insert; updateDate is nullable and stays empty until the caller sets it.
     */
    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "UPDATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Nullable large text mapped with TextType, so a full error message fits.
     */
    @Column(name = "ERROR_TEXT")
    @Lob
    @Type(type = "org.hibernate.type.TextType")
    public String getErrorText() {
        return this.errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Loaded with the request, because the scheduler reads the statuses after the lookup's session
     * is closed.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "undeliveredRequests")
    public Set<UndelRequestTxStatuses> getUndelRequestTxStatuseses() {
        return this.undelRequestTxStatuseses;
    }

    /**
     * Replacing the set changes no rows, because the foreign key is written from each
     * UndelRequestTxStatuses.
     */
    public void setUndelRequestTxStatuseses(Set<UndelRequestTxStatuses> undelRequestTxStatuseses) {
        this.undelRequestTxStatuseses = undelRequestTxStatuseses;
    }
}
