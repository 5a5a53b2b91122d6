/*
 * JAXB binding of an organization, used as the Payee of PaymentInfoType. INN and KPP are required;
 * the name, OGRN and the nested account are optional and are omitted when null.
 */
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An organization: name, INN, KPP, OGRN and its account.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganizationType", propOrder = {
    "name",
    "inn",
    "kpp",
    "ogrn",
    "account"
})
public class OrganizationType {

    @XmlElement(name = "Name")
    protected String name;
    // Codes are held as text, so leading zeros are kept and no length or digit check is made here.
    @XmlElement(name = "INN", required = true)
    protected String inn;
    @XmlElement(name = "KPP", required = true)
    protected String kpp;
    @XmlElement(name = "OGRN")
    protected String ogrn;
    // Nested AccountType, which in turn carries the bank.
    @XmlElement(name = "Account")
    protected AccountType account;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // The code accessors are upper-case (getINN, setINN), so bean mappers see properties named
    // INN, KPP and OGRN.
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

    public String getOGRN() {
        return ogrn;
    }

    public void setOGRN(String value) {
        this.ogrn = value;
    }

    public AccountType getAccount() {
        return account;
    }

    public void setAccount(AccountType value) {
        this.account = value;
    }

}
