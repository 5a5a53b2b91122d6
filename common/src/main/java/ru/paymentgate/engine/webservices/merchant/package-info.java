/**
 * Qualifies this package's elements with the merchant web service namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://engine.paymentgate.ru/webservices/merchant", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package ru.paymentgate.engine.webservices.merchant;
