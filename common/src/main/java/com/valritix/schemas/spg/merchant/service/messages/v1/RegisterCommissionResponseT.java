package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionResponseType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegisterCommissionResponseT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterCommissionResponseT", propOrder = {
    "response",
    "signature"
})
public class RegisterCommissionResponseT {

  // The response element is mandatory in the schema, yet it is held as a plain field that can be
  // left null.
  @XmlElement(required = true)
  protected RegisterCommissionResponseType response;

  /**
   * XML Signature.
   */
  protected XMLDSigSignatureType signature;

  /**
   * Gets the value of the response property.
   *
   * @return possible object is
   * {@link RegisterCommissionResponseType }
   */
  public RegisterCommissionResponseType getResponse() {
    return response;
  }

  /**
   * Sets the value of the response property.
   *
   * @param value allowed object is
   *              {@link RegisterCommissionResponseType }
   */
  public void setResponse(RegisterCommissionResponseType value) {
    this.response = value;
  }

  /**
   * XML Signature.
   *
   * @return possible object is
   * {@link XMLDSigSignatureType }
   */
  public XMLDSigSignatureType getSignature() {
    // The signature is optional and follows response in document order as fixed by propOrder. It
    // is null when absent.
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
