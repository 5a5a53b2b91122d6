/**
 * GIS GMP 1.16 MessageData types; every element is qualified.
 */
@XmlSchema(namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.gisgmp.xsd._116.messagedata;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
