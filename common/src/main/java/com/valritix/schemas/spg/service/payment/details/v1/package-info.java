/**
 * Places all elements of the payment-details classes, including the paymentDetails root, in this
 * namespace, qualified.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/service/payment/details/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.service.payment.details.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
