/*
 * Pairs an account number with its bank; OrganizationType holds one as its optional Account
 * element.
 */
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bank account: its number and the bank holding it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountType", propOrder = {
    "account",
    "bank"
})
public class AccountType {

    // Text, so leading zeros of the number survive.
    @XmlElement(name = "Account", required = true)
    protected String account;
    // Nested BankType, in which BIK is the only required element.
    @XmlElement(name = "Bank", required = true)
    protected BankType bank;

    public String getAccount() {
        return account;
    }

    public void setAccount(String value) {
        this.account = value;
    }

    public BankType getBank() {
        return bank;
    }

    public void setBank(BankType value) {
        this.bank = value;
    }

}
