/*
 * Element type with no fields beyond DiscountType, bound to an anonymous schema type.
 */
package ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class MultiplierSize extends DiscountType {

}
