/*
 * JAXB-bound fault detail. Because it is declared as the root element named fault, it can be
 * marshalled on its own, which lets it serve as the detail of the FaultResponse exceptions.
 */
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Detail of a SOAP fault (the global "fault" element): error code and error text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultType", propOrder = {
    "errorCode",
    "errorName"
})
@XmlRootElement(name = "fault")
public class FaultType {

    // Marked required in the schema, but the setter does not check for null.
    @XmlElement(required = true)
    protected String errorCode;
    protected String errorName;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String value) {
        this.errorName = value;
    }

}
