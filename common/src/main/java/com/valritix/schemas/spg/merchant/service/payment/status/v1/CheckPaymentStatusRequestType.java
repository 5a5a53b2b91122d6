package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly, so renaming a field changes the XML element name unless an explicit
 * name is given. The propOrder list fixes the element order on the wire and must name every bound
 * field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusRequestType", propOrder = {
        "requestHeader",
        "paymentUUID",
        "isHistory"
})
public class CheckPaymentStatusRequestType {

    // A required element. JAXB marks it in the generated schema but does not reject a null when
    // marshalling unless schema validation is switched on.
    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    @XmlElement(required = true)
    protected String paymentUUID;
    // The schema default of false applies only to an empty element in the document. An absent
    // element leaves the field null, so callers must treat null as false themselves.
    @XmlElement(defaultValue = "false")
    protected Boolean isHistory;
    // The Id attribute is collapsed (whitespace trimmed and runs merged) and registered as an
    // XmlID. Its value must be unique across the document and a valid NCName, or any XmlIDREF
    // lookup will fail.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Gets the value of the requestHeader property.
     *
     * @return possible object is
     *         {@link HeaderRequestType }
     */
    public HeaderRequestType getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets the value of the requestHeader property.
     *
     * @param value allowed object is
     *              {@link HeaderRequestType }
     */
    public void setRequestHeader(HeaderRequestType value) {
        this.requestHeader = value;
    }

    /**
     * Gets the value of the paymentUUID property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPaymentUUID() {
        return paymentUUID;
    }

    /**
     * Sets the value of the paymentUUID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPaymentUUID(String value) {
        this.paymentUUID = value;
    }

    /**
     * Gets the value of the isHistory property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isIsHistory() {
        return isHistory;
    }

    /**
     * Sets the value of the isHistory property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsHistory(Boolean value) {
        this.isHistory = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

}
