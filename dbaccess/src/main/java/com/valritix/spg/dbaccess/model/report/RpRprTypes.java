/*
 * JPA lookup entity for report parameter types, keyed by code, with a display name and the inverse
 * list of parameters of that type. The constants are the code values; getCode also implements
 * CodedEntity.
 */
package com.valritix.spg.dbaccess.model.report;

import com.valritix.spg.dbaccess.model.CodedEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * Справочник типов параметров отчета
 */
@Entity(name = "RP_RPR_TYPES")
public class RpRprTypes implements java.io.Serializable, CodedEntity {
    //Коды типов параметров отчета
    public static final String DATE_TYPE = "Date";
    /**
     * Codes are mixed-case strings such as "Number", so lookups must match case exactly; the
     * column allows up to 50 characters.
     */
    public static final String NUMBER_TYPE = "Number";
    public static final String STRING_TYPE = "String";
    public static final String BOOLEAN_TYPE = "Boolean";
    public static final String INTERVAL_DATE_TYPE = "IntervalDate";
    public static final String INTERVAL_NUMBER_TYPE = "IntervalNumber";
    public static final String ARRAY_STRING_TYPE = "ArrayString";
    public static final String ARRAY_NUMBER_TYPE = "ArrayNumber";

    /**
     * Primary key in CODE.
     */
    private String code;
    private String name;
    /**
     * Starts empty, so the getter returns a non-null set on a new instance.
     */
    private Set<RpRepParameters> rpRepParameterses = new HashSet<RpRepParameters>(0);

    public RpRprTypes() {
    }

	
    public RpRprTypes(String code) {
        this.code = code;
    }
    public RpRprTypes(String code, String name) {
        this.code = code;
        this.name = name;
    }
    public RpRprTypes(String code, String name, Set<RpRepParameters> rpRepParameterses) {
        this.code = code;
        this.name = name;
        this.rpRepParameterses = rpRepParameterses;
    }
   
    @Override
    @Id
    @Column(name = "CODE", unique = true, nullable = false, length = 50)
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
    /**
     * Inverse side of RpRepParameters.rpRprTypes with no cascade; changes here neither save nor
     * delete parameters.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "rpRprTypes")
    public Set<RpRepParameters> getRpRepParameterses() {
        return this.rpRepParameterses;
    }
    
    public void setRpRepParameterses(Set<RpRepParameters> rpRepParameterses) {
        this.rpRepParameterses = rpRepParameterses;
    }
}
