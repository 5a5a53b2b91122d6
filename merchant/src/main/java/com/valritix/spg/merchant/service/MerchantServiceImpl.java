/*
 * Implements the merchant web service interface by handing each request, together with the shared
 * web service context, to one operation object per call and returning that object's response
 * unchanged. All six methods follow the same shape: open a Spring transaction, delegate, and let
 * any FaultResponse from the operation propagate to the caller. No state is kept between calls
 * beyond the injected fields, so the operations own all validation and persistence.
 */
package com.valritix.spg.merchant.service;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResponseType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesResponseType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsResponseType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionRequestType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionResponseType;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.merchant.service.v1.MerchantServiceInterface;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.spg.merchant.operation.CheckPaymentStatusOperation;
import com.valritix.spg.merchant.operation.CheckPaymentStatusesOperation;
import com.valritix.spg.merchant.operation.ConfirmPaymentOperation;
import com.valritix.spg.merchant.operation.GetDeadPaymentsOperation;
import com.valritix.spg.merchant.operation.RegisterCommissionOperation;
import com.valritix.spg.merchant.operation.RegisterPaymentOperation;

import javax.annotation.Resource;
import javax.xml.ws.WebServiceContext;

import org.springframework.transaction.annotation.Transactional;

public class MerchantServiceImpl implements MerchantServiceInterface {
    /**
     * The public no-argument constructor lets the container create the instance before it fills
     * the annotated fields; none of them is set here, so they remain null until injection runs.
     */
    public MerchantServiceImpl() {
    }

    /**
     * Resolved by the container to the current request's context, so each operation can read
     * message or security data for the call it serves.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Each operation field is injected as a resource and is called by exactly one method below.
     */
    @Resource
    private RegisterCommissionOperation registerCommissionOperation;

    @Resource
    private CheckPaymentStatusOperation checkPaymentStatusOperation;

    @Resource
    private CheckPaymentStatusesOperation checkPaymentStatusesOperation;

    @Resource
    private RegisterPaymentOperation registerPaymentOperation;

    @Resource
    private ConfirmPaymentOperation confirmPaymentOperation;

    @Resource
    private GetDeadPaymentsOperation getDeadPaymentsOperation;

    /**
     * Выполняет операцию регистрации платежа.
     */
    @Transactional
    public RegisterPaymentMerchantResponseType registerPayment(
        RegisterPaymentRequestType registerPaymentRequest)
        throws FaultResponse {
        // The context is passed with every request so the operation, not this class, inspects the
        // caller; the transaction covers the whole registration.
        return registerPaymentOperation.registerPayment(registerPaymentRequest, context);
    }

    /**
     * Выполняет операцию по запросу проверки текущего статуса платежа.
     */
    @Transactional
    public CheckPaymentStatusResponseType checkPaymentStatus(
        CheckPaymentStatusRequestType checkPaymentStatusRequest)
        throws FaultResponse {
        return checkPaymentStatusOperation.checkPaymentStatus(checkPaymentStatusRequest, context);
    }

    @Transactional
    public CheckPaymentStatusesResponseType checkPaymentStatuses(
        CheckPaymentStatusesRequestType checkPaymentStatusesRequest)
        throws FaultResponse {
        // Batch counterpart of checkPaymentStatus; the whole batch runs within a single
        // transaction.
        return checkPaymentStatusesOperation.checkPaymentStatuses(checkPaymentStatusesRequest, context);
    }

    @Transactional
    public RegisterCommissionResponseType registerCommission(
        RegisterCommissionRequestType registerCommissionRequest)
        throws FaultResponse {
        return registerCommissionOperation.registerCommission(registerCommissionRequest, context);
    }

    @Transactional
    public ConfirmPaymentResponseType confirmPayment(
        ConfirmPaymentRequestType confirmPaymentRequest)
        throws FaultResponse {
        return confirmPaymentOperation.confirmPayment(confirmPaymentRequest, context);
    }

    @Transactional
    public GetDeadPaymentsResponseType getDeadPayments(
        GetDeadPaymentsRequestType getDeadPaymentsRequest)
        throws FaultResponse {
        // Like the other methods, returns whatever the operation builds, including null, without
        // wrapping or checking it.
        return getDeadPaymentsOperation.getDeadPayments(getDeadPaymentsRequest, context);
    }
}
