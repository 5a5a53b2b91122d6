package com.valritix.spg.dbaccess.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Справочник статусов отправки подтверждений (NEW, NREQ, PSOK, POST, DECL).
 */
@Entity(name = "TX_CONFIRM_SEND_STATUSES")
public class TxConfirmSendStatuses implements java.io.Serializable, CodedEntity {

    /**
     * equals and hashCode are not overridden, so two instances with the same code count as
     * different objects in a Set.
     */
    private String code;
    private String name;

    public TxConfirmSendStatuses() {
    }

    /**
     * Reference by code only, for linking to an existing row.
     */
    public TxConfirmSendStatuses(String code) {
        this.code = code;
    }

    @Override
    @Id
    @Column(name = "CODE", unique = true, nullable = false, length = 36)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
