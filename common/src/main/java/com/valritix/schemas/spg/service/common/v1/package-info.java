/**
 * Puts every element of this package's classes in the common v1 namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/spg/service/common/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
