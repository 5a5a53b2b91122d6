/*
 * Checks incoming SOAP requests for the merchant service in the CXF unmarshal phase. For each
 * known SOAP action, it finds the request's root element in the body, can validate it against the
 * merchant XSD, and stores its XML text in the message context. When signature checking is on, it
 * sends the signed XML to an external crypto web service and rejects the request if the check
 * fails. init must run first: it reads the system-property switches and the crypto service kind,
 * compiles the schema and builds the three faults that handleMessage throws.
 */
package com.valritix.spg.merchant.service.interceptor;

import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.spg.dbaccess.dao.MessagesDao;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.model.Messages;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Request;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Signature;
import com.valritix.spg.merchant.util.MessagesUtil;
import com.otr.sufd.cryptowebservice.CheckResultResponse;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;

import java.io.StringWriter;

import javax.annotation.PostConstruct;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.binding.soap.interceptor.SoapActionInInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.dravevel.cryptoservice._1.CheckXmlResponse;
import ru.dravevel.cryptoservice._1.CryptoServicePortType;

/**
 * Класс проверяет входящие сообщения на ЭЦП. Он проверяет теги
 * registerCommission - коммиссия за продажу
 * confirmPayment - подтверждение оплаты
 * registerPayment - создание платежа
 */
public class SecurityInInterceptor extends AbstractSoapInterceptor {

    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Classpath resource path of the merchant messages schema. initValidationSchema resolves it
     * through the class loader captured in init.
     */
    public static final String WSDL_XSD_MERCHANT_SPG_MERCHANT_SERVICE_MESSAGES_V1_XSD = "wsdl/xsd/merchant/spg-merchant-service-messages-v1.xsd";
    public static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    /**
     * Each value is compared by exact equality with the SOAP action header and selects one branch
     * in handleMessage.
     */
    private static final String OPERATION_REGISTER_COMMISSION = "urn:registerCommission";
    private static final String OPERATION_CHECK_PAYMENT_STATUS = "urn:checkPaymentStatus";
    private static final String OPERATION_CHECK_PAYMENT_STATUSES = "urn:checkPaymentStatuses";
    private static final String OPERATION_REGISTER_PAYMENT = "urn:registerPayment";
    private static final String OPERATION_CONFIRM_PAYMENT = "urn:confirmPayment";
    /**
     * Because the match is exact, only a SOAP action of exactly this text, with no urn: prefix,
     * selects the dead-payments branch.
     */
    private static final String OPERATION_GET_DEAD_PAYMENTS = "getDeadPayments";

    /**
     * Local name of the request root element, looked up in the messages v1 namespace.
     */
    private static final String OPERATION_REGISTER_COMMISSION_ROOT_ELEMENT = "registerCommissionRequest";
    /**
     * Local name looked up in the XML-DSig namespace; handleMessage counts these elements anywhere
     * in the body, not only inside the request node.
     */
    private static final String OPERATION_REGISTER_COMMISSION_SIGNATURE_ELEMENT = "Signature";

    private static final String OPERATION_CHECK_PAYMENT_STATUS_ROOT_ELEMENT = "checkPaymentStatusRequest";
    private static final String OPERATION_CHECK_PAYMENT_STATUS_SIGNATURE_ELEMENT = "Signature";

    private static final String OPERATION_CHECK_PAYMENT_STATUSES_ROOT_ELEMENT = "checkPaymentStatusesRequest";
    private static final String OPERATION_CHECK_PAYMENT_STATUSES_SIGNATURE_ELEMENT = "Signature";

    private static final String OPERATION_GET_DEAD_PAYMENTS_ROOT_ELEMENT = "getDeadPaymentsRequest";
    private static final String OPERATION_GET_DEAD_PAYMENTS_SIGNATURE_ELEMENT = "Signature";

