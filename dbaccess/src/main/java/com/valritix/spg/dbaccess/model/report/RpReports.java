/*
 * JPA entity for a report definition: a name, an optional description, an active flag, a path, an
 * insert timestamp and the parameters it owns. It is also the inverse side of a many-to-many link
 * with users. setToNullEmptyCollections turns an empty parameter set into null. The LoggingBean
 * methods expose a static property-to-column map and the entity name for code that records
 * changes.
 */
package com.valritix.spg.dbaccess.model.report;

import com.valritix.spg.common.model.NullEmptyCollections;
import com.valritix.spg.dbaccess.hibernate.LoggingBean;
import com.valritix.spg.dbaccess.model.CommonUpdateableEntity;
import com.valritix.spg.dbaccess.model.Users;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.springframework.util.CollectionUtils;

/**
 * Отчеты
 */
@Entity(name = "RP_REPORTS")
public class RpReports extends CommonUpdateableEntity implements java.io.Serializable, NullEmptyCollections, LoggingBean {
    /**
     * Shared, static, and holds four entries; the same instance is returned to every caller of
     * getLoggingPropertiesMap.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(7);
    private String guid;
    private String name;
    private String description;
    private boolean isActive;
    private String path;
    private Date insertDate;
    private Set<RpRepParameters> rpRepParameterses = new HashSet<RpRepParameters>(0);
    /**
     * Not set by any constructor, so it keeps this empty default until a setter or the provider
     * replaces it.
     */
    private Set<Users> userses = new HashSet<Users>(0);

    static {
        // Only these four properties are mapped; guid, insertDate and both collections have no
        // column entry.
        PROPERTIES_MAP.put("name", "NAME");
        PROPERTIES_MAP.put("description", "DESCRIPTION");
        PROPERTIES_MAP.put("isActive", "IS_ACTIVE");
        PROPERTIES_MAP.put("path", "PATH");
    }

    public RpReports() {
    }

	
    /**
     * Sets every column that is declared not nullable; description stays null.
     */
    public RpReports(String guid, String name, boolean isActive, String path, Date insertDate) {
        this.guid = guid;
        this.name = name;
        this.isActive = isActive;
        this.path = path;
        this.insertDate = insertDate;
    }
    public RpReports(String guid, String name, String description, boolean isActive, String path, Date insertDate, Set<RpRepParameters> rpRepParameterses) {
        this.guid = guid;
        this.name = name;
        this.description = description;
        this.isActive = isActive;
        this.path = path;
        this.insertDate = insertDate;
        this.rpRepParameterses = rpRepParameterses;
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

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "DESCRIPTION", length = 500)
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The name isIsActive gives the bean property "isActive", matching its PROPERTIES_MAP key.
     */
    @Column(name = "IS_ACTIVE", nullable = false, precision = 1, scale = 0)
    public boolean isIsActive() {
        return this.isActive;
    }
    
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Required and limited to 500 characters.
     */
    @Column(name = "PATH", nullable = false, length = 500)
    public String getPath() {
        return this.path;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false)
    public Date getInsertDate() {
        return this.insertDate;
    }
    
    @Override
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }
    /**
     * Cascade ALL without orphanRemoval: parameters are saved and deleted with the report, but
     * removing one from this set alone does not delete its row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "rpReports", cascade = CascadeType.ALL)
    public Set<RpRepParameters> getRpRepParameterses() {
        return this.rpRepParameterses;
    }
    
    public void setRpRepParameterses(Set<RpRepParameters> rpRepParameterses) {
        this.rpRepParameterses = rpRepParameterses;
    }

    /**
     * CollectionUtils.isEmpty is true for both null and an empty set. So a new RpReports() with
     * its default empty set ends with null here, a set with entries is left as is, and userses is
     * never touched. Callers must null-check getRpRepParameterses after this call.
     */
    @Override
    public void setToNullEmptyCollections() {
        if (CollectionUtils.isEmpty(getRpRepParameterses())) {
            rpRepParameterses = null;
        }
    }
    /**
     * Inverse side; the Users entity's rpReportses collection owns the join, so changes made only
     * here are not written.
     */
    @ManyToMany(fetch=FetchType.LAZY, mappedBy="rpReportses")
    public Set<Users> getUserses() {
        return this.userses;
    }
    
    public void setUserses(Set<Users> userses) {
        this.userses = userses;
    }


    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        return "RP_REPORTS";
    }

}
