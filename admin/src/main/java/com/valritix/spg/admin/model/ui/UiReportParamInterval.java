package com.valritix.spg.admin.model.ui;

import java.io.Serializable;

/**
 * One bound of an interval report parameter: the report gets it as a parameter of its own name.
 */
public class UiReportParamInterval implements Serializable {

    /** 1 for the start of the interval, 2 for its end. */
    private byte sequence;
    /** Guid of the interval parameter. */
    private String guid;
    private String name;
    private String label;
    private String description;

    /**
     * This no-argument constructor exists for bean creation. sequence stays 0 here, which is
     * neither bound.
     */
    public UiReportParamInterval() {
    }

    /**
     * sequence has no setter, so only this constructor fixes it.
     */
    public UiReportParamInterval(byte sequence) {
        this.sequence = sequence;
    }

    public byte getSequence() {
        return sequence;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