    private static final String OPERATION_REGISTER_PAYMENT_ROOT_ELEMENT = "registerPaymentRequest";
    /**
     * Inner element of registerPayment that carries its own signature; it is checked before the
     * outer request.
     */
    private static final String OPERATION_REGISTER_PAYMENT_CHECK_SIGNATURE_ELEMENT = "paymentDetails";
    private static final String OPERATION_REGISTER_PAYMENT_CHECK_SIGNATURE_ELEMENT_NS = "http://schemas.valritix.com/spg/service/payment/details/v1";
    private static final String OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT = "Signature";

    private static final String OPERATION_CONFIRM_PAYMENT_ROOT_ELEMENT = "confirmPaymentRequest";
    private static final String OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT = "Signature";
    /**
     * Inner confirmation blocks of confirmPayment. handleMessage looks them up with a null
     * namespace, so only elements with no namespace match.
     */
    private static final String OPERATION_CONFIRM_PAYMENT_CHECK_SIGNATURE_ELEMENT_1 = "paymentConfirm";
    private static final String OPERATION_CONFIRM_PAYMENT_CHECK_SIGNATURE_ELEMENT_2 = "incomeConfirm";
    private static final String OPERATION_CONFIRM_PAYMENT_CHECK_SIGNATURE_ELEMENT_NS_1 = "http://mirono.ru/xsd/PaymentInfo";
    private static final String OPERATION_CONFIRM_PAYMENT_CHECK_SIGNATURE_ELEMENT_NS_2 = "http://mirono.ru/xsd/PaymentInfo";

    public static final String SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE = "http://schemas.valritix.com/spg/merchant/service/messages/v1";
    public static final String SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";

    /**
     * Built once in init from message texts in the messages table. The same instances are thrown
     * for every request that fails.
     */
    private FaultResponse FAULT_VALIDATION_EXCEPTION;
    private FaultResponse FAULT_SYSTEM_EXCEPTION;
    private FaultResponse FAULT_SIGNATURE_EXCEPTION;

    /**
     * The context class loader of the thread that runs init; it is used only to locate the XSD.
     */
    private ClassLoader classLoader;

    private Schema merchantServiceSchema;
    /**
     * A single Validator shared by all requests. javax.xml.validation.Validator is not
     * thread-safe, so it is used only inside the synchronized validateRequest.
     */
    private Validator schemaValidator;

    /**
     * Client used by checkMessageSignature when cryptoServiceType is "OTR".
     */
    @Autowired
    private SignWebServicePortType securityService;

    /**
     * Client used by checkMessageSignature when cryptoServiceType is "BSS".
     */
    @Autowired
    private CryptoServicePortType securityService2;

    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    @Autowired
    protected MessagesUtil messagesUtil;

    @Autowired
    protected MessagesDao messagesDao;

    /**
     * Selects the crypto client. Any value other than "OTR" or "BSS" makes checkMessageSignature
     * throw.
     */
    private String cryptoServiceType;

    /**
     * Boolean.valueOf gives true only for the text "true", in any case. Any other value turns
     * signature checking off.
     */
    private boolean checkSignature;

    private boolean isValidate;

    /**
     * Places the interceptor in the CXF "unmarshal" phase.
     */
    public SecurityInInterceptor() {
        super("unmarshal");
    }

