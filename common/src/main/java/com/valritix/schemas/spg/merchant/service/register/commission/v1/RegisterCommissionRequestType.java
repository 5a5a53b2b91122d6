package com.valritix.schemas.spg.merchant.service.register.commission.v1;

import com.valritix.schemas.spg.service.common.v1.CommissionType;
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
 * <p>Java class for RegisterCommissionRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterCommissionRequestType", propOrder = {
    "requestHeader",
    "commission"
})
public class RegisterCommissionRequestType {

    // Both elements are required by the schema, so the binding writes an empty placeholder rather
    // than omitting them when null; propOrder fixes header before commission on the wire.
    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    @XmlElement(required = true)
    protected CommissionType commission;
    // Serialized as the XML attribute "Id" with whitespace collapsed; as an XmlID its value must
    // be unique among IDs within one document.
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
        // Returns the live field, so changes to the returned header are seen by this request.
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
     * Gets the value of the commission property.
     *
     * @return possible object is
     *         {@link CommissionType }
     */
    public CommissionType getCommission() {
        return commission;
    }

    /**
     * Sets the value of the commission property.
     *
     * @param value allowed object is
     *              {@link CommissionType }
     */
    public void setCommission(CommissionType value) {
        this.commission = value;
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
