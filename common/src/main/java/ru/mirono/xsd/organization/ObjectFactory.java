/*
 * JAXB registry for this package, so a context built from it can create the organization, account
 * and bank types.
 */
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public OrganizationType createOrganizationType() {
        return new OrganizationType();
    }

    public AccountType createAccountType() {
        return new AccountType();
    }

    public BankType createBankType() {
        return new BankType();
    }

}
