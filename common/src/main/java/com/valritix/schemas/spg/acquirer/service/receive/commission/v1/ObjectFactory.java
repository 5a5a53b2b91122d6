package com.valritix.schemas.spg.acquirer.service.receive.commission.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.valritix.schemas.spg.acquirer.service.receive.commission.v1 package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.acquirer.service.receive.commission.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ReceiveCommissionResponseType }
     * 
     */
    public ReceiveCommissionResponseType createReceiveCommissionResponseType() {
        // Each call returns a fresh, empty instance; all fields start null, so required elements
        // must be set before marshalling.
        return new ReceiveCommissionResponseType();
    }

    /**
     * Create an instance of {@link ReceiveCommissionResultType }
     * 
     */
    public ReceiveCommissionResultType createReceiveCommissionResultType() {
        // Returns a new empty result object, with no state shared with earlier calls.
        return new ReceiveCommissionResultType();
    }

    /**
     * Create an instance of {@link ReceiveCommissionRequestType }
     * 
     */
    public ReceiveCommissionRequestType createReceiveCommissionRequestType() {
        // Returns a new empty request; the required requestHeader stays null until set.
        return new ReceiveCommissionRequestType();
    }

}
