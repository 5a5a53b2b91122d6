/*
 * JPA entity for one row of the USER_LOGS table, recording that a user performed an action at a
 * given time, with optional extra text and a set of child parameter rows. The action and the user
 * are required lazy many-to-one links. Parameters are saved and deleted together with the log
 * through the cascade. addLogParam sets both sides of the parent–child link, so a parameter added
 * through it is stored with this log's key.
 */
package com.valritix.spg.dbaccess.model;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Лог действий пользователя
 */
@Entity(name = "USER_LOGS")
public class UserLogs extends CommonUpdateableEntity implements java.io.Serializable {
    
    /**
     * Primary key in GUID, at most 36 characters; its setter overrides the one declared by
     * CommonUpdateableEntity.
     */
    private String guid;
    private UserActions userActions;
    private Users users;
    /**
     * Optional free text, limited to 500 characters by the column mapping.
     */
    private String addData;
    private Date insertDate;
    private Set<UserLogParams> userLogParamses = new HashSet<UserLogParams>(0);

    public UserLogs() {
    }

	
    /**
     * Sets every column that is declared not nullable; addData stays null and the parameter set
     * stays empty.
     */
    public UserLogs(String guid, UserActions userActions, Users users, Date insertDate) {
        this.guid = guid;
        this.userActions = userActions;
        this.users = users;
        this.insertDate = insertDate;
    }
    public UserLogs(String guid, UserActions userActions, Users users, String addData, Date insertDate, Set<UserLogParams> userLogParamses) {
        this.guid = guid;
        this.userActions = userActions;
        this.users = users;
        this.addData = addData;
        this.insertDate = insertDate;
        // Stores the caller's set reference directly.
        this.userLogParamses = userLogParamses;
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
     * ACTION_GUID is joined to the primary key of UserActions, which is its CODE value.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACTION_GUID", nullable = false)
    public UserActions getUserActions() {
        return this.userActions;
    }
    
    public void setUserActions(UserActions userActions) {
        this.userActions = userActions;
    }
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_GUID", nullable = false)
    public Users getUsers() {
        return this.users;
    }
    
    public void setUsers(Users users) {
        this.users = users;
    }

    @Column(name = "ADD_DATA", length = 500)
    public String getAddData() {
        return this.addData;
    }
    
    public void setAddData(String addData) {
        this.addData = addData;
    }
    /**
     * Full timestamp with date and time; required, and set through an override of the superclass
     * setter.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false)
    @OrderBy("DESC")
    public Date getInsertDate() {
        return this.insertDate;
    }
    
    @Override
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }
    /**
     * Cascade ALL: persisting, merging or removing the log does the same to every parameter in
     * this set. The set is the inverse side, so each parameter's own userLogs reference holds the
     * key.
     */
    @OneToMany(fetch=FetchType.LAZY, mappedBy="userLogs", cascade=CascadeType.ALL)
    public Set<UserLogParams> getUserLogParamses() {
        return this.userLogParamses;
    }
    
    public void setUserLogParamses(Set<UserLogParams> userLogParamses) {
        this.userLogParamses = userLogParamses;
    }
    
    /**
     * Ignores null. It sets the back-reference before adding the parameter, because the parameter
     * side owns the foreign key; if the parameter were only added to the set, it would be cascaded
     * without a parent key.
     */
    public void addLogParam(UserLogParams param) {
        if (param == null) {
            return;
        }
        param.setUserLogs(this);
        getUserLogParamses().add(param);
    }
    
}
