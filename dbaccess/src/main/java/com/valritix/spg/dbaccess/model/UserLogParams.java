/*
 * Maps one name-value parameter of a user action log entry; many rows can belong to one UserLogs
 * row through LOG_GUID.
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
 * Параметр записи лога действий пользователя (name, value); saved with its log by cascade.
 */
@Entity(name = "USER_LOG_PARAMS")
public class UserLogParams extends CommonGuidEntity implements Serializable {

    private String guid;
    private UserLogs userLogs;
    private String name;
    private String value;

    public UserLogParams() {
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
     * Required and lazy: the parent must be set before save, because LOG_GUID is not null and is
     * written from this side.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "LOG_GUID", nullable = false)
    public UserLogs getUserLogs() {
        return this.userLogs;
    }

    public void setUserLogs(UserLogs userLogs) {
        this.userLogs = userLogs;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Up to 1000 characters and nullable, while the name is required.
     */
    @Column(name = "VALUE", length = 1000)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
