/**
 * Qualifies every element of the confirm-payment classes with the confirm-payment v1 namespace.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/service/confirm/payment/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.service.confirm.payment.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
