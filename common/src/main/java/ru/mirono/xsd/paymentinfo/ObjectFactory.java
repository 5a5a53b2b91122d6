/*
 * JAXB registry for the payment types. The nested AdditionalData has its own factory method
 * because it is a separate anonymous complex type.
 */
package ru.mirono.xsd.paymentinfo;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public PaymentInfoType createPaymentInfoType() {
        return new PaymentInfoType();
    }

    public PaymentType createPaymentType() {
        return new PaymentType();
    }

    public PaymentType.AdditionalData createPaymentTypeAdditionalData() {
        return new PaymentType.AdditionalData();
    }

    public PaymentIdentificationDataType createPaymentIdentificationDataType() {
        return new PaymentIdentificationDataType();
    }

}
