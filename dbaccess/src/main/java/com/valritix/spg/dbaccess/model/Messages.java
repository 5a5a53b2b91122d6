package com.valritix.spg.dbaccess.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Справочник кодов результата сервиса поставщика; the code is returned as the result code and the text as the result text.
 */
@Entity(name = "MESSAGES")
public class Messages implements java.io.Serializable {

    private Integer code;
    private String text;

    public Messages() {
    }

    /**
     * The integer key is assigned by hand, since no generator is declared.
     */
    @Id
    @Column(name = "CODE", unique = true, nullable = false)
    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Texts longer than 2000 characters do not fit the column.
     */
    @Column(name = "TEXT", nullable = false, length = 2000)
    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
