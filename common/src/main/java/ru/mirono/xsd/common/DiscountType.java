package ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Head type of the Discount substitution group; no message of the gateway carries a discount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiscountType")
public class DiscountType {

}
