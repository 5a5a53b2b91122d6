/**
 * Binds the package's JAXB types to their namespace, with child elements namespace-qualified in
 * XML.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/acquirer/service/receive/commission/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.acquirer.service.receive.commission.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
