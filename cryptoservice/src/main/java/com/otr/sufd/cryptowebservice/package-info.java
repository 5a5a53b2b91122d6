/**
 * OTR crypto web service messages; every element is qualified in the service namespace.
 */
@XmlSchema(namespace = "http://cryptowebservice.sufd.otr.com/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.otr.sufd.cryptowebservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
