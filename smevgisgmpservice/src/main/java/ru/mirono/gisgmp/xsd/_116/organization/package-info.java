/**
 * GIS GMP 1.16 Organization types; every element is qualified.
 */
@XmlSchema(namespace = "http://mirono.ru/gisgmp/xsd/116/Organization", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.gisgmp.xsd._116.organization;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
