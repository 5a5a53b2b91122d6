/*
 * JPA entity for the USER_ACTIONS lookup table. Each row is an action code with a required display
 * name and a required action type, and it is the inverse side of the log records that point at it.
 * The string constants are the code values that other code uses to find rows by primary key.
 * Mapping annotations sit on the getters, so persistence reads and writes through the getters and
 * setters. UserLogs holds the foreign key to this entity, so log records are linked from that
 * side.
 */
package com.valritix.spg.dbaccess.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Справочник действий пользователей
 */
@Entity(name = "USER_ACTIONS")
public class UserActions implements java.io.Serializable {
    //Часто используемые user action константы
    public static final String LOGIN                                    = "LOGIN";
    /**
     * Each constant's string value, not its Java name, is what is matched against the CODE column.
     */
    public static final String LOGOUT                                   = "LOGOUT";
    public static final String CHANGE_PASS                              = "CHANGE_PASS";
    public static final String CREATE_USER                              = "CREATE_USER";
    public static final String CREATE_USER_PAGE                         = "CREATE_USER_PAGE";
    public static final String EDIT_USER                                = "EDIT_USER";
    public static final String EDIT_USER_PAGE                           = "EDIT_USER_PAGE";
    public static final String VIEW_USER_PAGE                           = "VIEW_USER_PAGE";
    public static final String SEARCH_USER_PAGE                         = "SEARCH_USER_PAGE";
    public static final String SEARCH_USER                              = "SEARCH_USER";
    public static final String USER_LOGS_PAGE                           = "USER_LOGS_PAGE";
    public static final String SEARCH_USER_LOGS                         = "SEARCH_USER_LOGS";
    public static final String CREATE_PARTNER_PAGE                      = "CREATE_PARTNER_PAGE";
    public static final String CREATE_PARTNER                           = "CREATE_PARTNER";
    public static final String VIEW_PARTNER_PAGE                        = "VIEW_PARTNER_PAGE";
    public static final String EDIT_PARTNER_PAGE                        = "EDIT_PARTNER_PAGE";
    public static final String SEARCH_PARTNER_PAGE                      = "SEARCH_PARTNER_PAGE";
    public static final String SEARCH_PARTNER                           = "SEARCH_PARTNER";
    public static final String EDIT_PARTNER                             = "EDIT_PARTNER";
    public static final String PAYMENT_METHOD_PAGE                      = "PAYMENT_METHOD_PAGE";
    public static final String PAYMENT_METHOD_CHANGE                    = "PAYMENT_METHOD_CHANGE";
    /**
     * The stored code is "PAYMENT_METHOD_EDIT_PAGE", which differs from this constant's name, so
     * searches by text must use the value.
     */
    public static final String PAYMENT_METHOD_CHANGE_PAGE               = "PAYMENT_METHOD_EDIT_PAGE";
    public static final String SYSTEM_PROPERTIES_PAGE                   = "SYSTEM_PROPERTIES_PAGE";
    public static final String SYSTEM_PROPERTIES_CHANGE                 = "SYSTEM_PROPERTIES_CHANGE";
    public static final String SYSTEM_PROPERTIES_UPDATE_PAGE            = "SYSTEM_PROPERTIES_UPDATE_PAGE";
    
    /**
     * Codes for report administration, report parameters and running reports for a user.
     */
    public static final String REPORT_ADD_PAGE                          = "REPORT_ADD_PAGE";
    public static final String REPORTS_PAGE                             = "REPORTS_PAGE";
    public static final String REPORT_UPDATE_PAGE                       = "REPORT_UPDATE_PAGE";
    public static final String CREATE_REPORT                            = "CREATE_REPORT";
    public static final String EDIT_REPORT                              = "EDIT_REPORT";
    public static final String DELETE_REPORT                            = "DELETE_REPORT";
    public static final String ADD_REPORT_PARAMS_PAGE                   = "ADD_REPORT_PARAMS_PAGE";
    public static final String REPORT_PARAMS_PAGE                       = "REPORT_PARAMS_PAGE";
    /**
     * The value here is "EDIT_REPORT_PARAMS_PAGE" (plural), which differs from the constant name.
     */
    public static final String EDIT_REPORT_PARAM_PAGE                   = "EDIT_REPORT_PARAMS_PAGE";
    public static final String CREATE_REPORT_PARAM                      = "CREATE_REPORT_PARAM";
    public static final String EDIT_REPORT_PARAM                        = "EDIT_REPORT_PARAM";
    public static final String DELETE_REPORT_PARAM                      = "DELETE_REPORT_PARAM";
    public static final String CHANGE_USER_PASS_PAGE                    = "CHANGE_USER_PASS_PAGE";
    public static final String CHANGE_USER_PASS                         = "CHANGE_USER_PASS";
    public static final String CHANGE_USER_PERMISSIONS_PAGE             = "CHANGE_USER_PERMISSIONS_PAGE";
    public static final String GET_REPORT_CALL                          = "GET_REPORT_CALL";
    public static final String USER_REPORTS_PAGE                        = "USER_REPORTS_PAGE";
    public static final String GET_REPORT_PAGE                          = "GET_REPORT_PAGE";
    
    /**
     * Primary key, mapped to CODE, at most 36 characters, set through the constructors or setCode.
     */
    private String code;
    private String name;
    private UserActionTypes userActionTypes;
    /**
     * Starts as an empty set, so a new instance returns a non-null set before it is loaded or
     * saved.
     */
    private Set<UserLogs> userLogses = new HashSet<UserLogs>(0);

    /**
     * No-argument constructor used by the persistence provider to create instances when loading
     * rows.
     */
    public UserActions() {
    }

	
    public UserActions(String code) {
        this.code = code;
    }
    public UserActions(String code, String name) {
        this.code = code;
        this.name = name;
    }
    /**
     * Keeps a reference to the caller's set itself, so later changes to that set show up here.
     */
    public UserActions(String code, String name, Set<UserLogs> userLogses) {
        this.code = code;
        this.name = name;
        this.userLogses = userLogses;
    }
   
    @Id
    @Column(name = "CODE", unique = true, nullable = false, length = 36)
    public String getCode() {
        return this.code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * NAME is not nullable, so the name must be set before the entity is inserted.
     */
    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Lazy and not nullable: an action cannot be inserted without a type, and reading the type may
     * trigger a separate load.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TYPE_CODE", nullable = false)
    public UserActionTypes getUserActionTypes() {
        return this.userActionTypes;
    }
    
    public void setUserActionTypes(UserActionTypes userActionTypes) {
        this.userActionTypes = userActionTypes;
    }
    /**
     * Inverse side mapped by UserLogs.userActions; adding to this set alone writes nothing,
     * because the log row's ACTION_GUID column decides the link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userActions")
    public Set<UserLogs> getUserLogses() {
        return this.userLogses;
    }
    
    /**
     * Replaces the whole set reference rather than merging into the current one.
     */
    public void setUserLogses(Set<UserLogs> userLogses) {
        this.userLogses = userLogses;
    }
}
