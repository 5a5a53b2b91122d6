package com.valritix.schemas.spg.acquirer.service.receive.commission.v1;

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
 * <p>Java class for ReceiveCommissionResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReceiveCommissionResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="responseHeader" type="{http://schemas.valritix.com/spg/service/common/v1}HeaderResponseType"/>
 *         &lt;element name="requestHeader" type="{http://schemas.valritix.com/spg/service/common/v1}HeaderRequestType" minOccurs="0"/>
 *         &lt;element name="receiveCommissionResult" type="{http://schemas.valritix.com/spg/acquirer/service/receive/commission/v1}ReceiveCommissionResultType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceiveCommissionResponseType", propOrder = {
    "responseHeader",
    "requestHeader",
    "receiveCommissionResult"
})
public class ReceiveCommissionResponseType {

    /**
     * Nested HeaderResponseType structure.
     * 
     */
    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    /**
     * Nested HeaderRequestType structure.
     * 
     */
    protected HeaderRequestType requestHeader;
    /**
     * Elements is a root element of answer to ReceiveCommission service.
     * 
     */
    @XmlElement(required = true)
    protected ReceiveCommissionResultType receiveCommissionResult;
    // XML ID attribute: it must be unique within the document, and whitespace is collapsed while
    // reading, so " x  y " becomes "x y".
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Nested HeaderResponseType structure.
     * 
     * @return
     *     possible object is
     *     {@link HeaderResponseType }
     *     
     */
    public HeaderResponseType getResponseHeader() {
        // Null if the incoming response lacked this required element.
        return responseHeader;
    }

    /**
     * Sets the value of the responseHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderResponseType }
     *     
     */
    public void setResponseHeader(HeaderResponseType value) {
        // Setting null drops the required responseHeader from the output, which then fails schema
        // validation.
        this.responseHeader = value;
    }

    /**
     * Nested HeaderRequestType structure.
     * 
     * @return
     *     possible object is
     *     {@link HeaderRequestType }
     *     
     */
    public HeaderRequestType getRequestHeader() {
        // Optional element (minOccurs 0), so null is a normal result here, not an error.
        return requestHeader;
    }

    /**
     * Sets the value of the requestHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderRequestType }
     *     
     */
    public void setRequestHeader(HeaderRequestType value) {
        // Null is allowed and simply leaves the optional requestHeader out of the output.
        this.requestHeader = value;
    }

    /**
     * Elements is a root element of answer to ReceiveCommission service.
     * 
     * @return
     *     possible object is
     *     {@link ReceiveCommissionResultType }
     *     
     */
    public ReceiveCommissionResultType getReceiveCommissionResult() {
        // Null only when the input broke the schema, because this element is required.
        return receiveCommissionResult;
    }

    /**
     * Sets the value of the receiveCommissionResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReceiveCommissionResultType }
     *     
     */
    public void setReceiveCommissionResult(ReceiveCommissionResultType value) {
        // The element order on output follows propOrder (responseHeader, requestHeader,
        // receiveCommissionResult), not the order in which setters are called.
        this.receiveCommissionResult = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        // Null when the optional Id attribute was absent.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // The value must be unique among IDs in the same document.
        this.id = value;
    }

}
