package com.valritix.spg.dbaccess.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Справочник статусов обращений за недоставленными уведомлениями (NEW, FINISHED, ERROR).
 */
@Entity(name = "UNDELIVERED_REQUEST_STATUSES")
public class UndeliveredRequestStatuses implements java.io.Serializable, CodedEntity {

    /**
     * Instances are equal only when they are the same object, so statuses are compared by getCode.
     */
    private String code;
    private String name;

    public UndeliveredRequestStatuses() {
    }

    /**
     * Reference by code only, for linking to an existing row.
     */
    public UndeliveredRequestStatuses(String code) {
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
