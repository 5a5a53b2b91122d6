/**
 * Qualified form puts every local element of this package, and the ReportFormat type, in the
 * namespace of report-types-v1.xsd.
 */
@XmlSchema(namespace = "http://schemas.valritix.com/report/service/types/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.schemas.report.service.types.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
