/*
 * Referenced from PaymentType's PaymentIdentificationData element; both children are optional and
 * are left out when null.
 */
package ru.mirono.xsd.paymentinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.xsd.organization.BankType;

/**
 * Who identifies the payment: the bank that took it and the payment's identifier in that system.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentIdentificationDataType", propOrder = {
    "bank",
    "systemIdentifier"
})
public class PaymentIdentificationDataType {

    // The type comes from the organization package, but the Bank element itself takes this
    // package's namespace. Its children Name, CorrespondentBankAccount and BIK take the
    // Organization namespace.
    @XmlElement(name = "Bank")
    protected BankType bank;
    @XmlElement(name = "SystemIdentifier")
    protected String systemIdentifier;

    public BankType getBank() {
        return bank;
    }

    public void setBank(BankType value) {
        this.bank = value;
    }

    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    public void setSystemIdentifier(String value) {
        this.systemIdentifier = value;
    }

}
