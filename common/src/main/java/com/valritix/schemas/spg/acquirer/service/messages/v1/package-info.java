/**
 * Maps this package's wrapper types to the messages namespace, qualifying their local elements.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.acquirer.service.messages.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
