/*
 * Maps one row per payment status asked for by an undelivered-notification request, joining an
 * UndeliveredRequests row to a TxStatuses code; a request with several statuses has several of
 * these rows.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Статус платежа, запрошенный в обращении за недоставленными уведомлениями.
 */
@Entity(name = "UNDEL_REQUEST_TX_STATUSES")
public class UndelRequestTxStatuses extends CommonGuidEntity implements Serializable {

    private String guid;
    private UndeliveredRequests undeliveredRequests;
    private TxStatuses txStatuses;

    public UndelRequestTxStatuses() {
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
     * Required and lazy. This side holds UNDEL_REQUEST_GUID, so it must be set for the row to show
     * up in the parent's eager set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "UNDEL_REQUEST_GUID", nullable = false)
    public UndeliveredRequests getUndeliveredRequests() {
        return this.undeliveredRequests;
    }

    public void setUndeliveredRequests(UndeliveredRequests undeliveredRequests) {
        this.undeliveredRequests = undeliveredRequests;
    }

    /**
     * Eager for the same reason as UndeliveredRequests.undelRequestTxStatuseses.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "STATUS_CODE", nullable = false)
    public TxStatuses getTxStatuses() {
        return this.txStatuses;
    }

    /**
     * Can be given a code-only TxStatuses to point at an existing status without loading it first.
     */
    public void setTxStatuses(TxStatuses txStatuses) {
        this.txStatuses = txStatuses;
    }
}
