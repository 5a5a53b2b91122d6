package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegisterPaymentRequestT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentRequestT", propOrder = {
    "request",
    "signature"
})
public class RegisterPaymentRequestT {

  // The payment request type is imported from a different namespace package than the commission
  // one. Only the envelope lives here.
  @XmlElement(required = true)
  protected RegisterPaymentRequestType request;

  /**
   * XML Signature.
   */
  protected XMLDSigSignatureType signature;

  /**
   * Gets the value of the request property.
   *
   * @return possible object is
   * {@link RegisterPaymentRequestType }
   */
  public RegisterPaymentRequestType getRequest() {
    return request;
  }

  /**
   * Sets the value of the request property.
   *
   * @param value allowed object is
   *              {@link RegisterPaymentRequestType }
   */
  public void setRequest(RegisterPaymentRequestType value) {
    this.request = value;
  }

  /**
   * XML Signature.
   *
   * @return possible object is
   * {@link XMLDSigSignatureType }
   */
  public XMLDSigSignatureType getSignature() {
    // The signature is optional and emitted after request. With FIELD access JAXB reads the field
    // directly, bypassing these accessors.
    return signature;
  }

  /**
   * Sets the value of the signature property.
   *
   * @param value allowed object is
   *              {@link XMLDSigSignatureType }
   */
  public void setSignature(XMLDSigSignatureType value) {
    this.signature = value;
  }

}
