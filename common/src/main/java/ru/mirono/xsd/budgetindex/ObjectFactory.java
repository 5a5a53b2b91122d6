/*
 * Registry that lets a JAXBContext built for this package create BudgetIndexType.
 */
package ru.mirono.xsd.budgetindex;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public BudgetIndexType createBudgetIndexType() {
        return new BudgetIndexType();
    }

}
