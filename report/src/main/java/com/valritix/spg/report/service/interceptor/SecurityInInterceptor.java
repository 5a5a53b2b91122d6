/*
 * Checks incoming report-service SOAP requests in the inbound unmarshal phase. init reads two
 * system properties (the signature-check switch and which crypto client to use), compiles the
 * bundled XSD once and loads three fault responses from the error table by code. handleMessage
 * picks the request element by SOAP action, validates it against the schema, stores its serialized
 * text on the message under "requestString" and, when checking is on, asks the configured crypto
 * service to verify it. Failures leave as a CXF Fault wrapping one of the preloaded faults, and
 * unknown actions get the validation fault.
 */
package com.valritix.spg.report.service.interceptor;

import com.valritix.schemas.report.service.v1.FaultResponse;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.report.RpRepErrorsDao;
import com.valritix.spg.dbaccess.model.SystemProperties;
import com.valritix.spg.dbaccess.model.report.RpRepErrors;
import com.valritix.spg.report.service.util.RpRepErrorsUtil;
import com.otr.sufd.cryptowebservice.CheckResultResponse;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;

import java.io.StringWriter;

import javax.annotation.PostConstruct;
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

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.binding.soap.interceptor.SoapActionInInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.dravevel.cryptoservice._1.CheckXmlResponse;
import ru.dravevel.cryptoservice._1.CryptoServicePortType;

public class SecurityInInterceptor extends AbstractSoapInterceptor {

    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    public static final String WSDL_XSD_REPORT_SERVICE_MESSAGES_V1_XSD = "wsdl/xsd/report-messages-v1.xsd";
    public static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";
    private static final String OPERATION_GET_REPORT_LIST = "urn:getReportList";
    private static final String OPERATION_GET_REPORT = "urn:getReport";
    private static final String OPERATION_GET_REPORT_LIST_ROOT_ELEMENT = "getReportListRequest";
    private static final String OPERATION_GET_REPORT_LIST_SIGNATURE_ELEMENT = "Signature";
    private static final String OPERATION_GET_REPORT_ROOT_ELEMENT = "getReportRequest";
    private static final String OPERATION_GET_REPORT_SIGNATURE_ELEMENT = "Signature";
    public static final String REPORT_SERVICE_MESSAGES_V1_NAMESPACE = "http://schemas.valritix.com/report/service/messages/v1";
    public static final String REPORT_SERVICE_SIGNATURE_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";

    /**
     * These faults are built once in init and the same instances are thrown for every failing
     * request, so init must finish before the first message arrives.
     */
    private FaultResponse FAULT_VALIDATION_EXCEPTION;
    private FaultResponse FAULT_SYSTEM_EXCEPTION;
    private FaultResponse FAULT_SIGNATURE_EXCEPTION;
    private ClassLoader classLoader;
    private Schema reportServiceSchema;
    /**
     * One Validator is shared by all requests; javax.xml.validation validators are not
     * thread-safe, which is why validateRequest is synchronized.
     */
    private Validator schemaValidator;
    private DocumentBuilderFactory dbfDoc;

    @Autowired
    private SignWebServicePortType securityService;

    @Autowired
    private CryptoServicePortType securityService2;

    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    @Autowired
    protected RpRepErrorsUtil rpRepErrorsUtil;

    @Autowired
    protected RpRepErrorsDao rpRepErrorsDao;

    private boolean checkSignature;
    private String cryptoServiceType;

    @PostConstruct
    @Transactional
    public void init() {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // stored value turns the signature check off.
        checkSignature = Boolean.valueOf(systemPropertiesDao.getById("spg.report.service.check.signature.on").getValue());
        cryptoServiceType = systemPropertiesDao.getById(SystemProperties.SECURITY_SERVICE_CLIENT).getValue();
        classLoader = Thread.currentThread().getContextClassLoader();
        // The schema has to exist before the next line asks it for a validator.
        initValidationSchema();
        schemaValidator = reportServiceSchema.newValidator();
        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        // Error codes 90001, 90003 and 90002 are read from the error table and become the system,
        // signature and validation faults respectively.
        FAULT_SYSTEM_EXCEPTION = rpRepErrorsUtil.createFault(getRpRepError(90001));
        FAULT_SIGNATURE_EXCEPTION = rpRepErrorsUtil.createFault(getRpRepError(90003));
        FAULT_VALIDATION_EXCEPTION = rpRepErrorsUtil.createFault(getRpRepError(90002));
    }

    public SecurityInInterceptor() {
        // Registers the interceptor in CXF's UNMARSHAL phase of the inbound chain.
        super(Phase.UNMARSHAL);
    }

