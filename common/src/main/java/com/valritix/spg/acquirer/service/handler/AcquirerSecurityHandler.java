/*
 * A JAX-WS SOAP handler that checks acquirer service messages against an XSD and, through an
 * external crypto service, signs outgoing requests and verifies signatures on incoming responses.
 * For each message, handleMessage takes the operation name from the SOAP body and logs the
 * message. It acts only when the WSDL service is AcquirerServiceInterfaceService, treating
 * outbound messages as requests and inbound ones as responses. The signing and checking paths
 * choose between two injected crypto port types according to cryptoServiceType. init must run
 * before the first message, because schema loading uses the class loader it stores, and every
 * failure reaches the caller as a RuntimeException.
 */
package com.valritix.spg.acquirer.service.handler;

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

public class AcquirerSecurityHandler extends BaseHandler {

    /**
     * Holds the per-class logger that the handler uses both for message dumps and for errors.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    private static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    private static final String ACQUIRER_SERVICE_NAME = "AcquirerServiceInterfaceService";

    private static final String ACQUIRER_REQUEST_OPERATION_NAME_CLARIFY_COMMISSION = "clarifyCommissionRequest";

    private static final String ACQUIRER_REQUEST_OPERATION_NAME_REGISTER_PAYMENT = "registerPaymentRequest";
    private static final String ACQUIRER_REQUEST_OPERATION_NAME_RECEIVE_COMMISSION = "receiveCommissionRequest";

    private static final String ACQUIRER_RESPONSE_OPERATION_NAME_CLARIFY_COMMISSION = "clarifyCommissionResponse";

    private static final String ACQUIRER_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT = "registerPaymentResponse";

    private static final String ACQUIRER_RESPONSE_OPERATION_NAME_RECEIVE_COMMISSION = "receiveCommissionResponse";

    /**
     * Resolved as a resource through the context class loader, so the XSD must be on the classpath
     * at this relative path.
     */
    private static final String ACQUIRER_SERVICE_XSD = "wsdl/xsd/acquirer/spg-acquirer-service-messages-v1.xsd";

    private static final String ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE = "http://schemas.valritix.com/spg/acquirer/service/messages/v1";

    private static final String ACQUIRER_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT = "paymentDetails";

    private static final String ACQUIRER_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT_NS = "http://schemas.valritix.com/spg/service/payment/details/v1";

    private static final String ACQUIRER_REQUEST_OPERATION_CLARIFY_COMMISSION_SIGNATURE_ELEMENT = "paymentDetails";

    private static final String ACQUIRER_REQUEST_OPERATION_CLARIFY_COMMISSION_SIGNATURE_ELEMENT_NS = "http://schemas.valritix.com/spg/service/payment/details/v1";

    private static final String ACQUIRER_SERVICE_SIGNATURE_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";

    private static final String ACQUIRER_RESPONSE_OPERATION_CLARIFY_COMMISSION_SIGNATURE_ELEMENT = "Signature";

    private static final String ACQUIRER_RESPONSE_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT = "Signature";

    private static final String ACQUIRER_RESPONSE_OPERATION_RECEIVE_COMMISSION_SIGNATURE_ELEMENT = "Signature";

    /**
     * Crypto client used for signing and checking only when cryptoServiceType equals
     * SECURITY_SERVICE_OTR.
     */
    @Autowired
    private SignWebServicePortType securityService;

    /**
     * Crypto client used only when cryptoServiceType equals SECURITY_SERVICE_BSS; it is the one
     * that takes a SignXmlTagRequest when signing.
     */
    @Autowired
    private CryptoServicePortType securityService2;

    /**
     * Shared by every re-parse in the signing path; it must be namespace aware, because later
     * lookups use getElementsByTagNameNS, which match nothing on nodes parsed without namespaces.
     */
    private DocumentBuilderFactory dbfDoc;

    private ClassLoader classLoader;
    /**
     * Single validator shared by all messages; initAcquirerValidationSchema replaces it, and
     * validateAcquirerServiceMessage uses it.
     */
    private Validator acquirerSchemaValidator;


    private boolean signOutXML;
    private boolean checkSignature;
    private String cryptoServiceType;

