/**
 * Binds this package to the BudgetIndex namespace with qualified elements.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/BudgetIndex", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.xsd.budgetindex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
