/**
 * SMEV 2 envelope (revision 120315, GIS GMP "unifo" variant); every element is qualified.
 */
@XmlSchema(namespace = "http://smev.gosuslugi.ru/rev120315", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
