/**
 * Binds this package to the Common namespace with qualified elements.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Common", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
