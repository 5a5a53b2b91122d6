/**
 * BSS CryptoService messages; every element is qualified in the service namespace.
 */
@XmlSchema(namespace = "http://www.bss-s.ru/CryptoService/1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.dravevel.cryptoservice._1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
