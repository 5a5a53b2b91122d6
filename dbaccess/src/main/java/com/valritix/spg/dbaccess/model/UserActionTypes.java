/*
 * Maps a code-keyed lookup table of user action types, where the code, up to 36 characters, is the
 * primary key returned through CodedEntity.
 */
package com.valritix.spg.dbaccess.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Справочник типов действий пользователей (SITE, DATABASE).
 */
@Entity(name = "USER_ACTION_TYPES")
public class UserActionTypes implements java.io.Serializable, CodedEntity {

    private String code;
    private String name;

    public UserActionTypes() {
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

    /**
     * Required, with no length set, unlike the 36-character code.
     */
    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
