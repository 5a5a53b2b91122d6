package com.valritix.schemas.spg.acquirer.service.receive.commission.v1;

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
 * <p>Java class for ReceiveCommissionRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReceiveCommissionRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="requestHeader" type="{http://schemas.valritix.com/spg/service/common/v1}HeaderRequestType"/>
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
@XmlType(name = "ReceiveCommissionRequestType", propOrder = {
    "requestHeader"
})
public class ReceiveCommissionRequestType {

    /**
     * Nested HeaderRequestType structure.
     * 
     */
    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    // Declared as an XML ID, so within one document this value must be unique and usable as a
    // reference target, for example by a signature. The collapsing adapter trims the value and
    // folds internal whitespace runs, so " a  b " is read as "a b".
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Nested HeaderRequestType structure.
     * 
     * @return
     *     possible object is
     *     {@link HeaderRequestType }
     *     
     */
    public HeaderRequestType getRequestHeader() {
        // May return null when the element was absent from the input, even though the schema marks
        // it required.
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
        // No check on null here; passing null omits the required element when marshalling, which
        // makes the output fail schema validation.
        this.requestHeader = value;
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
        // Null when the Id attribute was absent; the attribute is optional.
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
        // No whitespace collapsing happens here, only while reading XML, so a value set with extra
        // spaces is written as given.
        this.id = value;
    }

}
