/*
 * JPA entity for one parameter of a report: its required type, the owning report, a name that is
 * unique within that report, a label, an optional description and pattern, a required flag, and
 * child interval rows kept in sequence order. As a LoggingBean it exposes a static map from bean
 * property names to column names, plus its entity name, for code that records changes.
 * getIntervalBySequence searches the intervals already attached to this parameter.
 */
package com.valritix.spg.dbaccess.model.report;

import com.valritix.spg.dbaccess.hibernate.LoggingBean;
import com.valritix.spg.dbaccess.model.CommonGuidEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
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
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

/**
 * Параметры отчета
 */
@Entity(name = "RP_REP_PARAMETERS")
@Table(uniqueConstraints =  @UniqueConstraint(columnNames = {"REP_GUID", "NAME"}))
public class RpRepParameters extends CommonGuidEntity implements java.io.Serializable, LoggingBean {
    // Shared by all instances and filled once in the static block below. getLoggingPropertiesMap
    // returns this same map, so a change made through that result affects every instance.
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(7);
    
    private String guid;
    private RpRprTypes rpRprTypes;
    private RpReports rpReports;
    private String name;
    private String label;
    private String description;
    private String pattern;
    // A primitive, so it is false until set, and it can never be null; stored as a one-digit
    // numeric column.
    private boolean isRequired;
    private Set<RpRprInterval> rpRprIntervals = new HashSet<RpRprInterval>(0);
    
    static {
        // Keys are bean property names and values are column names; rpRprTypes maps to its foreign
        // key column RPT_CODE. Neither guid, the owning report nor the intervals are listed, so
        // changes to them have no entry here.
        PROPERTIES_MAP.put("name", "NAME");
        PROPERTIES_MAP.put("label", "LABEL");
        PROPERTIES_MAP.put("description", "DESCRIPTION");
        PROPERTIES_MAP.put("pattern", "PATTERN");
        PROPERTIES_MAP.put("isRequired", "IS_REQUIRED");
        PROPERTIES_MAP.put("rpRprTypes", "RPT_CODE");
    }

    public RpRepParameters() {
    }
	
    // Covers every column that is declared not nullable; description and pattern stay null and the
    // interval set stays empty.
    public RpRepParameters(String guid, RpRprTypes rpRprTypes, RpReports rpReports, String name, String label, boolean isRequired) {
        this.guid = guid;
        this.rpRprTypes = rpRprTypes;
        this.rpReports = rpReports;
        this.name = name;
        this.label = label;
        this.isRequired = isRequired;
    }
    
    public RpRepParameters(String guid, RpRprTypes rpRprTypes, RpReports rpReports, String name, String label, String description, String pattern, boolean isRequired, Set<RpRprInterval> rpRprIntervals) {
        this.guid = guid;
        this.rpRprTypes = rpRprTypes;
        this.rpReports = rpReports;
        this.name = name;
        this.label = label;
        this.description = description;
        this.pattern = pattern;
        this.isRequired = isRequired;
        // Keeps the caller's interval set itself, not a copy.
        this.rpRprIntervals = rpRprIntervals;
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
    // RPT_CODE holds the code of an RpRprTypes row and is required.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RPT_CODE", nullable = false)
    public RpRprTypes getRpRprTypes() {
        return this.rpRprTypes;
    }
    
    public void setRpRprTypes(RpRprTypes rpRprTypes) {
        this.rpRprTypes = rpRprTypes;
    }
    // REP_GUID together with NAME forms the unique constraint declared on the table, so two
    // parameters of one report cannot share a name.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REP_GUID", nullable = false)
    public RpReports getRpReports() {
        return this.rpReports;
    }
    
    public void setRpReports(RpReports rpReports) {
        this.rpReports = rpReports;
    }

    // At most 50 characters; it must be unique among the parameters of the same report.
    @Column(name = "NAME", nullable = false, length = 50)
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    // Required, at most 30 characters.
    @Column(name = "LABEL", nullable = false, length = 30)
    public String getLabel() {
        return this.label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "PATTERN")
    public String getPattern() {
        return this.pattern;
    }
    
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    // The getter name isIsRequired gives the bean property "isRequired", which matches the key
    // used in PROPERTIES_MAP.
    @Column(name = "IS_REQUIRED", nullable = false, precision = 1, scale = 0)
    public boolean isIsRequired() {
        return this.isRequired;
    }
    
    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }
    // Cascade ALL with orphanRemoval: an interval removed from this set is deleted at flush, not
    // just unlinked. When loaded, the set is ordered by id.seqNumber ascending.
    @OneToMany(fetch=FetchType.LAZY, mappedBy="rpRepParameters", cascade=CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id.seqNumber ASC")
    public Set<RpRprInterval> getRpRprIntervals() {
        return this.rpRprIntervals;
    }
    
    public void setRpRprIntervals(Set<RpRprInterval> rpRprIntervals) {
        this.rpRprIntervals = rpRprIntervals;
    }
    
    
    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        return "RP_REP_PARAMETERS";
    }
    
    /**
     * Возвращает RpRprInterval с переданным номером последовательности
     * или null, если такого нет
     */
    @Transient
    public RpRprInterval getIntervalBySequence(byte sequence) {
        // Linear scan over the intervals, which may load the lazy collection first. It returns the
        // first interval whose seqNumber equals the argument; for example, with intervals numbered
        // 1 and 2, asking for 2 returns the second and asking for 3 gives null.
        for (RpRprInterval rpRprInterval : getRpRprIntervals()) {
            if (rpRprInterval.getId().getSeqNumber() == sequence) {
                return rpRprInterval;
            }
        }
        return null;
    }
}
