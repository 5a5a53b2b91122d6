/*
 * Maps the header of one request: who sent it, who receives it, an optional initiator, and a
 * one-to-one link to its request row. Headers is not a GUID entity, so GuidAssignListener skips it
 * and the caller sets the key. The three Partners links are separate many-to-one columns, so one
 * partner can appear in many headers and in several roles on the same header.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Заголовок запроса: sender, recipient and optional initiator of one request. The GUID equals the
 * requestUUID, and the header refers to its Requests row through REQUEST_GUID.
 */
@Entity(name = "HEADERS")
public class Headers implements Serializable {

    private String guid;
    private Partners partnersBySenderId;
    private Partners partnersByRecipientId;
    private Partners partnersByInitiatorId;
    private Requests requests;
    private Date createDateTime;
    private Date insertDate;

    public Headers() {
    }

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * This is required, as is RECIPIENT_ID below, so both partners must be set before insert. The
     * links are lazy, and no cascade is declared, so the partners must already exist.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SENDER_ID", nullable = false)
    public Partners getPartnersBySenderId() {
        return this.partnersBySenderId;
    }

    public void setPartnersBySenderId(Partners partnersBySenderId) {
        this.partnersBySenderId = partnersBySenderId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RECIPIENT_ID", nullable = false)
    public Partners getPartnersByRecipientId() {
        return this.partnersByRecipientId;
    }

    public void setPartnersByRecipientId(Partners partnersByRecipientId) {
        this.partnersByRecipientId = partnersByRecipientId;
    }

    /**
     * Nullable, so requests without an initiator leave the column empty.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "INITIATOR_ID")
    public Partners getPartnersByInitiatorId() {
        return this.partnersByInitiatorId;
    }

    public void setPartnersByInitiatorId(Partners partnersByInitiatorId) {
        this.partnersByInitiatorId = partnersByInitiatorId;
    }

    /**
     * The unique constraint on REQUEST_GUID lets a request have at most one header. A second
     * header pointing to the same request is rejected by the database.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REQUEST_GUID", unique = true)
    public Requests getRequests() {
        return this.requests;
    }

    public void setRequests(Requests requests) {
        this.requests = requests;
    }

    /**
     * This is a separate time from insertDate and may be null. Both are stored as full timestamps.
     */
    @Column(name = "CREATE_DATE_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDateTime() {
        return this.createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    /**
     * Required and not set by this class, so the caller must fill it before insert.
     */
    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }
}
