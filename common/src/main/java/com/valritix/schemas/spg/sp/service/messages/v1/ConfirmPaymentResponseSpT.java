/*
 * Response counterpart of the request wrapper: it pairs a confirm-payment response with an
 * optional XML digital signature. Under field access, JAXB binds the two fields directly in the
 * order response, then signature. The accessors do nothing beyond storing and returning.
 */
package com.valritix.schemas.spg.sp.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmPaymentResponseSpT", propOrder = {
    "response",
    "signature"
})
public class ConfirmPaymentResponseSpT {

    // Required only in the schema mapping, because setResponse does not check for null.
    @XmlElement(required = true)
    protected ConfirmPaymentResponseType response;
    // Unannotated, so it becomes an optional signature element after response.
    protected XMLDSigSignatureType signature;

    public ConfirmPaymentResponseType getResponse() {
        return response;
    }

    public void setResponse(ConfirmPaymentResponseType value) {
        this.response = value;
    }

    public XMLDSigSignatureType getSignature() {
        return signature;
    }

    public void setSignature(XMLDSigSignatureType value) {
        this.signature = value;
    }

}
