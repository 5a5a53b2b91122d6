package com.valritix.schemas.spg.service.payment.details.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.schemas.spg.service.payment.details.v1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.service.payment.details.v1
     * 
     */
    public ObjectFactory() {
    }
    
    public PaymentDetailsType createPaymentDetailsType() {
        return new PaymentDetailsType();
    }

    /**
     * The root element subclass, used where paymentDetails appears as a top-level element.
     */
    public PaymentDetails createPaymentDetails() {
        return new PaymentDetails();
    }
    
    /**
     * The nested list and additional-data types need their own factory methods so JAXB can create
     * them when unmarshalling.
     */
    public PaymentDetailsType.MainSupplierBillIDList createPaymentDetailsTypeMainSupplierBillIDList() {
        return new PaymentDetailsType.MainSupplierBillIDList();
    }
    
    public PaymentDetailsType.AdditionalData createPaymentDetailsTypeAdditionalData() {
        return new PaymentDetailsType.AdditionalData();
    }

}
