/*
 * Extends PaymentType, so its XML carries all the payment elements first and then Payee, KBK,
 * OKATO and Signature. A context built from PaymentType reaches this class through XmlSeeAlso.
 */
package ru.mirono.xsd.paymentinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

import ru.mirono.xsd.organization.OrganizationType;

/**
 * A payment confirmation: the payment plus its payee, KBK and OKATO, signed by the bank.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentInfoType", propOrder = {
    "payee",
    "kbk",
    "okato",
    "signature"
})
public class PaymentInfoType
    extends PaymentType
{

    // Nested OrganizationType, omitted when null.
    @XmlElement(name = "Payee")
    protected OrganizationType payee;
    // Text rather than a number, so codes keep their leading zeros.
    @XmlElement(name = "KBK")
    protected String kbk;
    @XmlElement(name = "OKATO")
    protected String okato;
    // The only element here in the XML Signature namespace; the others take this package's
    // PaymentInfo namespace. Its type binds no content.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected SignatureType signature;

    public OrganizationType getPayee() {
        return payee;
    }

    public void setPayee(OrganizationType value) {
        this.payee = value;
    }

    public String getKBK() {
        return kbk;
    }

    public void setKBK(String value) {
        this.kbk = value;
    }

    public String getOKATO() {
        return okato;
    }

    public void setOKATO(String value) {
        this.okato = value;
    }

    public SignatureType getSignature() {
        return signature;
    }

    public void setSignature(SignatureType value) {
        this.signature = value;
    }

}
