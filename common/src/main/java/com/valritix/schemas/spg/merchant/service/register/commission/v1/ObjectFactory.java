/*
 * JAXB registry for the commission registration messages; each factory method returns a new, empty
 * request or response object for JAXB or callers to fill.
 */
package com.valritix.schemas.spg.merchant.service.register.commission.v1;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public RegisterCommissionRequestType createRegisterCommissionRequestType() {
        return new RegisterCommissionRequestType();
    }

    public RegisterCommissionResponseType createRegisterCommissionResponseType() {
        return new RegisterCommissionResponseType();
    }

}
