/**
 * Qualifies this package's elements with the PaymentInfo schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/PaymentInfo", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.xsd.paymentinfo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
