package com.valritix.schemas.spg.service.confirm.payment.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.schemas.spg.service.confirm.payment.v1 package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.service.confirm.payment.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Only returns new empty instances; listing a type here registers it with a JAXB context built
     * from this package.
     */
    public ConfirmPaymentResponseType createConfirmPaymentResponseType() {
        return new ConfirmPaymentResponseType();
    }

    public ConfirmationType createConfirmationType() {
        return new ConfirmationType();
    }

    public ConfirmPaymentRequestType createConfirmPaymentRequestType() {
        return new ConfirmPaymentRequestType();
    }
    
    public ConfirmPaymentInformationType createConfirmPaymentInformationType() {
        return new ConfirmPaymentInformationType();
    }

}
