/**
 * Qualifies this package's elements with the Organization schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Organization", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
