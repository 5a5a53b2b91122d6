package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds repeated paymentUUID string elements for batch status requests.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentUUIDListType", propOrder = {
        "paymentUUID"
})
public class PaymentUUIDListType {

    // Required in the schema, so there must be at least one UUID. Duplicates and blank values are
    // not checked here.
    @XmlElement(required = true)
    protected List<String> paymentUUID;

    /**
     * Gets the value of the paymentUUID property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paymentUUID property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getPaymentUUID().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     * @return The value of the paymentUUID property.
     */
    public List<String> getPaymentUUID() {
        // The list is created lazily so this getter never returns null. Changes to the returned
        // list change this object directly.
        if (paymentUUID == null) {
            paymentUUID = new ArrayList<String>();
        }
        return this.paymentUUID;
    }

}
