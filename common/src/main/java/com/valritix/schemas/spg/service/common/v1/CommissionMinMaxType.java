package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Named only by the ObjectFactory; no message uses it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommissionMinMaxType")
public class CommissionMinMaxType {

}