    /**
     * Runs after injection and before any message; the stored class loader is what
     * initAcquirerValidationSchema needs to find the XSD.
     */
    @PostConstruct
    public void init() {
        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        classLoader = Thread.currentThread().getContextClassLoader();
        initAcquirerValidationSchema();
    }

    /**
     * The three settings are fixed at construction, while the crypto clients are injected
     * afterwards, so none of them is usable inside the constructor.
     */
    public AcquirerSecurityHandler(boolean signOutXML, boolean checkSignature, String cryptoServiceType) {
        this.signOutXML = signOutXML;
        this.checkSignature = checkSignature;
        this.cryptoServiceType = cryptoServiceType;
    }

    /**
     * Declares no SOAP header blocks that this handler understands.
     */
    @Override
    public Set<QName> getHeaders() {
        return new HashSet<QName>();
    }


    @Override
    public boolean handleMessage(SOAPMessageContext messageContext) {
        try {

            // A missing WSDL_SERVICE property makes this throw, which the catch below turns into
            // the wrapped RuntimeException.
            QName serviceQname = (QName) messageContext.get(MessageContext.WSDL_SERVICE);
            String serviceName = serviceQname.getLocalPart();
            Boolean outMessageIndicator = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
            SOAPMessage soapMessage = messageContext.getMessage();

            SOAPBody soapBody = soapMessage.getSOAPBody();
            // Scans the body's direct children and keeps the local name of the last element child;
            // for example a body holding only registerPaymentRequest yields
            // "registerPaymentRequest". With no element child the name stays null, which for the
            // acquirer service ends in the "Wrong Acquirer Service" errors below.
            NodeList nodeList = soapBody.getChildNodes();
            String operationName = null;
            if (nodeList != null) {
                int nodeLength = nodeList.getLength();
                for (int i = 0; i < nodeLength; i++) {
                    Node node = nodeList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        operationName = node.getLocalName();
                    }
                }
            }
            // The outbound flag is unboxed here, so a missing property also ends in the catch
            // below.
            if (outMessageIndicator) {
                logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message:", serviceName, operationName);
            } else {
                logger.debug("ServiceName: '{}', operationName: '{}', Inbound SOAP message:", serviceName, operationName);
            }

            // The message is logged before any validation or signing, so the log shows it exactly
            // as it was received or first produced.
            logSoapMessage(soapMessage);

            if (ACQUIRER_SERVICE_NAME.equals(serviceName)) {

                // Rebuilds the schema and replaces the shared validator on each acquirer message
                // before validation runs.
                initAcquirerValidationSchema();

                // Outbound requests are schema-validated, then signed when signOutXML is set: the
                // payment details of a request that carries them first, then the whole request.
                if (outMessageIndicator) { // request

                    // These stay null unless the operation has an inner element to sign;
                    // receiveCommissionRequest leaves them null, so only its whole request element
                    // gets signed.
                    String signatureElementNS = null;
                    String signatureElement = null;
                    if (ACQUIRER_REQUEST_OPERATION_NAME_CLARIFY_COMMISSION.equals(operationName)) {

                        // Takes the first clarifyCommissionRequest element in the acquirer
                        // messages namespace as the node to validate against the XSD.
                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, ACQUIRER_REQUEST_OPERATION_NAME_CLARIFY_COMMISSION).item(0);
                        validateAcquirerServiceMessage(requestNode);
                        signatureElementNS = ACQUIRER_REQUEST_OPERATION_CLARIFY_COMMISSION_SIGNATURE_ELEMENT_NS;
                        signatureElement = ACQUIRER_REQUEST_OPERATION_CLARIFY_COMMISSION_SIGNATURE_ELEMENT;

                    } else if (ACQUIRER_REQUEST_OPERATION_NAME_REGISTER_PAYMENT.equals(operationName)) {

                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, ACQUIRER_REQUEST_OPERATION_NAME_REGISTER_PAYMENT).item(0);
                        validateAcquirerServiceMessage(requestNode);
                        signatureElementNS = ACQUIRER_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT_NS;
                        signatureElement = ACQUIRER_REQUEST_OPERATION_REGISTER_PAYMENT_SIGNATURE_ELEMENT;

                    } else if (ACQUIRER_REQUEST_OPERATION_NAME_RECEIVE_COMMISSION.equals(operationName)) {

                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, ACQUIRER_REQUEST_OPERATION_NAME_RECEIVE_COMMISSION).item(0);

                        dbfDoc.setNamespaceAware(true);
                        validateAcquirerServiceMessage(requestNode);

                    } else {
                        // Any other outbound operation name, including null, is rejected before
                        // anything is signed.
                        throw new RuntimeException("Wrong Acquirer Service request.");
                    }

