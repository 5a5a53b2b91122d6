/*
 * Holds the numeric result codes for the merchant service operations, one nested class per
 * operation. The ten-thousands digit names the operation: 1 RegisterCommission, 2 RegisterPayment,
 * 3 CheckPaymentStatus, 4 ConfirmPayment, 5 GetDeadPayments, 6 CheckPaymentStatuses, 9 Common.
 * Within an operation, suffixes 04 to 11 keep one meaning each, from SYSTEM_EXCEPTION at 04 to
 * SPG_NOT_ACTIVE at 11, except 07, whose role check differs by operation. Suffixes from 12 up are
 * specific to one operation.
 */
package com.valritix.spg.merchant.util;

/**
 * Member classes of an interface are implicitly public and static, so codes are read as
 * MerchantServiceMessagesConstants.RegisterPayment.DUPLICATE_REQUEST with no instance.
 */
public interface MerchantServiceMessagesConstants {

    public class Request {
        /**
         * A string key for a message-context parameter, not a result code.
         */
        public static final String REQUEST_MESSAGE_CONTEXT_PARAM_NAME = "requestString";
    }

    /**
     * Example of the scheme: DUPLICATE_REQUEST is 20000 + 5, matching 10005, 30005, 40005, 50005
     * and 60005 in the other operations. This class runs furthest, to 20023.
     */
    public class RegisterPayment {
        public static final int SYSTEM_EXCEPTION = 20004;
        public static final int DUPLICATE_REQUEST = 20005;
        public static final int PARTNER_NOT_FOUND = 20006;
        /**
         * Suffix 07 here rejects a partner that is neither of two roles; other operations check a
         * single role at 07.
         */
        public static final int PARTNER_NOT_PORTAL_AND_NOT_BROKER = 20007;
        public static final int WRONG_RECIPIENT = 20008;
        public static final int INITIATOR_NOT_FOUND = 20009;
        public static final int PARTNER_NOT_ACTIVE = 20010;
        public static final int SPG_NOT_ACTIVE = 20011;
        public static final int INITIATOR_NOT_ACTIVE = 20012;
        public static final int INITIATOR_IS_NOT_AGGREGATOR = 20013;
        public static final int RECIPIENT_NOT_FOUND = 20014;
        public static final int RECIPIENT_NOT_ACTIVE = 20015;
        public static final int RECIPIENT_NOT_ACQUIRER = 20016;
        public static final int DUPLICATE_PAYMENT = 20017;
        public static final int ACQUIRER_SYSTEM_EXCEPTION = 20018;
        public static final int INITIATOR_REQUIRED = 20019;
        public static final int AGGREGATOR_SYSTEM_EXCEPTION = 20020;
        public static final int AGGREGATOR_CHARGE_FAILED = 20021;
        public static final int AGGREGATOR_SERVICE_FAILED = 20022;
        public static final int SUPPLIER_BILL_ID_IS_REQUIRED = 20023;
    }

    /**
     * Codes 40014 to 40018 concern the payment being confirmed and the state of its confirmations.
     */
    public class ConfirmPayment {
        public static final int SYSTEM_EXCEPTION = 40004;
        public static final int DUPLICATE_REQUEST = 40005;
        public static final int PARTNER_NOT_FOUND = 40006;
        public static final int PARTNER_NOT_ACQUIRER = 40007;
        public static final int WRONG_RECIPIENT = 40008;
        public static final int INITIATOR_NOT_FOUND = 40009;
        public static final int PARTNER_NOT_ACTIVE = 40010;
        public static final int SPG_NOT_ACTIVE = 40011;
        public static final int INITIATOR_NOT_ACTIVE = 40012;
        public static final int INITIATOR_IS_NOT_AGGREGATOR = 40013;
        public static final int PAYMENT_NOT_FOUND = 40014;
        public static final int INCOME_CONFIRM_NOT_PRESENT = 40015;
        public static final int PAYMENT_CONFIRM_NOT_PRESENT = 40016;
        public static final int PAYMENT_CONFIRM_WRONG_STATUS = 40017;
        public static final int PAYMENT_CONFIRM_WRONG_STATUS_SEQUENCE = 40018;
    }

    /**
     * Mirrored one for one by CheckPaymentStatuses with prefix 6, for example PAYMENT_NOT_FOUND
     * 30012 and 60012.
     */
    public class CheckPaymentStatus {
        public static final int SYSTEM_EXCEPTION = 30004;
        public static final int DUPLICATE_REQUEST = 30005;
        public static final int PARTNER_NOT_FOUND = 30006;
        public static final int PARTNER_NOT_PORTAL = 30007;
        public static final int WRONG_RECIPIENT = 30008;
        public static final int INITIATOR_NOT_FOUND = 30009;
        public static final int PARTNER_NOT_ACTIVE = 30010;
        public static final int SPG_NOT_ACTIVE = 30011;
        public static final int PAYMENT_NOT_FOUND = 30012;
    }

    /**
     * Uses only the shared suffixes 04 to 11, with nothing operation-specific.
     */
    public class RegisterCommission {
        public static final int SYSTEM_EXCEPTION = 10004;
        public static final int DUPLICATE_REQUEST = 10005;
        public static final int PARTNER_NOT_FOUND = 10006;
        public static final int PARTNER_NOT_ACQUIRER = 10007;
        public static final int WRONG_RECIPIENT = 10008;
        public static final int INITIATOR_NOT_FOUND = 10009;
        public static final int PARTNER_NOT_ACTIVE = 10010;
        public static final int SPG_NOT_ACTIVE = 10011;

    }

    public class GetDeadPayments {
        public static final int SYSTEM_EXCEPTION = 50004;
        public static final int DUPLICATE_REQUEST = 50005;
        public static final int PARTNER_NOT_FOUND = 50006;
        public static final int PARTNER_NOT_PORTAL = 50007;
        public static final int WRONG_RECIPIENT = 50008;
        public static final int INITIATOR_NOT_FOUND = 50009;
        public static final int PARTNER_NOT_ACTIVE = 50010;
        public static final int SPG_NOT_ACTIVE = 50011;
        /**
         * The one operation-specific code for GetDeadPayments, next after the shared range.
         */
        public static final int REQUEST_IS_ALREADY_EXIST = 50012;
    }


    public class CheckPaymentStatuses {
        public static final int SYSTEM_EXCEPTION = 60004;
        public static final int DUPLICATE_REQUEST = 60005;
        public static final int PARTNER_NOT_FOUND = 60006;
        public static final int PARTNER_NOT_PORTAL = 60007;
        public static final int WRONG_RECIPIENT = 60008;
        public static final int INITIATOR_NOT_FOUND = 60009;
        public static final int PARTNER_NOT_ACTIVE = 60010;
        public static final int SPG_NOT_ACTIVE = 60011;
        public static final int PAYMENT_NOT_FOUND = 60012;
    }

    /**
     * Not tied to one operation: 0 is success, and the 9000x codes are generic faults outside the
     * per-operation suffix scheme.
     */
    public class Common {
        public static final int SUCCESS = 0;
        public static final int FAULT_SYSTEM_EXCEPTION = 90001;
        public static final int FAULT_VALIDATION_EXCEPTION = 90002;
        public static final int FAULT_SIGNATURE_EXCEPTION = 90003;
        public static final int FAULT_SOAP_EXCEPTION = 90004;
    }

    public class Signature {
        /**
         * A text value, unlike the numeric codes around it.
         */
        public static final String SIGNATURE_RESPONSE_SUCCESS = "VALID";
    }

}
