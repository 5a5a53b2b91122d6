/*
 * Gives a payee's requisites in a catalog service entry: INN and KPP strings plus an Accounts
 * wrapper that gathers every Account element into one list of AccountCatalogType. Unlike
 * OrganizationType, which holds one account, a payee may list several, read through
 * getAccounts().getAccount().
 */
package ru.mirono.gisgmp.xsd._116.organization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PayeeType complex type: a payee's INN, KPP and accounts.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayeeType", propOrder = {
    "inn",
    "kpp",
    "accounts"
})
public class PayeeType {

    @XmlElement(name = "INN", required = true)
    protected String inn;
    @XmlElement(name = "KPP", required = true)
    protected String kpp;
    // The wrapper is null when unmarshalled XML lacks Accounts, so callers check it before
    // reaching the list.
    @XmlElement(name = "Accounts", required = true)
    protected PayeeType.Accounts accounts;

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

    public PayeeType.Accounts getAccounts() {
        return accounts;
    }

    public void setAccounts(PayeeType.Accounts value) {
        this.accounts = value;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "account"
    })
    public static class Accounts {

        @XmlElement(name = "Account", required = true)
        protected List<AccountCatalogType> account;

        /**
         * Live list: changes to it change this object; there is no setter.
         */
        public List<AccountCatalogType> getAccount() {
            // Lazy creation means an Accounts element with no Account children yields an empty
            // list, never null, and adding to that list is the only way to fill it.
            if (account == null) {
                account = new ArrayList<AccountCatalogType>();
            }
            return this.account;
        }

    }

}
