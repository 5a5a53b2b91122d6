/**
 * Places every element of this commission package in one namespace and qualifies local elements
 * too.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/merchant/service/register/commission/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.merchant.service.register.commission.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
