package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import com.valritix.schemas.spg.service.common.v1.DeadPaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request for dead payments. The parameters element is an anonymous type that extends
 * DeadPaymentsParametersType with a list of status codes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetDeadPaymentsRequestType", propOrder = {
        "requestHeader",
        "deadPaymentsParameters"
})
public class GetDeadPaymentsRequestType {

    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    // The nested class type comes from an anonymous schema type. Replacing it with the plain base
    // type would drop the statuses element.
    @XmlElement(required = true)
    protected GetDeadPaymentsRequestType.DeadPaymentsParameters deadPaymentsParameters;
    // The Id is collapsed and registered as an XmlID, so it must be a unique NCName.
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
     * Gets the value of the deadPaymentsParameters property.
     *
     * @return possible object is
     *         {@link GetDeadPaymentsRequestType.DeadPaymentsParameters }
     */
    public GetDeadPaymentsRequestType.DeadPaymentsParameters getDeadPaymentsParameters() {
        return deadPaymentsParameters;
    }

    /**
     * Sets the value of the deadPaymentsParameters property.
     *
     * @param value allowed object is
     *              {@link GetDeadPaymentsRequestType.DeadPaymentsParameters }
     */
    public void setDeadPaymentsParameters(GetDeadPaymentsRequestType.DeadPaymentsParameters value) {
        this.deadPaymentsParameters = value;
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


    /**
     * <p>Java class for anonymous complex type extending
     * {@link DeadPaymentsParametersType } with a list of statuses.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "statuses"
    })
    public static class DeadPaymentsParameters
            extends DeadPaymentsParametersType
    {

        // Required, so the schema expects at least one status code. An empty list would marshal no
        // statuses elements at all.
        @XmlElement(required = true)
        protected List<DeadPaymentStatusCode> statuses;

        /**
         * Gets the value of the statuses property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the statuses property.
         *
         * <p> For example, to add a new item, do as follows:
         * <pre>
         *    getStatuses().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DeadPaymentStatusCode }
         *
         *
         * @return The value of the statuses property.
         */
        public List<DeadPaymentStatusCode> getStatuses() {
            // The list is created lazily, so this getter never returns null and callers add to it
            // in place. JAXB also populates it directly during unmarshalling.
            if (statuses == null) {
                statuses = new ArrayList<DeadPaymentStatusCode>();
            }
            return this.statuses;
        }

    }

}
