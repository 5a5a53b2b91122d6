/*
 * Maps an administration-site user: login, encoded password, role, names, mail, active flag,
 * failed-login counter and the reports the user may run. Through LoggingBean it hands out a fixed
 * map from edited property names to column names, together with the entity name USERS.
 */
package com.valritix.spg.dbaccess.model;

import com.valritix.spg.dbaccess.hibernate.LoggingBean;
import com.valritix.spg.dbaccess.model.report.RpReports;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Пользователь сайта администрирования. The password is stored encoded; the role code is the
 * security authority.
 */
@Entity(name = "USERS")
public class Users extends CommonGuidEntity implements Serializable, LoggingBean {

    /**
     * The properties the user form edits, by column name; not the password.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(7);

    static {
        // Keys are bean property names and values are column names; roles maps to ROLE_CODE
        // because the property is an entity and the column holds its code.
        PROPERTIES_MAP.put("login", "LOGIN");
        PROPERTIES_MAP.put("roles", "ROLE_CODE");
        PROPERTIES_MAP.put("firstName", "FIRST_NAME");
        PROPERTIES_MAP.put("lastName", "LAST_NAME");
        PROPERTIES_MAP.put("secondName", "SECOND_NAME");
        PROPERTIES_MAP.put("mail", "MAIL");
        PROPERTIES_MAP.put("active", "ACTIVE");
    }

    private String guid;
    private String login;
    private String password;
    private Roles roles;
    private String firstName;
    private String lastName;
    private String secondName;
    private String mail;
    private boolean active;
    /**
     * Held as a byte, so the value runs from -128 to 127, and incrementing past 127 wraps to -128.
     */
    private byte loginAttempts;
    private Date insertDate;
    /**
     * Reports the user may run. This side owns the USER_REPORTS join table.
     */
    private Set<RpReports> rpReportses = new HashSet<RpReports>(0);

    public Users() {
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
     * Unique and at most 36 characters, so no two users can share a login.
     */
    @Column(name = "LOGIN", unique = true, nullable = false, length = 36)
    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Required; it holds the encoded form and has no entry in PROPERTIES_MAP.
     */
    @Column(name = "PASSWORD", nullable = false)
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Required and lazy; ROLE_CODE stores the role's code.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLE_CODE", nullable = false)
    public Roles getRoles() {
        return this.roles;
    }

    public void setRoles(Roles roles) {
        this.roles = roles;
    }

    @Column(name = "FIRST_NAME", length = 50)
    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "LAST_NAME", length = 50)
    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Column(name = "SECOND_NAME", length = 50)
    public String getSecondName() {
        return this.secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @Column(name = "MAIL")
    public String getMail() {
        return this.mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * Stored as a one-digit numeric column.
     */
    @Column(name = "ACTIVE", nullable = false, precision = 1, scale = 0)
    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Failed logins in a row; reset after a successful login.
     */
    @Column(name = "LOGIN_ATTEMPTS", nullable = false, precision = 3, scale = 0)
    public byte getLoginAttempts() {
        return this.loginAttempts;
    }

    public void setLoginAttempts(byte loginAttempts) {
        this.loginAttempts = loginAttempts;
    }

    /**
     * Required on insert, and the caller sets it.
     */
    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    /**
     * As the owning side, adding or removing reports in this set inserts or deletes USER_REPORTS
     * rows on flush. No cascade is declared, so the reports themselves must already be persistent.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "USER_REPORTS",
            joinColumns = @JoinColumn(name = "USER_GUID", nullable = false),
            inverseJoinColumns = @JoinColumn(name = "REP_GUID", nullable = false))
    public Set<RpReports> getRpReportses() {
        return this.rpReportses;
    }

    public void setRpReportses(Set<RpReports> rpReportses) {
        this.rpReportses = rpReportses;
    }

    /**
     * Returns the shared static map itself, not a copy, so every Users instance hands out the same
     * object.
     */
    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        return "USERS";
    }
}
