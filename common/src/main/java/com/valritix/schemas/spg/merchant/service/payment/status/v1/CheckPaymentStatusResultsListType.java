package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A wrapper around repeated paymentStatusResult elements, each one describing a single payment,
 * used by the batch status response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusResultsListType", propOrder = {
        "paymentStatusResult"
})
public class CheckPaymentStatusResultsListType {

    // Required means at least one element in the schema. An empty list marshals to nothing, which
    // a validating reader would reject.
    @XmlElement(required = true)
    protected List<CheckPaymentStatusResultListType> paymentStatusResult;

    /**
     * Gets the value of the paymentStatusResult property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paymentStatusResult property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getPaymentStatusResult().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CheckPaymentStatusResultListType }
     *
     *
     * @return The value of the paymentStatusResult property.
     */
    public List<CheckPaymentStatusResultListType> getPaymentStatusResult() {
        // The list is created lazily, so this getter never returns null. JAXB fills the same list
        // during unmarshalling, which is why there is no setter.
        if (paymentStatusResult == null) {
            paymentStatusResult = new ArrayList<CheckPaymentStatusResultListType>();
        }
        return this.paymentStatusResult;
    }

}
