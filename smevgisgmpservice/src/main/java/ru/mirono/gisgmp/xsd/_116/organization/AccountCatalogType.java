/*
 * Pairs one account of a payee with the bank that holds it, as a catalog entry lists it, and
 * PayeeType.Accounts keeps a list of these. Unlike AccountType, the number is bound as Account
 * rather than AccountNumber, so the two classes cannot stand in for each other in XML.
 */
package ru.mirono.gisgmp.xsd._116.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AccountCatalogType complex type: a payee's account in a catalog entry, with its bank.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountCatalogType", propOrder = {
    "account",
    "bank"
})
public class AccountCatalogType {

    @XmlElement(name = "Account", required = true)
    protected String account;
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
