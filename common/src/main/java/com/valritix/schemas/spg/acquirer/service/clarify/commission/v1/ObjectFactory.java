package com.valritix.schemas.spg.acquirer.service.clarify.commission.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.valritix.schemas.spg.acquirer.service.clarify.commission.v1 package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.acquirer.service.clarify.commission.v1
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ClarifyCommissionResultType }
     */
    public ClarifyCommissionResultType createClarifyCommissionResultType() {
        // Returns a fresh empty instance each call; no fields are filled in.
        return new ClarifyCommissionResultType();
    }

    /**
     * Create an instance of {@link ClarifyCommissionResponseType }
     */
    public ClarifyCommissionResponseType createClarifyCommissionResponseType() {
        // Returns a fresh empty response; the required header and result are still null.
        return new ClarifyCommissionResponseType();
    }

    /**
     * Create an instance of {@link ClarifyCommissionRequestType }
     */
    public ClarifyCommissionRequestType createClarifyCommissionRequestType() {
        // Returns a fresh empty request; the required header and payment details must be set
        // before sending.
        return new ClarifyCommissionRequestType();
    }

}
