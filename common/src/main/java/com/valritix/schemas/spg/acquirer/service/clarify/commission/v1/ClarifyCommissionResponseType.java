package com.valritix.schemas.spg.acquirer.service.clarify.commission.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ClarifyCommissionResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClarifyCommissionResponseType", propOrder = {
        "responseHeader",
        "requestHeader",
        "clarifyCommissionResult"
})
public class ClarifyCommissionResponseType {

    // Required by the schema but not enforced here; a null header is left out of the output.
    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    // No required flag, so the echoed request header is optional and may be null after
    // unmarshalling.
    protected HeaderRequestType requestHeader;
    // Required by the schema, yet only enforced if the marshaller validates against it.
    @XmlElement(required = true)
    protected ClarifyCommissionResultType clarifyCommissionResult;
    // Serialised as the "Id" attribute and registered as an XML ID, so values must be unique
    // within one document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Gets the value of the responseHeader property.
     *
     * @return possible object is
     * {@link HeaderResponseType }
     */
    public HeaderResponseType getResponseHeader() {
        return responseHeader;
    }

    /**
     * Sets the value of the responseHeader property.
     *
     * @param value allowed object is
     *              {@link HeaderResponseType }
     */
    public void setResponseHeader(HeaderResponseType value) {
        this.responseHeader = value;
    }

    /**
     * Gets the value of the requestHeader property.
     *
     * @return possible object is
     * {@link HeaderRequestType }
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
        // Null is allowed and leaves the optional header out of the output.
        this.requestHeader = value;
    }

    /**
     * Gets the value of the clarifyCommissionResult property.
     *
     * @return possible object is
     * {@link ClarifyCommissionResultType }
     */
    public ClarifyCommissionResultType getClarifyCommissionResult() {
        return clarifyCommissionResult;
    }

    /**
     * Sets the value of the clarifyCommissionResult property.
     *
     * @param value allowed object is
     *              {@link ClarifyCommissionResultType }
     */
    public void setClarifyCommissionResult(ClarifyCommissionResultType value) {
        this.clarifyCommissionResult = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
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
        // Whitespace collapsing applies only when the value is read from XML.
        this.id = value;
    }

}
