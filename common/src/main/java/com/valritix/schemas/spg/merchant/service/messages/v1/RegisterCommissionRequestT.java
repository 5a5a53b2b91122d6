package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionRequestType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegisterCommissionRequestT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterCommissionRequestT", propOrder = {
    "request",
    "signature"
})
public class RegisterCommissionRequestT {

  // required=true makes request a mandatory schema element. The setter still accepts null, so
  // nothing here enforces it at runtime.
  @XmlElement(required = true)
  protected RegisterCommissionRequestType request;

  /**
   * XML Signature.
   */
  protected XMLDSigSignatureType signature;

  /**
   * Gets the value of the request property.
   *
   * @return possible object is
   * {@link RegisterCommissionRequestType }
   */
  public RegisterCommissionRequestType getRequest() {
    return request;
  }

  /**
   * Sets the value of the request property.
   *
   * @param value allowed object is
   *              {@link RegisterCommissionRequestType }
   */
  public void setRequest(RegisterCommissionRequestType value) {
    this.request = value;
  }

  /**
   * XML Signature.
   *
   * @return possible object is
   * {@link XMLDSigSignatureType }
   */
  public XMLDSigSignatureType getSignature() {
    // Signature has no required flag, so it is optional and returns null when the message is
    // unsigned.
    return signature;
  }

  /**
   * Задает значение свойства signature.
   *
   * @param value allowed object is
   *              {@link XMLDSigSignatureType }
   */
  public void setSignature(XMLDSigSignatureType value) {
    // propOrder puts signature after request in the XML. A signature computed over the serialized
    // message depends on that fixed order.
    this.signature = value;
  }
}
