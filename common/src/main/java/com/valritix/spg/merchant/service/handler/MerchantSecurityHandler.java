/*
 * Intercepts SOAP messages, logs them, and for the merchant service signs, validates or verifies
 * the body. Outbound register and confirm requests are copied out of the SOAP body into a
 * standalone Document, signed piece by piece through signNodeByCriteriaNS and checked by the
 * shared schema validator, then put back in place of the body. An inbound registerPaymentResponse
 * is validated in place and its signature checked with checkMessageSignature. Which crypto client
 * signs or checks is chosen by cryptoServiceType. init must run before handleMessage, because it
 * sets the parser factory, class loader and validator that every path uses.
 */
package com.valritix.spg.merchant.service.handler;

import static com.valritix.spg.common.service.handler.CommonConstants.SECURITY_SERVICE_BSS;
import static com.valritix.spg.common.service.handler.CommonConstants.SECURITY_SERVICE_OTR;

import com.valritix.spg.common.service.handler.BaseHandler;
import com.otr.sufd.cryptowebservice.CheckResultResponse;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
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
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.dravevel.cryptoservice._1.CheckXmlResponse;
import ru.dravevel.cryptoservice._1.CryptoServicePortType;
import ru.dravevel.cryptoservice._1.SignXmlTagRequest;

/**
 * SOAP handler for MerchantServiceInterfaceService: signs outbound register and confirm payment
 * requests when signOutXML is set, validates them against the merchant XSD, and checks the signature on registerPayment
 * responses. Messages of other services are only logged.
 */
public class MerchantSecurityHandler extends BaseHandler {

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    private static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";
    private static final String MERCHANT_SERVICE_NAME = "MerchantServiceInterfaceService";
    private static final String MERCHANT_REQUEST_OPERATION_NAME_REGISTER_PAYMENT = "registerPaymentRequest";
    private static final String MERCHANT_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT = "confirmPaymentRequest";
    private static final String MERCHANT_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT = "registerPaymentResponse";
    private static final String MERCHANT_RESPONSE_OPERATION_NAME_CONFIRM_PAYMENT = "confirmPaymentResponse";
    /**
     * A classpath resource, looked up through the class loader captured in init.
     */
    private static final String MERCHANT_SERVICE_XSD = "wsdl/xsd/merchant/spg-merchant-service-messages-v1.xsd";
    private static final String MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE = "http://schemas.valritix.com/spg/merchant/service/messages/v1";
    private static final String MERCHANT_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT = "paymentDetails";
    private static final String MERCHANT_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT_NS = "http://schemas.valritix.com/spg/service/payment/details/v1";
    private static final String MERCHANT_SERVICE_SIGNATURE_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";
    private static final String MERCHANT_RESPONSE_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT = "Signature";
    private static final String MERCHANT_REQUEST_OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT = "paymentConfirm";
    private static final String MERCHANT_REQUEST_OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT_NS = "http://schemas.valritix.com/spg/merchant/service/messages/v1";

    /**
     * Used when cryptoServiceType equals SECURITY_SERVICE_OTR.
     */
    @Autowired
    private SignWebServicePortType securityService;
    /**
     * Used when cryptoServiceType equals SECURITY_SERVICE_BSS.
     */
    @Autowired
    private CryptoServicePortType securityService2;

    /**
     * One namespace-aware factory serves all parsing here; without namespace awareness the
     * getElementsByTagNameNS lookups would not match the parsed elements.
     */
    private DocumentBuilderFactory dbfDoc;
    private ClassLoader classLoader;
    /**
     * Replaced on every merchant message by initMerchantValidationSchema; reads go through the
     * synchronized validateMerchantServiceMessage.
     */
    private Validator merchantSchemaValidator;
    /**
     * When true, outbound register and confirm requests are signed.
     */
    private boolean signOutXML;
    /**
     * When true, a registerPaymentResponse without a Signature element is rejected.
     */
    private boolean checkSignature;
    /**
     * Compared with SECURITY_SERVICE_OTR and SECURITY_SERVICE_BSS; any other value makes signing
     * or checking throw.
     */
    private String cryptoServiceType;

    /**
     * Runs after the container has injected the crypto clients.
     */
    @PostConstruct
    public void init() {
        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        classLoader = Thread.currentThread().getContextClassLoader();
        initMerchantValidationSchema();
    }

    /**
     * Stores only the three settings; dbfDoc, classLoader and the validator stay unset until init
     * runs.
     */
    public MerchantSecurityHandler(boolean signOutXML, boolean checkSignature, String cryptoServiceType) {
        this.signOutXML = signOutXML;
        this.checkSignature = checkSignature;
        this.cryptoServiceType = cryptoServiceType;
    }

    @Override
    public Set<QName> getHeaders() {
        return new HashSet<>();
    }

