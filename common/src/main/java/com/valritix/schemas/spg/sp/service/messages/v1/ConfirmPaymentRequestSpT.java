/*
 * Holds a confirm-payment request together with an optional XML digital signature, for JAXB
 * binding. With field access, JAXB reads and writes the two fields directly and emits them in the
 * order request, then signature. The getters and setters only store and return the references.
 */
package com.valritix.schemas.spg.sp.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmPaymentRequestSpT", propOrder = {
    "request",
    "signature"
})
public class ConfirmPaymentRequestSpT {

    // Marked required in the schema mapping, but the setter accepts null, so nothing in this class
    // enforces it.
    @XmlElement(required = true)
    protected ConfirmPaymentRequestType request;
    // Has no annotation, so under field access it maps to an optional element named signature that
    // follows request.
    protected XMLDSigSignatureType signature;

    public ConfirmPaymentRequestType getRequest() {
        return request;
    }

    public void setRequest(ConfirmPaymentRequestType value) {
        this.request = value;
    }

    public XMLDSigSignatureType getSignature() {
        return signature;
    }

    public void setSignature(XMLDSigSignatureType value) {
        this.signature = value;
    }

}
