package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A participant of an exchange (sender, recipient or initiator): the partner key and its short
 * name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemType", propOrder = {
    "id",
    "shortName"
})
public class SystemType {

    // Every sender, recipient and initiator needs an id. shortName is optional, and null leaves it
    // out.
    @XmlElement(required = true)
    protected String id;
    protected String shortName;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

}
