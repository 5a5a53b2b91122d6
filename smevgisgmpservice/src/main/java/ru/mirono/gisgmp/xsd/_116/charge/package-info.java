/**
 * GIS GMP 1.16 Charge types; every element is qualified.
 */
@XmlSchema(namespace = "http://mirono.ru/gisgmp/xsd/116/Charge", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.gisgmp.xsd._116.charge;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
