/*
 * Signs outbound requests and verifies inbound responses as they pass through a SOAP handler
 * chain, but only for the aggregator service; other services pass through unchanged. handleMessage
 * reads the service name, the direction and the operation name found in the body. Outbound
 * messages are schema-checked, the whole envelope is signed by one of two injected crypto clients,
 * and the signed result replaces the SOAP part. Inbound messages optionally have their signature
 * checked, then are schema-checked. init must run before any message, since it builds the one
 * shared schema validator that every call uses.
 */
package com.valritix.spg.aggr.service.handler;

import static com.valritix.spg.common.service.handler.CommonConstants.SECURITY_SERVICE_BSS;
import static com.valritix.spg.common.service.handler.CommonConstants.SECURITY_SERVICE_OTR;

import com.otr.sufd.cryptowebservice.CheckResultResponse;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;
import com.valritix.spg.common.service.handler.BaseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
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

public class SecurityHandler extends BaseHandler {

    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    private static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    /**
     * Both directions expect the same operation name; the two constants are checked separately in
     * handleMessage.
     */
    private static final String AGGREGATOR_SERVICE_NAME = "RsmevUnpServiceService";
    private static final String AGGREGATOR_REQUEST_OPERATION_NAME_TRANSFER_MSG = "GISGMPTransferMsg";
    private static final String AGGREGATOR_RESPONSE_OPERATION_NAME_TRANSFER_MSG = "GISGMPTransferMsg";

    private static final String AGGREGATOR_SERVICE_MESSAGES_V1_NAMESPACE = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/";

    /**
     * Classpath resource path, resolved through the context class loader captured in init.
     */
    private static final String AGGREGATOR_SERVICE_MESSAGE_DATA_XSD = "wsdl/request/smev.unifo.rev120315.xsd";
    private static final String AGGREGATOR_SERVICE_MESSAGE_DATA_NS = "http://smev.gosuslugi.ru/rev120315";
    private static final String AGGREGATOR_SERVICE_MESSAGE_DATA_ELEMENT = "MessageData";
    private static final String AGGREGATOR_SERVICE_RESPONSE_TICKET_ELEMENT = "Ticket";
    private static final String AGGREGATOR_SERVICE_RESPONSE_TICKET_NS = "http://mirono.ru/xsd/Ticket";

    private static final String AGGREGATOR_REQUEST_IMPORT_DATA_INCOME_ELEMENT = "Income";
    private static final String AGGREGATOR_REQUEST_IMPORT_DATA_FINAL_PAYMENT_ELEMENT = "FinalPayment";
    private static final String AGGREGATOR_REQUEST_EXPORT_DATA_DATA_REQUEST_ELEMENT = "exportData";
    private static final String AGGREGATOR_REQUEST_EXPORT_DATA_DATA_REQUEST_ELEMENT_NS = "http://mirono.ru/xsd/PGU_DataRequest";

    private static final String AGGREGATOR_SERVICE_SIGNATURE_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";
    private static final String AGGREGATOR_RESPONSE_OPERATION_SIGNATURE_ELEMENT = "Signature";

    /**
     * Crypto client used when cryptoServiceType equals SECURITY_SERVICE_OTR.
     */
    @Autowired
    private SignWebServicePortType securityService;
    
    /**
     * Crypto client used when cryptoServiceType equals SECURITY_SERVICE_BSS.
     */
    @Autowired
    private CryptoServicePortType securityService2;
    
    private DocumentBuilderFactory dbfDoc;

    private ClassLoader classLoader;

    /**
     * One validator instance is shared by all calls, so access to it goes through a synchronized
     * method.
     */
    private Validator aggregatorSchemaValidator;

    private boolean signOutXML;

    private boolean checkSignature;
    
    /**
     * Selects which crypto client signs and checks; any value other than the two known constants
     * makes those operations throw.
     */
    private String cryptoServiceType;

    public SecurityHandler(boolean signOutXML, boolean checkSignature, String cryptoServiceType) {
        this.signOutXML = signOutXML;
        this.checkSignature = checkSignature;
        this.cryptoServiceType = cryptoServiceType;
    }

    /**
     * Runs after dependency injection, so the class loader is taken from the thread that creates
     * the bean, and schema errors surface at startup.
     */
    @PostConstruct
    public void init() {
        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        
        classLoader = Thread.currentThread().getContextClassLoader();
        initAggregatorValidationSchema();
    }

    /**
     * An empty set means the handler declares no SOAP header blocks as its own.
     */
    public Set<QName> getHeaders() {
        return new HashSet<QName>();
    }

