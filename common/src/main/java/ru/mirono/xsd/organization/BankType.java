/*
 * JAXB binding of a bank, reused by AccountType and PaymentIdentificationDataType. Its elements
 * are written in the order Name, CorrespondentBankAccount, BIK.
 */
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bank: name, correspondent account and BIK.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankType", propOrder = {
    "name",
    "correspondentBankAccount",
    "bik"
})
public class BankType {

    // Optional, like the correspondent account: a null value leaves the element out.
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "CorrespondentBankAccount")
    protected String correspondentBankAccount;
    // The only required element. The accessors are named getBIK and setBIK, so a bean-style mapper
    // sees a property named BIK.
    @XmlElement(name = "BIK", required = true)
    protected String bik;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCorrespondentBankAccount() {
        return correspondentBankAccount;
    }

    public void setCorrespondentBankAccount(String value) {
        this.correspondentBankAccount = value;
    }

    public String getBIK() {
        return bik;
    }

    public void setBIK(String value) {
        this.bik = value;
    }

}
