/**
 * Puts this package's JAXB types in the clarify-commission namespace, with local elements
 * namespace-qualified unless overridden.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/acquirer/service/clarify/commission/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.acquirer.service.clarify.commission.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
