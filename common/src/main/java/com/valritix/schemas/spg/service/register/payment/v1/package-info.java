/**
 * Elements of the register-payment classes default to this namespace, qualified, unless a field
 * names another namespace.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/service/register/payment/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.service.register.payment.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
