/*
 * Gives the requisites of one organization, as ChargeType uses them for a charge's supplier: two
 * identifying strings and a single account with its bank. Marshalling writes INN, KPP and Account
 * in that propOrder sequence.
 */
package ru.mirono.gisgmp.xsd._116.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrganizationType complex type: an organization's INN, KPP and account.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganizationType", propOrder = {
    "inn",
    "kpp",
    "account"
})
public class OrganizationType {

    // INN and KPP are plain strings, so leading zeros survive unchanged and no length or digit
    // check is applied.
    @XmlElement(name = "INN", required = true)
    protected String inn;
    @XmlElement(name = "KPP", required = true)
    protected String kpp;
    @XmlElement(name = "Account", required = true)
    protected AccountType account;

    public String getINN() {
        return inn;
    }

    public void setINN(String value) {
        this.inn = value;
    }

    public String getKPP() {
        return kpp;
    }

    public void setKPP(String value) {
        this.kpp = value;
    }

    public AccountType getAccount() {
        return account;
    }

    public void setAccount(AccountType value) {
        this.account = value;
    }

}
