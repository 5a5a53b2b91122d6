/**
 * Binds the package's JAXB types to one XML namespace and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/merchant/service/payment/status/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