    @Override
    public void handleMessage(final SoapMessage message) throws Fault {
        try {
            // The SOAP action alone selects the branch and must equal "urn:getReportList" or
            // "urn:getReport" exactly.
            String operationName = SoapActionInInterceptor.getSoapAction(message);
            logger.debug("Operation name is {}", operationName);
            SOAPMessage mess = message.getContent(SOAPMessage.class);

            // When the message carries no SAAJ SOAPMessage, no branch runs and the request passes
            // unchecked.
            if (null != mess) {
                SOAPBody body = mess.getSOAPBody();
                // Starts true so that with checking switched off the test after the branches lets
                // the request through.
                boolean isSignValid = true;

                if (OPERATION_GET_REPORT_LIST.equals(operationName)) {
                    // Проверяем XSD
                    Node requestNode = body.getElementsByTagNameNS(REPORT_SERVICE_MESSAGES_V1_NAMESPACE,
                            OPERATION_GET_REPORT_LIST_ROOT_ELEMENT).item(0);
                    // Only the first matching request element in the body is validated and later
                    // serialized.
                    validateRequest(requestNode);
                    // проверяем ЭЦП, если включено
                    message.put("requestString", nodeToString(requestNode));
                    // The request text is stored before the signature check, whether or not
                    // checking is enabled.
                    if (checkSignature) {
                        NodeList signatureNodeList = body.getElementsByTagNameNS(REPORT_SERVICE_SIGNATURE_NAMESPACE, OPERATION_GET_REPORT_LIST_SIGNATURE_ELEMENT);
                        // The search covers the whole body in the XML-DSig namespace; finding no
                        // Signature element counts as an invalid signature rather than skipping
                        // the check.
                        if ( (signatureNodeList != null) && (signatureNodeList.getLength() > 0) ) {
                            // Only the request element is sent for verification, so the signature
                            // must sit inside it to be covered.
                            isSignValid = checkMessageSignature(requestNode);
                        } else {
                            isSignValid = false;
                        }
                    }

                } else if (OPERATION_GET_REPORT.equals(operationName)) {
                    // Проверяем XSD
                    Node requestNode = body.getElementsByTagNameNS(REPORT_SERVICE_MESSAGES_V1_NAMESPACE,
                            OPERATION_GET_REPORT_ROOT_ELEMENT).item(0);
                    validateRequest(requestNode);
                    // проверяем ЭЦП, если включено
                    message.put("requestString", nodeToString(requestNode));
                    if (checkSignature) {
                        NodeList signatureNodeList = body.getElementsByTagNameNS(REPORT_SERVICE_SIGNATURE_NAMESPACE, OPERATION_GET_REPORT_SIGNATURE_ELEMENT);
                        if ( (signatureNodeList != null) && (signatureNodeList.getLength() > 0) ) {
                            isSignValid = checkMessageSignature(requestNode);
                        } else {
                            isSignValid = false;
                        }
                    }

                } else {
                    logger.error("Нереализованная операция.");
                    // Any other SOAP action is rejected with the validation fault, not the system
                    // fault.
                    throw FAULT_VALIDATION_EXCEPTION;
                }
                // This test runs for both operations after their branch; the throw inside the try
                // is caught below and wrapped.
                if (!isSignValid) {
                    logger.error("Неверная ЭЦП");
                    throw FAULT_SIGNATURE_EXCEPTION;
                }
            }

        } catch (Exception se) {
            // The preloaded faults pass through wrapped as they are; anything else, such as a
            // crypto-service error or an unknown crypto type, is logged and replaced by the system
            // fault.
            if (se instanceof FaultResponse) {
                throw new Fault(se);
            } else {
                logger.error(se.getMessage(), se);
                throw new Fault(FAULT_SYSTEM_EXCEPTION);
            }
        }

    }


    /**
     * Synchronized because the single shared Validator cannot be used by two threads at once, so
     * concurrent requests queue here; any validation or I/O error becomes the validation fault.
     */
    private synchronized void validateRequest(Node requestNode) throws FaultResponse {
        try {
            schemaValidator.validate(new DOMSource(requestNode));
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw FAULT_VALIDATION_EXCEPTION;
        }
    }


    /**
     * Returns true only when the selected service reports the result code "VALID" in any letter
     * case. The node is serialized without an XML declaration and sent as UTF-8 bytes. An
     * unrecognised cryptoServiceType throws a RuntimeException, which handleMessage turns into the
     * system fault.
     */
    public boolean checkMessageSignature(Node requestNode) throws Exception {
        if (SystemProperties.SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
            CheckResultResponse checkResultRs = securityService.checkSignXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResultRs.getResultCode())) {
                return false;
            }
        }
        else if (SystemProperties.SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
            CheckXmlResponse checkResultRs = securityService2.checkXml(nodeToString(requestNode).getBytes("UTF-8"));
            if (!"VALID".equalsIgnoreCase(checkResultRs.getResultCode())) {
                return false;
            }
        }
        else {
            throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
        }

    return true;
    }

    /**
     * Serializes a node without an XML declaration. On a TransformerException it only logs and
     * returns whatever was written so far, possibly an empty string.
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

    private void initValidationSchema() {
        try {
            SchemaFactory schemaFactory = SchemaFactory.newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA);
            // The XSD is loaded from the classpath through the context class loader captured in
            // init; a schema that fails to parse aborts init with a RuntimeException.
            reportServiceSchema = schemaFactory.newSchema(classLoader.getResource(WSDL_XSD_REPORT_SERVICE_MESSAGES_V1_XSD));
        } catch (SAXException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    protected RpRepErrors getRpRepError(int repErrorCode) {
        return rpRepErrorsDao.getById(repErrorCode);
    }

}