    @PostConstruct
    @Transactional
    public void init() {
        // Switches are read once at startup, so a change to the system property takes effect only
        // after the bean is recreated.
        checkSignature = Boolean.valueOf(systemPropertiesDao.getById("spg.merchant.service.check.signature.on").getValue());
        classLoader = Thread.currentThread().getContextClassLoader();
        // Must run before the next step, which creates the validator from the compiled schema.
        initValidationSchema();

        schemaValidator = merchantServiceSchema.newValidator();

        // Fault texts come from the messages table by code, through getMessage.
        FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SYSTEM_EXCEPTION));
        FAULT_VALIDATION_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_VALIDATION_EXCEPTION));
        FAULT_SIGNATURE_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SIGNATURE_EXCEPTION));

        cryptoServiceType = systemPropertiesDao.getById("spg.security.xmldsig.ws.client").getValue();
        isValidate = Boolean.valueOf(systemPropertiesDao.getById("spg.merchant.service.validation.on").getValue());
    }

    @Override
    public void handleMessage(SoapMessage message) throws Fault {

        try {

            // If the header is absent, no branch matches and the request ends with the validation
            // fault.
            String operationName = SoapActionInInterceptor.getSoapAction(message) ;
            logger.debug("Operation name is {}", operationName);

            SOAPMessage soapMessage = message.getContent(SOAPMessage.class);

            // When the message has no SAAJ SOAPMessage content, nothing is checked and the request
            // continues unchanged.
            if (soapMessage != null) {
                SOAPBody soapBody = soapMessage.getSOAPBody();

                Node requestNode;
                // Starts true, so when checkSignature is off or a branch performs no check, the
                // final test passes.
                boolean signatureIsValid = true;

                if (OPERATION_REGISTER_COMMISSION.equals(operationName)) {
                    // item(0) takes the first match only. If the root element is absent it yields
                    // null, and validation then fails.
                    requestNode = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE,
                                                                  OPERATION_REGISTER_COMMISSION_ROOT_ELEMENT)
                                          .item(0);

                    // Validation comes first; a schema failure throws before the context entry is
                    // stored or any signature is checked.
                    validateRequest(requestNode);

                    // The serialized root element is stored under
                    // Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME for later processing of this
                    // message.
                    message.put(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME, nodeToString(requestNode));

                    if (checkSignature) {
                        // The && short-circuits: the crypto service is called only when at least
                        // one Signature element exists. With zero, the result is false and the
                        // signature fault follows.
                        NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                                                                     OPERATION_REGISTER_COMMISSION_SIGNATURE_ELEMENT);
                        // A request without its signature fails the check
                        signatureIsValid = signatureNodeList != null && signatureNodeList.getLength() > 0
                                && checkMessageSignature(requestNode);
                    }

                } else if (OPERATION_CHECK_PAYMENT_STATUS.equals(operationName)) {
                    // Same sequence as registerCommission: find the root, validate, store its
                    // text, then require a signature and verify the whole request node.
                    requestNode = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE,
                                                                  OPERATION_CHECK_PAYMENT_STATUS_ROOT_ELEMENT)
                                          .item(0);

                    validateRequest(requestNode);

                    message.put(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME, nodeToString(requestNode));

                    if (checkSignature) {
                        NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                                                                     OPERATION_CHECK_PAYMENT_STATUS_SIGNATURE_ELEMENT);
                        // A request without its signature fails the check
                        signatureIsValid = signatureNodeList != null && signatureNodeList.getLength() > 0
                                && checkMessageSignature(requestNode);
                    }

                } else if (OPERATION_CHECK_PAYMENT_STATUSES.equals(operationName)) {
                    // Same sequence, with the plural status request root element.
                    requestNode = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE,
                                                                  OPERATION_CHECK_PAYMENT_STATUSES_ROOT_ELEMENT)
                            .item(0);

                    validateRequest(requestNode);

                    message.put(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME, nodeToString(requestNode));

                    if (checkSignature) {
                        NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                                                                     OPERATION_CHECK_PAYMENT_STATUSES_SIGNATURE_ELEMENT);
                        // A request without its signature fails the check
                        signatureIsValid = signatureNodeList != null && signatureNodeList.getLength() > 0
                                && checkMessageSignature(requestNode);
                    }

                } else if (OPERATION_GET_DEAD_PAYMENTS.equals(operationName)) {
                    // Same sequence, reached only through the unprefixed action text.
                    requestNode = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE,
                                                                  OPERATION_GET_DEAD_PAYMENTS_ROOT_ELEMENT)
                            .item(0);

                    validateRequest(requestNode);

                    message.put(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME, nodeToString(requestNode));

                    if (checkSignature) {
                        NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                                                                     OPERATION_GET_DEAD_PAYMENTS_SIGNATURE_ELEMENT);
                        // A request without its signature fails the check
                        signatureIsValid = signatureNodeList != null && signatureNodeList.getLength() > 0
                                && checkMessageSignature(requestNode);
                    }

                } else if (OPERATION_CONFIRM_PAYMENT.equals(operationName)) {
                    requestNode = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE,
                                                                  OPERATION_CONFIRM_PAYMENT_ROOT_ELEMENT)
                                          .item(0);

                    validateRequest(requestNode);

                    message.put(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME, nodeToString(requestNode));

                    if (checkSignature) {

                        // Records whether a nested confirmation block was found. This decides
                        // whether the outer signature is optional or required.
                        boolean isConfirmationBlock = false;
                        // Определим тип запроса confirmPayment. Ищем блок paymentConfirm (без пространства имён)
                        Node paymentConfirmNode = soapBody.getElementsByTagNameNS(null, OPERATION_CONFIRM_PAYMENT_CHECK_SIGNATURE_ELEMENT_1)
                                          .item(0);

                        if (paymentConfirmNode != null) {
                            //confirmPayment для приёма расходных платежей (paymentConfirm)
                            isConfirmationBlock = true;
                            // Only the inner block is serialized and verified, so its signature
                            // must cover that block alone.
                            signatureIsValid = checkMessageSignature(paymentConfirmNode);
                        } else {
                            // Ищем блок incomeConfirm
                            Node paymentIncomeNode = soapBody.getElementsByTagNameNS(null, OPERATION_CONFIRM_PAYMENT_CHECK_SIGNATURE_ELEMENT_2)
                                    .item(0);
                            if (paymentIncomeNode != null) {
                                //confirmPayment для приёма доходных платежей (incomeConfirm)
                                isConfirmationBlock = true;
                                signatureIsValid = checkMessageSignature(paymentIncomeNode);
                            }
                        }

                        // Blocks are tried in order: paymentConfirm first, and incomeConfirm only
                        // if paymentConfirm is absent.
                        if (isConfirmationBlock) {
                            //документ поддерживает проверку ЭЦП только при валидности первичной ЭЦП (выше)
                            if (signatureIsValid) {
                                NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                        OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT);
                                // The outer request is verified only when exactly two Signature
                                // elements exist. With one inner and one outer signature the count
                                // is 2 and both are checked. With only the inner signature (count
                                // 1), or with 3 or more, the result of the inner check alone
                                // decides.
                                if (signatureNodeList != null && signatureNodeList.getLength() == 2) {
                                    signatureIsValid = checkMessageSignature(requestNode);
                                }
                            }
                        } else {
                            // стандартная обработка: a request without its signature fails the check
                            NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                    OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT);
                            // With no confirmation block this matches the other operations: at
                            // least one signature is required and the whole request is verified.
                            signatureIsValid = signatureNodeList != null && signatureNodeList.getLength() > 0
                                    && checkMessageSignature(requestNode);
                        }

                    }

                } else if (OPERATION_REGISTER_PAYMENT.equals(operationName)) {
                    requestNode = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE,
                                                                  OPERATION_REGISTER_PAYMENT_ROOT_ELEMENT)
                                          .item(0);

                    validateRequest(requestNode);

                    message.put(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME, nodeToString(requestNode));

                    if (checkSignature) {
                        // Looked up in the payment-details namespace. If absent, null is passed to
                        // checkMessageSignature, and the resulting exception becomes the system
                        // fault.
                        Node paymentDetailNode = soapBody.getElementsByTagNameNS(OPERATION_REGISTER_PAYMENT_CHECK_SIGNATURE_ELEMENT_NS,
                                                                                 OPERATION_REGISTER_PAYMENT_CHECK_SIGNATURE_ELEMENT)
                                                         .item(0);

                        // Unlike the other branches, the inner check runs without first counting
                        // Signature elements; the crypto service result alone decides it.
                        signatureIsValid = checkMessageSignature(paymentDetailNode);

                        if (signatureIsValid) {
                            NodeList signatureNodeList = soapBody.getElementsByTagNameNS(SPG_MERCHANT_SERVICE_SIGNATURE_NAMESPACE,
                                                                                         OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT);
                            // Same two-signature rule as confirmPayment: the outer request is
                            // verified only when the body holds exactly two Signature elements.
                            if (signatureNodeList != null && signatureNodeList.getLength() == 2) {
                                signatureIsValid = checkMessageSignature(requestNode);
                            }
                        }
                    }
                } else {
                    logger.error("Нереализованная операция.");
                    // An unknown or missing SOAP action is rejected as a validation error; the
                    // catch below wraps it in a Fault.
                    throw FAULT_VALIDATION_EXCEPTION;
                }

                // Reached only after a branch ran, so signatureIsValid reflects that branch's
                // checks.
                if (!signatureIsValid) {
                    logger.error("Неверная ЭЦП");
                    throw FAULT_SIGNATURE_EXCEPTION;
                }
            }

        } catch (Exception se) {
            // The validation and signature faults are wrapped unchanged. Any other exception is
            // logged and replaced by the system fault, so clients see only these three fault
            // kinds.
            if (se instanceof FaultResponse) {
                throw new Fault(se);
            }
            logger.error(se.getMessage(), se);
            throw new Fault(FAULT_SYSTEM_EXCEPTION);
        }

    }

    /**
     * Synchronized because all requests share one Validator. When isValidate is false it returns
     * without checking. Any exception, including one caused by a null node, becomes the validation
     * fault.
     */
    private synchronized void validateRequest(Node requestNode) throws FaultResponse {
        try {
            if (isValidate) {
                schemaValidator.validate(new DOMSource(requestNode));
            }
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw FAULT_VALIDATION_EXCEPTION;
        }
    }

    /**
     * Serializes the node, sends its UTF-8 bytes to the client chosen by cryptoServiceType, and
     * returns true only when the result code equals SIGNATURE_RESPONSE_SUCCESS, ignoring case.
     * Service exceptions propagate to the caller.
     */
    public boolean checkMessageSignature(Node requestNode) throws Exception {

        if ("OTR".equals(cryptoServiceType)) {
            CheckResultResponse checkResult = securityService.checkSignXml(nodeToString(requestNode).getBytes("UTF-8"));

            //Проверяем результат на валидность метода ЭЦП
            if (!Signature.SIGNATURE_RESPONSE_SUCCESS.equalsIgnoreCase(checkResult.getResultCode())) {
                return false;
            }
        } else if ("BSS".equals(cryptoServiceType)) {
            CheckXmlResponse checkResult = securityService2.checkXml(nodeToString(requestNode).getBytes("UTF-8"));

            //Проверяем результат на валидность метода ЭЦП
            if (!Signature.SIGNATURE_RESPONSE_SUCCESS.equalsIgnoreCase(checkResult.getResultCode())) {

                return false;
            }

        } else {
            // In handleMessage this RuntimeException is caught and becomes the system fault, so a
            // bad setting rejects every signed request.
            throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
        }

        return true;
    }

    /**
     * Writes the node as XML text without the XML declaration, creating a new Transformer on each
     * call. On a TransformerException it logs and returns whatever was written, possibly an empty
     * string.
     */
    private String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
        } catch (TransformerException e) {
            logger.error("nodeToString Transformer Exception");
        }
        return sw.toString();
    }


    /**
     * Compiles the XSD from the classpath. A SAXException is rethrown as a RuntimeException, so
     * init, and with it bean initialization, fails.
     */
    private void initValidationSchema() {
        try {
            merchantServiceSchema = SchemaFactory
                    .newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA)
                    .newSchema(classLoader.getResource(WSDL_XSD_MERCHANT_SPG_MERCHANT_SERVICE_MESSAGES_V1_XSD));
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }

    }

    /**
     * Loads a message entry by its code; init uses it to build the fault responses.
     */
    protected Messages getMessage(Integer messageCode) {
        return messagesDao.getById(messageCode);
    }


}
