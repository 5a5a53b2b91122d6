package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the getDeadPayments parameters; GetDeadPaymentsRequestType.DeadPaymentsParameters adds
 * the statuses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeadPaymentsParametersType")
public class DeadPaymentsParametersType {

}
