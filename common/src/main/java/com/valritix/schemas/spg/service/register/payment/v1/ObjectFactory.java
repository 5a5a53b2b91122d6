package com.valritix.schemas.spg.service.register.payment.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.schemas.spg.service.register.payment.v1 package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.service.register.payment.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Both merchant and acquirer response and result types are registered, so either kind can be
     * bound.
     */
    public RegisterPaymentMerchantResultType createRegisterPaymentMerchantResultType() {
        return new RegisterPaymentMerchantResultType();
    }

    public RegisterPaymentMerchantResponseType createRegisterPaymentMerchantResponseType() {
        return new RegisterPaymentMerchantResponseType();
    }

    /**
     * Each method only returns a new empty instance for JAXB or for callers building a message.
     */
    public RegisterPaymentRequestType createRegisterPaymentRequestType() {
       return new RegisterPaymentRequestType();
    }

    public RegisterPaymentAcquirerResponseType createRegisterPaymentAcquirerResponseType() {
       return new RegisterPaymentAcquirerResponseType();
    }

    public RegisterPaymentAcquirerResultType createRegisterPaymentAcquirerResultType() {
        return new RegisterPaymentAcquirerResultType();
     }
}
