package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Named only by the ObjectFactory; no message uses it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusResultType")
public class CheckPaymentStatusResultType {

}
