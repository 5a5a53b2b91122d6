/*
 * JPA entity for the report service's error-code table: an integer code as primary key, mapped to
 * a non-null message text of up to 2000 characters.
 */
package com.valritix.spg.dbaccess.model.report;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Справочник кодов ошибок сервиса отчетов.
 */
@Entity(name = "RP_REP_ERRORS")
public class RpRepErrors implements java.io.Serializable {

    private Integer code;
    private String text;

    public RpRepErrors() {
    }

    @Id
    @Column(name = "CODE", unique = true, nullable = false)
    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Column(name = "TEXT", nullable = false, length = 2000)
    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