    public boolean handleMessage(SOAPMessageContext messageContext) {

        try {

            // The service name decides whether the message is processed at all; non-aggregator
            // messages skip every check below.
            QName serviceQname = (QName) messageContext.get(MessageContext.WSDL_SERVICE);
            String serviceName = serviceQname.getLocalPart();

            Boolean outMessageIndicator = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

            SOAPMessage soapMessage = messageContext.getMessage();
            if (soapMessage != null) {
                SOAPBody soapBody = soapMessage.getSOAPBody();
                String operationName = getOperationName(soapBody);

                if (AGGREGATOR_SERVICE_NAME.equals(serviceName)) {

                    // True for outbound requests, false for inbound responses.
                    if (outMessageIndicator) {

                        if (!AGGREGATOR_REQUEST_OPERATION_NAME_TRANSFER_MSG.equals(operationName)) {
                            throw new RuntimeException("Wrong Aggregator Service request.");
                        }

                        // Only the first MessageData element in the body is validated.
                        Node messageData = soapBody.getElementsByTagNameNS(AGGREGATOR_SERVICE_MESSAGE_DATA_NS, AGGREGATOR_SERVICE_MESSAGE_DATA_ELEMENT).item(0);
                        validateAggregatorServiceMessage(messageData);

                        byte[] signed = null;
                        if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
                            // The full envelope, not just the body, is serialized without an XML
                            // declaration, encoded as UTF-8 and sent for signing; the service
                            // returns the whole signed envelope.
                            signed = securityService.createSmevHeaderSecurity(nodeToString(soapMessage.getSOAPPart().getEnvelope()).getBytes("UTF-8"));
                        } else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
                            signed = securityService2.createSmevHeaderSecurity(nodeToString(soapMessage.getSOAPPart().getEnvelope()).getBytes("UTF-8"));
                        } else {
                            throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
                        }
                        logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message after SignXML:",  serviceName, operationName);
                        logger.debug(new String(signed, "UTF-8"));
                        // The parsed signed envelope replaces the entire SOAP part, and
                        // saveChanges commits that new content to the message before it is sent.
                        messageContext.getMessage().getSOAPPart().setContent(new DOMSource(parse(signed)));
                        messageContext.getMessage().saveChanges();

                    } else { // inbound response

                        if (!AGGREGATOR_RESPONSE_OPERATION_NAME_TRANSFER_MSG.equals(operationName)) {
                            throw new RuntimeException("Wrong UNP Service response.");
                        }

                        // The signature is checked on the raw envelope before schema validation,
                        // so a bad signature fails first.
                        if (checkSignature) {
                            checkMessageSignature(soapMessage.getSOAPPart().getEnvelope());
                        }
                        
                        Node messageData = soapBody.getElementsByTagNameNS(AGGREGATOR_SERVICE_MESSAGE_DATA_NS, AGGREGATOR_SERVICE_MESSAGE_DATA_ELEMENT).item(0);
                        validateAggregatorServiceMessage(messageData);
                    }
                }
            }

        } catch (Exception se) {
            logger.error(se.getMessage(), se);
            throw new RuntimeException("SOAPException was thrown.", se);
        }

        // Returning true lets the chain continue; it is reached only when no check failed.
        return true;
    }

    private Document parse(byte[] bytes) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        // SOAP messages carry no DTD; refuse doctype declarations to block external entities
        dbfDoc.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    /**
     * The schema is compiled once; a SAXException is rethrown unchecked so initialization fails
     * instead of leaving the validator unset.
     */
    private void initAggregatorValidationSchema() {
        try {
            SchemaFactory sf = SchemaFactory.newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA);
            Schema aggregatorServiceSchema = sf.newSchema(classLoader.getResource(AGGREGATOR_SERVICE_MESSAGE_DATA_XSD));
            aggregatorSchemaValidator = aggregatorServiceSchema.newValidator();
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Serializes the node to UTF-8 bytes, sends them to the selected client, and accepts only a
     * result code equal to "VALID" ignoring case, so "valid" passes and any other code throws.
     */
    public void checkMessageSignature(Node requestNode) throws Exception {
        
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
     * For every element matching the namespace and local name, serializes it, has it signed,
     * parses the returned bytes and swaps the signed element into the same place in the tree. The
     * given document is changed in place and also returned.
     */
    private Document signNodeByCriteriaNS(Document doc, String namespaceNode, String nameNode) throws Exception {
        Node n = null;
        NodeList nodeList = doc.getElementsByTagNameNS(namespaceNode, nameNode);
        // The count is read once before the loop, so it is fixed even though matching elements are
        // replaced inside it.
        int countNode = nodeList.getLength();
        for (int i = 0; i < countNode; i++) {
            n = nodeList.item(i);
            byte[] signed = null;
            if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
                signed = securityService.signXml(nodeToString(n).getBytes("UTF-8"));
            } else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
                SignXmlTagRequest signXmlTagRequest = new SignXmlTagRequest();
                signXmlTagRequest.setBase64Data(nodeToString(n).getBytes("UTF-8"));
                signed = securityService2.signXmlTag(signXmlTagRequest);
            } else {
                throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
            }
            Document xmlDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
            // The first child of the parsed signed document is taken as the signed element and
            // imported deeply so it can join the target document.
            Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
            Node parent = n.getParentNode();
            parent.replaceChild(newNode, n);
        }
        return doc;
    }

    /**
     * Produces the node's markup without an XML declaration. If the transform fails the error is
     * only logged and whatever was written, possibly an empty string, is returned.
     */
    private String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
        } catch (TransformerException te) {
            logger.error("nodeToString Transformer Exception");
        }
        return sw.toString();
    }

    /**
     * Unlike nodeToString, keeps the transformer's default XML declaration and returns null when
     * the transform fails.
     */
    public String sourceToString(Source source) {
        try {
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(source, result);
            return writer.toString();
        } catch (TransformerException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Synchronized because the single shared Validator is not thread-safe; the exception is
     * rethrown after logging so handleMessage wraps it and the message fails.
     */
    private synchronized void validateAggregatorServiceMessage(Node requestNode) throws Exception {
        try {
            aggregatorSchemaValidator.validate(new DOMSource(requestNode));
        } catch (Exception ex) {
            logger.error("Validation exception.");
            throw ex;
        }
    }

    /**
     * Nothing to release; the handler holds no per-message state.
     */
    public void close(MessageContext context) {
    }
}
