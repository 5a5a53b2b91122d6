package com.valritix.schemas.spg.merchant.service.register.commission.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for RegisterCommissionResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterCommissionResponseType", propOrder = {
    "responseHeader",
    "requestHeader",
    "responseResult"
})
public class RegisterCommissionResponseType {

    // Required by the schema, like responseResult; propOrder puts the response header first and
    // the result last.
    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    // The only element without required=true, so it may be absent on the wire and null after
    // unmarshalling.
    protected HeaderRequestType requestHeader;
    @XmlElement(required = true)
    protected ResultResponseType responseResult;
    // Serialized as the "Id" attribute with whitespace collapsed; being an XmlID it must be unique
    // within one document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Gets the value of the responseHeader property.
     *
     * @return possible object is
     *         {@link HeaderResponseType }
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
     *         {@link HeaderRequestType }
     */
    public HeaderRequestType getRequestHeader() {
        // Null when the peer omitted the optional echoed request header.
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
     * Gets the value of the responseResult property.
     *
     * @return possible object is
     *         {@link ResultResponseType }
     */
    public ResultResponseType getResponseResult() {
        return responseResult;
    }

    /**
     * Sets the value of the responseResult property.
     *
     * @param value allowed object is
     *              {@link ResultResponseType }
     */
    public void setResponseResult(ResultResponseType value) {
        this.responseResult = value;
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
