/**
 * GIS GMP 1.16 Catalog types; every element is qualified.
 */
@XmlSchema(namespace = "http://mirono.ru/gisgmp/xsd/116/Catalog", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.gisgmp.xsd._116.catalog;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
