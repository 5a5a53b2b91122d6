/**
 * Qualified form puts local elements such as request and signature in this namespace too.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.sp.service.messages.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
