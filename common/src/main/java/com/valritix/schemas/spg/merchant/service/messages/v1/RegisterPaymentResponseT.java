package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegisterPaymentResponseT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentResponseT", propOrder = {
    "response",
    "signature"
})
public class RegisterPaymentResponseT {

  // The response field uses RegisterPaymentMerchantResponseType, a merchant-specific type, rather
  // than a plain response type.
  @XmlElement(required = true)
  protected RegisterPaymentMerchantResponseType response;

  /**
   * XML Signature.
   */
  protected XMLDSigSignatureType signature;

  /**
   * Gets the value of the response property.
   *
   * @return possible object is
   * {@link RegisterPaymentMerchantResponseType }
   */
  public RegisterPaymentMerchantResponseType getResponse() {
    return response;
  }

  /**
   * Sets the value of the response property.
   *
   * @param value allowed object is
   *              {@link RegisterPaymentMerchantResponseType }
   */
  public void setResponse(RegisterPaymentMerchantResponseType value) {
    this.response = value;
  }

  /**
   * XML Signature.
   *
   * @return possible object is
   * {@link XMLDSigSignatureType }
   */
  public XMLDSigSignatureType getSignature() {
    // This field is optional and may be null. When present it is serialized after response.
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
