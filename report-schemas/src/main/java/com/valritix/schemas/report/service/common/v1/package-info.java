/**
 * Qualified form puts every local element of this package in the namespace, as the report XSDs
 * declare them.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/report/service/common/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.report.service.common.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
