/*
 * Identifies one side of an SMEV exchange by code and name, and MessageType uses it for both
 * sender and recipient. Both elements are required in the schema, but JAXB does not check this
 * when unmarshalling without a schema set, so either getter may return null.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrgExternalType complex type: a participant's code and name.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrgExternalType", propOrder = {
    "code",
    "name"
})
public class OrgExternalType {

    @XmlElement(name = "Code", required = true)
    protected String code;
    @XmlElement(name = "Name", required = true)
    protected String name;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