                    if (signOutXML) {
                        // Looks up the request element again by the operation name taken from the
                        // body, so this works for all three request types.
                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, operationName).item(0);
                        // Serializing and re-parsing copies the request into a standalone
                        // document, so nodes can be replaced during signing without touching the
                        // live SOAP body until removeContents runs.
                        Document requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNode).getBytes("UTF-8")));
                        if (signatureElement != null) {
                            // Signs every paymentDetails element first; the second parse below
                            // turns the tree holding the imported signed nodes into a freshly
                            // parsed document before the outer signature is made.
                            requestNodeDoc = signNodeByCriteriaNS(requestNodeDoc, signatureElementNS, signatureElement);
                            requestNodeDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(requestNodeDoc).getBytes("UTF-8")));
                        }
                        // The body is cleared and refilled with the signed document, and
                        // saveChanges makes the SOAPMessage reflect the new content before it is
                        // sent.
                        soapBody.removeContents();
                        // Signs the request's root element last, so the outer signature covers the
                        // already signed payment details.
                        soapBody.addDocument(signNodeByCriteriaNS(requestNodeDoc, ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, operationName));
                        soapMessage.saveChanges();
                        logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message after SignXML:", serviceName, operationName);
                        logSoapMessage(soapMessage);
                    }
                } else { // response

                    // Each response branch rejects a missing head element with a logged error
                    // before validation, then checks the signature only when checkSignature is
                    // set, so a schema-invalid response is never sent to the crypto service.
                    if (ACQUIRER_RESPONSE_OPERATION_NAME_CLARIFY_COMMISSION.equals(operationName)) {

                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, ACQUIRER_RESPONSE_OPERATION_NAME_CLARIFY_COMMISSION).item(0);
                        if (requestNode == null) {
                            logger.error("Ошибка валидации. Отсутствует элемент '{}' c namespace '{}'.", ACQUIRER_RESPONSE_OPERATION_NAME_CLARIFY_COMMISSION, ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE);
                            throw new RuntimeException("Ошибка валидации. Отсутствует головной элемент.");
                        }
                        validateAcquirerServiceMessage(requestNode);
                        if (checkSignature) {
                            checkMessageSignature(requestNode);
                        }

                    } else if (ACQUIRER_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT.equals(operationName)) {

                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, ACQUIRER_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT).item(0);
                        if (requestNode == null) {
                            logger.error("Ошибка валидации. Отсутствует элемент '{}' c namespace '{}'.", ACQUIRER_RESPONSE_OPERATION_NAME_REGISTER_PAYMENT, ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE);
                            throw new RuntimeException("Ошибка валидации. Отсутствует головной элемент.");
                        }
                        validateAcquirerServiceMessage(requestNode);
                        if (checkSignature) {
                            checkMessageSignature(requestNode);
                        }

                    } else if (ACQUIRER_RESPONSE_OPERATION_NAME_RECEIVE_COMMISSION.equals(operationName)) {

                        Node requestNode = soapBody.getElementsByTagNameNS(ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE, ACQUIRER_RESPONSE_OPERATION_NAME_RECEIVE_COMMISSION).item(0);
                        if (requestNode == null) {
                            logger.error("Ошибка валидации. Отсутствует элемент '{}' c namespace '{}'.", ACQUIRER_RESPONSE_OPERATION_NAME_RECEIVE_COMMISSION, ACQUIRER_SERVICE_MESSAGES_V1_NAMESPACE);
                            throw new RuntimeException("Ошибка валидации. Отсутствует головной элемент.");
                        }
                        validateAcquirerServiceMessage(requestNode);
                        if (checkSignature) {
                            checkMessageSignature(requestNode);
                        }
                    } else {
                        // An inbound message with any other operation name is rejected, even when
                        // signature checking is off.
                        throw new RuntimeException("Wrong Acquirer Service response.");
                    }

                }

            }
        } catch (Exception se) {
            // Catches every exception, including the RuntimeExceptions thrown above, logs it and
            // rethrows it wrapped with the original as its cause, so the caller sees one message
            // type whatever failed.
            logger.error(se.getMessage(), se);
            throw new RuntimeException("SOAPException was thrown.", se);
        }
        // Reached only when nothing threw, which lets handler chain processing continue; messages
        // for other services pass through after logging alone.
        return true;
    }


    private void initAcquirerValidationSchema() {
        try {
            // Builds the schema from the W3C XML Schema language; an unreadable or invalid XSD
            // raises SAXException, which is logged and rethrown as a RuntimeException.
            Schema acquirerServiceSchema = SchemaFactory
                    .newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA)
                    .newSchema(classLoader.getResource(ACQUIRER_SERVICE_XSD));
            acquirerSchemaValidator = acquirerServiceSchema.newValidator();
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Validates the signature of the node with the configured crypto service
     *
     * @param requestNode request node
     * @throws Exception if the node cannot be serialized or the crypto service call fails
     */
    public void checkMessageSignature(Node requestNode) throws Exception {
        // Serializes the node to UTF-8 bytes for the chosen service; any result code other than
        // "VALID", compared case-insensitively, is a rejected signature, and an unknown service
        // type fails before any call is made.
        if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
            CheckResultResponse checkResult = securityService.checkSignXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResult.getResultCode()))
                throw new RuntimeException("Неверная ЭЦП.");
        } else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
            CheckXmlResponse checkResult = securityService2.checkXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResult.getResultCode()))
                throw new RuntimeException("Неверная ЭЦП.");
        } else {
            throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
        }

    }


    /**
     * Sign XML
     */
    private Document signNodeByCriteriaNS(Document doc, String namespaceNode, String nameNode) throws Exception {
        // After the loop this holds the last node that was signed; when nothing matches, the loop
        // does not run and doc comes back unchanged, with no crypto call and no check of the
        // service type.
        Node beforeSignedNode = null;
        NodeList nodeList = doc.getElementsByTagNameNS(namespaceNode, nameNode);
        // The match count is read once, before any nodes are replaced.
        int countNode = nodeList.getLength();
        for (int i = 0; i < countNode; i++) {
            beforeSignedNode = nodeList.item(i);

            byte[] signed = null;
            if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
                // Each matching element is sent on its own as UTF-8 bytes, and the service returns
                // the signed XML as bytes.
                signed = securityService.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
            } else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
                SignXmlTagRequest signXmlTagRequest = new SignXmlTagRequest();
                signXmlTagRequest.setBase64Data(nodeToString(beforeSignedNode).getBytes("UTF-8"));
                signed = securityService2.signXmlTag(signXmlTagRequest);
            } else {
                throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
            }
            // Parses the signed bytes and imports their first child node deeply into doc, because
            // a node from another document cannot be inserted directly.
            Document xmlDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
            Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
            Node parent = beforeSignedNode.getParentNode();

            // Replaces the original element in its parent; when the element is the document's
            // root, the parent is the Document node itself, so the root element gets swapped.
            parent.replaceChild(newNode, beforeSignedNode);
        }
        return doc;
    }

    /**
     * Serializes with an identity Transformer and no XML declaration, so the result can be
     * embedded or re-parsed as a fragment.
     */
    private String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
        } catch (TransformerException te) {
            // On a transform failure the error is only logged, and the method returns whatever was
            // written so far, which may be nothing.
            logger.error("nodeToString Transformer Exception");
        }
        return sw.toString();
    }

    /**
     * Synchronized so that calls on the single shared validator run one at a time across threads.
     */
    private synchronized void validateAcquirerServiceMessage(Node requestNode) throws Exception {
        try {
            // A schema violation raises an exception here, which is logged and rethrown unchanged
            // for handleMessage to wrap.
            acquirerSchemaValidator.validate(new DOMSource(requestNode));
        } catch (Exception ex) {
            logger.error("Ошибка валидации.");
            throw ex;
        }
    }

    /**
     * Holds nothing across the message exchange, so there is nothing to release here.
     */
    @Override
    public void close(MessageContext context) {
    }
}
