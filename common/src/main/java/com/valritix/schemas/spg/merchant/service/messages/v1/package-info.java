/**
 * Puts this package's JAXB types and elements in one XML namespace and requires local elements to
 * be namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.merchant.service.messages.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