    @Override
    public boolean handleMessage(SOAPMessageContext messageContext) {
        try {
            //Определяем имя сервиса
            QName serviceQname = (QName) messageContext.get(MessageContext.WSDL_SERVICE);
            // A missing service name throws here, and the catch below wraps it in a
            // RuntimeException.
            String serviceName = serviceQname.getLocalPart();
            //Определяем имя операции и тип сообщения, для которого был вызван обработчик
            Boolean outMessageIndicator = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
            SOAPMessage soapMessage = messageContext.getMessage();
            SOAPBody soapBody = soapMessage.getSOAPBody();
            NodeList nodeList = soapBody.getChildNodes();
            String operationName = null;
            if (nodeList != null) {
                int nodeLength = nodeList.getLength();
                // The operation name is the local name of the last element child of Body; text
                // nodes such as whitespace are skipped, so a body holding only
                // registerPaymentRequest gives "registerPaymentRequest".
                for (int i = 0; i < nodeLength; i++) {
                    Node node = nodeList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        operationName = node.getLocalName();
                    }
                }
            }
            // Unboxing throws if the direction property is absent, and that is wrapped by the
            // catch below.
            if (outMessageIndicator) {
                logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message:", serviceName, operationName);
            } else {
                logger.debug("ServiceName: '{}', operationName: '{}', Inbound SOAP message:", serviceName, operationName);
            }
            logSoapMessage(soapMessage);

            if (MERCHANT_SERVICE_NAME.equals(serviceName)) {
                // The validator is rebuilt from the XSD for each merchant-service message,
                // replacing the one built in init.
                initMerchantValidationSchema();
                if (outMessageIndicator) {
                    if (MERCHANT_REQUEST_OPERATION_NAME_REGISTER_PAYMENT.equals(operationName)) {
                        // The request element is serialized and reparsed, so signing and
                        // validation act on a Document holding only this element, not the
                        // envelope.
                        Node requestNode = soapBody.getElementsByTagNameNS(MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE, MERCHANT_REQUEST_OPERATION_NAME_REGISTER_PAYMENT).item(0);
                        dbfDoc.setNamespaceAware(true);
                        Document requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNode).getBytes("UTF-8")));
                        // With signOutXML, inner paymentDetails elements are signed first and the
                        // result validated before the outer request element is signed, so the outer
                        // signature covers the already signed details.
                        Document requestNodeDocResult = signOutXML ? signNodeByCriteriaNS(requestNodeDoc, MERCHANT_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT_NS, MERCHANT_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT) : requestNodeDoc;
                        // Validation runs after the inner paymentDetails signing, so the schema
                        // must accept the signed details as the crypto service returns them.
                        validateMerchantServiceMessage(requestNodeDocResult);
                        if (signOutXML) {
                            // The signed result is serialized and parsed again, so the outer
                            // signing starts from a freshly parsed document.
                            requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNodeDocResult).getBytes("UTF-8")));
                            requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE, MERCHANT_REQUEST_OPERATION_NAME_REGISTER_PAYMENT);
                        }
                        // The body's old contents are swapped for the new document, and
                        // saveChanges makes the rewritten body part of the outgoing message.
                        soapBody.removeContents();
                        soapBody.addDocument(requestNodeDocResult);
                        soapMessage.saveChanges();
                    } else if (MERCHANT_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT.equals(operationName)) {
                        Node requestNode = soapBody.getElementsByTagNameNS(MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE, MERCHANT_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT).item(0);
                        dbfDoc.setNamespaceAware(true);
                        Document requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNode).getBytes("UTF-8")));
                        // Проверяем элемент Тела MERCHANT_REQUEST_OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT - он может быть или его может не быть
                        Node paymentConfirm = soapBody.getElementsByTagNameNS(null, MERCHANT_REQUEST_OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT).item(0);
                        Document requestNodeDocResult = null;
                        if (signOutXML && paymentConfirm != null) {
                            // Есть paymentConfirm - значит подписываем его
                            requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, null, MERCHANT_REQUEST_OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT);
                        } else {
                            // Нет paymentConfirm
                            requestNodeDocResult = requestNodeDoc;
                        }
                        validateMerchantServiceMessage(requestNodeDocResult);
                        // The outer confirmPaymentRequest element is signed when signOutXML is set,
                        // as registerPaymentRequest is.
                        if (signOutXML) {
                            requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNodeDocResult).getBytes("UTF-8")));
                            requestNodeDocResult = signNodeByCriteriaNS(requestNodeDoc, MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE, MERCHANT_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT);
                        }
                        soapBody.removeContents();
                        soapBody.addDocument(requestNodeDocResult);
                        soapMessage.saveChanges();
                    }
                    // Logged for every outbound merchant message, including other operations,
                    // which pass through unchanged.
                    logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message after SignXML:", serviceName, operationName);
                    logSoapMessage(soapMessage);
                } else if (MERCHANT_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT.equals(operationName)) {
                    // Despite its name, requestNode holds the response element here.
                    Node requestNode = soapBody.getElementsByTagNameNS(MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE, MERCHANT_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT).item(0);

                    if (requestNode == null) {
                        logger.error("Ошибка валидации. Отсутствует элемент '{}' c namespace '{}'.", MERCHANT_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT, MERCHANT_SERVICE_MESSAGES_V1_NAMESPACE);
                        throw new RuntimeException("Ошибка валидации. Отсутствует головной элемент.");
                    }
                    // The response is validated in place in the SOAP body, with no copy made.
                    validateMerchantServiceMessage(requestNode);
                    //Проверяем подпись платежной системы
                    NodeList signatureNodeList = soapBody.getElementsByTagNameNS(MERCHANT_SERVICE_SIGNATURE_NAMESPACE, MERCHANT_RESPONSE_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT);
                    // Any xmldsig Signature element anywhere in the body counts as present.
                    boolean signaturePresent = signatureNodeList != null && signatureNodeList.getLength() > 0;
                    if (checkSignature && !signaturePresent) {
                        logger.error("Ошибка проверки ЭЦП. Отсутствует элемент '{}' c namespace '{}'.", MERCHANT_RESPONSE_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT, MERCHANT_SERVICE_SIGNATURE_NAMESPACE);
                        throw new RuntimeException("Отсутствует ЭЦП.");
                    }
                    // A present signature is checked even when checkSignature is false, because
                    // that flag only turns a missing signature into an error; with checkSignature
                    // false and no Signature the response is accepted unchecked.
                    if (signaturePresent) {
                        checkMessageSignature(requestNode);
                    }
                }
            }

        } catch (Exception se) {
            logger.error(se.getMessage(), se);
            throw new RuntimeException("SOAPException was thrown.", se);
        }
        // Returning true lets handler processing continue, so failures are signalled only by
        // exceptions.
        return true;
    }

    private void initMerchantValidationSchema() {
        try {
            //загружаем xsd - схему для валидации сообщений шлюза
            SchemaFactory sf = SchemaFactory.newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA);
            // Depends on classLoader from init, so calling this before init fails.
            Schema merchantServiceSchema = sf.newSchema(classLoader.getResource(MERCHANT_SERVICE_XSD));
            //создаем валилатор сообщений сервиса шлюза
            merchantSchemaValidator = merchantServiceSchema.newValidator();
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Проверяет подпись.
     */
    public void checkMessageSignature(Node requestNode) throws Exception {
        // The node is serialized to UTF-8 bytes and sent to the client chosen by
        // cryptoServiceType, and a result code other than "VALID" (case ignored) throws. A null or
        // other type, such as SECURITY_SERVICE_JINN, throws without any call being made.
        if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
            CheckResultResponse checkResult = securityService.checkSignXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResult.getResultCode())) {
                throw new RuntimeException("Неверная ЭЦП.");
            }
        } else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
            CheckXmlResponse checkResult = securityService2.checkXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResult.getResultCode())) {
                throw new RuntimeException("Неверная ЭЦП.");
            }
        } else {
            throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
        }
    }

    /**
     * Создает документ с вставленной подписью.
     */
    private Document signNodeByCriteriaNS(Document doc, String namespaceNode, String nameNode) throws Exception {
        Node beforeSignedNode = null;
        // With a null namespace, the DOM lookup matches elements that have no namespace, as the
        // confirm paymentConfirm call relies on.
        NodeList nodeList = doc.getElementsByTagNameNS(namespaceNode, nameNode);
        // The count is taken once before any replacement is made.
        int countNode = nodeList.getLength();
        for (int i = 0; i < countNode; i++) {
            beforeSignedNode = nodeList.item(i);
            // Each matching element is sent to the crypto service on its own, so three
            // paymentDetails elements mean three service calls.
            byte[] signed = null;
            if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
                signed = securityService.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
            } else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
                SignXmlTagRequest signXmlTagRequest = new SignXmlTagRequest();
                signXmlTagRequest.setBase64Data(nodeToString(beforeSignedNode).getBytes("UTF-8"));
                signed = securityService2.signXmlTag(signXmlTagRequest);
            } else {
                // With zero matching elements the loop never runs, so the type is not checked and
                // doc comes back unchanged.
                throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
            }
            // The service reply is parsed as XML, and its first child node is deep-imported and
            // put in the original element's place under the same parent.
            Document xmlDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
            Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
            Node parent = beforeSignedNode.getParentNode();
            parent.replaceChild(newNode, beforeSignedNode);
        }
        return doc;
    }

    /**
     * A new Transformer is created on each call.
     */
    private String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // Leaving out the declaration keeps the string to the element alone, as sent to the
            // crypto services and parsed again here.
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));

        } catch (TransformerException te) {
            logger.error("nodeToString Transformer Exception");
        }
        return sw.toString();
    }

    /**
     * Synchronized so that two threads never use the one shared Validator at the same time; after
     * logging, the original exception is rethrown unchanged.
     */
    private synchronized void validateMerchantServiceMessage(Node requestNode) throws Exception {
        try {
            merchantSchemaValidator.validate(new DOMSource(requestNode));
        } catch (Exception ex) {
            logger.error("Ошибка валидации.");
            throw ex;
        }
    }

    /**
     * Nothing is held per message, so there is nothing to release.
     */
    @Override
    public void close(MessageContext context) {

    }
}
