/*
 * Acts as a JAX-WS SOAP handler on traffic between the payment gateway and the service provider.
 * It logs each handled message and checks the messages of one named WSDL service further. For that
 * service, an outbound message must carry a confirmPaymentRequest body element and an inbound one
 * a confirmPaymentResponse element, and that element is validated against an XSD loaded from the
 * classpath. Depending on the constructor flags, the validated request is then signed and put back
 * into the SOAP body, or the response signature is verified, through one of two injected crypto
 * web services chosen by cryptoServiceType. Any failure stops handling with a RuntimeException.
 */
package com.valritix.spg.sp.service.handler;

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
 * Обработчик сообщений платежного шлюза в сторону поставщика услуг.
 * Производит валидацию сообщения по схеме.
 * 
 */
public class ServiceProviderSecurityHandler extends BaseHandler {
	
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	
	/**
	 * This is the W3C XML Schema language URI that SchemaFactory needs in order to compile an XSD.
	 */
	private static final String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";
	
	/**
	 * Only messages whose WSDL service local name equals this value are validated, signed or
	 * checked; messages of other services are only logged.
	 */
	private static final String SERVICE_PROVIDER_SERVICE_NAME = "ServiceProviderServiceInterfaceService";
	
	/**
	 * This is the local name that the outbound body element must have; any other operation name
	 * makes handleMessage throw.
	 */
	private static final String SERVICE_PROVIDER_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT = "confirmPaymentRequest";
	
	private static final String SERVICE_PROVIDER_RESPONSE_OPERATION_NAME_CONFIRM_PAYMENT = "confirmPaymentResponse";
	
	/**
	 * This is a classpath resource path, resolved through the class loader captured in init.
	 */
	private static final String SERVICE_PROVIDER_SERVICE_XSD = "wsdl/xsd/sp/spg-sp-service-messages-v1.xsd";

	/**
	 * The request and response elements are looked up in the SOAP body by this namespace together
	 * with the operation name.
	 */
	private static final String SERVICE_PROVIDER_SERVICE_MESSAGES_V1_NAMESPACE = 
		"http://schemas.valritix.com/spg/sp/service/messages/v1";
	
	private static final String SERVICE_PROVIDER_REQUEST_CONFIRM_PAYMENT_PAYMENT_CONFIRM_ELEMENT =
		"paymentConfirm";
	
	private static final String SERVICE_PROVIDER_REQUEST_CONFIRM_PAYMENT_INCOME_CONFIRM_ELEMENT =
		"incomeConfirm";
	
	private static final String SERVICE_PROVIDER_SERVICE_SIGNATURE_NAMESPACE =
		"http://www.w3.org/2000/09/xmldsig#";
	
	private static final String SERVICE_PROVIDER_RESPONSE_OPERATION_CONFIRM_PAYMENT_SIGNATURE_ELEMENT = "Signature";
	
	/**
	 * This service is used for signing and signature checks when cryptoServiceType equals
	 * SECURITY_SERVICE_OTR.
	 */
	@Autowired
    private SignWebServicePortType securityService;
    /**
     * This service is used instead when cryptoServiceType equals SECURITY_SERVICE_BSS.
     */
    @Autowired
    private CryptoServicePortType securityService2;
	
    /**
     * The factory is namespace aware so that namespace lookups still work on the re-parsed request
     * and on the signed XML.
     */
    private DocumentBuilderFactory dbfDoc;
    private ClassLoader classLoader;
    /**
     * This validator is shared by all messages and is replaced whenever the schema is reloaded.
     */
    private Validator spSchemaValidator;
    	
	private boolean signOutXML;
	private boolean checkSignature;
	private String cryptoServiceType;

	/**
	 * Runs after injection; classLoader must be set before the schema is loaded because the loader
	 * uses it, and a schema error here fails bean initialisation.
	 */
	@PostConstruct
	public void init() {
		dbfDoc = DocumentBuilderFactory.newInstance();
		dbfDoc.setNamespaceAware(true);
		classLoader = Thread.currentThread().getContextClassLoader();
		// Загрузка и компиляция схемы, с помощью которой осуществляется валидация 
		initServiceProviderValidationSchema();
	}

	/**
	 * @param signOutXML       - нужно ли подписывать исходящие сообщения (values "true", "false")
	 * @param checkSignature   - нужно ли проверять подпись во входящих сообщения (values "true", "false")
	 * @param cryptoServiceType- тип крипто-сервиса (values "OTR", "BSS")
	 */
	public ServiceProviderSecurityHandler(boolean signOutXML, boolean checkSignature,
			String cryptoServiceType) {
		// These flags are fixed at construction; cryptoServiceType is compared by exact string
		// equality, so any value other than the two constants makes signing and checking throw.
		super();
		this.signOutXML = signOutXML;
		this.checkSignature = checkSignature;
		this.cryptoServiceType = cryptoServiceType;
	}

	/**
	 * The handler processes no SOAP headers, so an empty set is returned, newly created on each
	 * call.
	 */
	public Set<QName> getHeaders() {
		return new HashSet<QName>();
	}

	public boolean handleMessage(SOAPMessageContext messageContext) {
		try {
			QName serviceQname = (QName) messageContext
					.get(MessageContext.WSDL_SERVICE);
			
			String serviceName = serviceQname.getLocalPart();			
			
			// The value is true for messages this side sends and false for those it receives; it
			// decides between the signing and checking branches below.
			Boolean outMessageIndicator = (Boolean) messageContext
					.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
			
			SOAPMessage soapMessage = messageContext.getMessage();
			SOAPBody soapBody = soapMessage.getSOAPBody();
			NodeList nodeList = soapBody.getChildNodes();
			String operationName = null;
			if (nodeList != null) {
				int nodeLength = nodeList.getLength();
				// Keeps the local name of the last element child of the body and skips text nodes;
				// for a body holding only whitespace and confirmPaymentRequest the result is
				// "confirmPaymentRequest", and for a body with no element it stays null.
				for (int i = 0; i < nodeLength; i++) {
					Node node = nodeList.item(i);
					if ((node.getNodeType() == Node.ELEMENT_NODE)) {
						operationName = node.getLocalName();
					}
				}
			}
			
			if (outMessageIndicator) {
				logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message:", 
					serviceName, operationName);
			} else {
				logger.debug("ServiceName: '{}', operationName: '{}', Inbound SOAP message:",
					serviceName, operationName);
			}
			
			// Лог SOAP-сообщения
			logSoapMessage(soapMessage);

			// The schema is rebuilt before each message of this service is processed.
			if (SERVICE_PROVIDER_SERVICE_NAME.equals(serviceName)) {
				
				// Повторная загрузка схемы валидации
				initServiceProviderValidationSchema();
				
				if (outMessageIndicator) {
					
					if (!SERVICE_PROVIDER_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT.equals(operationName)) {
						throw new RuntimeException("Wrong Service Provider Service request.");
					}
					// Takes the first matching element; item(0) yields null when the body has
					// none.
					Node requestNode = soapBody.getElementsByTagNameNS(
							SERVICE_PROVIDER_SERVICE_MESSAGES_V1_NAMESPACE,
							SERVICE_PROVIDER_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT).item(0);
					// Validation runs before signing, so only schema-valid requests are sent to
					// the crypto service.
					validateServiceProviderServiceMessage(requestNode);
					
					// The request is signed by the gateway when signOutXML is set.
					if (signOutXML) {
						// The request element is serialised to UTF-8 and re-parsed into a
						// standalone document, so that signing can replace it as the document
						// root.
						Document requestNodeDoc = dbfDoc.newDocumentBuilder().parse(
								new ByteArrayInputStream(nodeToString(requestNode).getBytes("UTF-8")));
						// The body is emptied first; otherwise addDocument would leave the
						// unsigned request beside the signed one.
						soapBody.removeContents();
						soapBody.addDocument(signNodeByCriteriaNS(requestNodeDoc,
								SERVICE_PROVIDER_SERVICE_MESSAGES_V1_NAMESPACE, SERVICE_PROVIDER_REQUEST_OPERATION_NAME_CONFIRM_PAYMENT));
						// Commits the altered body to the message before it is logged again and
						// sent on.
						soapMessage.saveChanges();
						logger.debug("ServiceName: '{}', operationName: '{}', Outbound SOAP message after SignXML:",
							serviceName, operationName);
						logSoapMessage(soapMessage);
					}
				} else {
					if (!SERVICE_PROVIDER_RESPONSE_OPERATION_NAME_CONFIRM_PAYMENT.equals(operationName)) {
						throw new RuntimeException("Wrong Service Provider Service response.");
					}
					Node requestNode = soapBody.getElementsByTagNameNS(
							SERVICE_PROVIDER_SERVICE_MESSAGES_V1_NAMESPACE,
							SERVICE_PROVIDER_RESPONSE_OPERATION_NAME_CONFIRM_PAYMENT).item(0);
					// The signature is checked only after the response passes schema validation.
					validateServiceProviderServiceMessage(requestNode);
					if (checkSignature) {
						checkMessageSignature(requestNode);
					}
				}
			}
		
		} catch (Exception se) {
			// Validation, signature and SOAP errors all end here and are rethrown as a
			// RuntimeException, which stops further handling of the message.
			logger.error(se.getMessage(), se);
			throw new RuntimeException("SOAPException was thrown.", se);
		}
		// Returning true lets the message continue along the handler chain.
		return true;
	}

	/**
	 * Загрузка и компиляция схемы, с помощью которой осуществляется валидация 
	 */
	private void initServiceProviderValidationSchema() {
		try {
			Schema spServiceSchema = SchemaFactory.newInstance(HTTP_WWW_W3_ORG_2001_XMLSCHEMA).
					newSchema(classLoader.getResource(SERVICE_PROVIDER_SERVICE_XSD));
			// Builds a new validator from the freshly compiled schema, replacing the previous one.
			spSchemaValidator = spServiceSchema.newValidator();
		} catch (SAXException ex) {
			logger.error(ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Проверка подписи запроса (авторизация). Бросает исключение, если
	 * подпись не верна
	 * 
	 * @param requestNode
	 * @throws Exception
	 */
	public void checkMessageSignature(Node requestNode) throws Exception {
		// The crypto service is chosen by cryptoServiceType; an unknown type throws without
		// contacting any service.
		if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
			CheckResultResponse checkResult = 
				securityService.checkSignXml(nodeToString(requestNode).getBytes("UTF-8"));
			// The result code is compared with "VALID" ignoring case, so "valid" passes, and any
			// other code, or a missing one, throws.
			if (!"VALID".equalsIgnoreCase(checkResult.getResultCode())) {
				throw new RuntimeException("Неверная ЭЦП.");
			}
		} else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
			CheckXmlResponse checkResult = 
				securityService2.checkXml(nodeToString(requestNode).getBytes("UTF-8"));
			if (!"VALID".equalsIgnoreCase(checkResult.getResultCode())) {
				throw new RuntimeException("Неверная ЭЦП.");
			}
		} else {	
			throw new RuntimeException("Не определен крипто-сервис. Убедитесь " +
					"в правильности системных настроек.");
		}
	}

	/**
	 * Подписывает шлюзом исходящие сообщения
	 */
	private Document signNodeByCriteriaNS(Document doc,
			String namespaceNode, String nameNode) throws Exception {

		Node beforeSignedNode = null;
		NodeList nodeList;
		int countNode;

		// Finds every element with this namespace and local name in document order; on the
		// re-parsed request this is the root element itself.
		nodeList = doc.getElementsByTagNameNS(namespaceNode, nameNode);
		countNode = nodeList.getLength();

		for (int i = 0; i < countNode; i++) {
			beforeSignedNode = nodeList.item(i);

			byte[] signed = null;

			if (SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
				// OTR takes the serialised element bytes and returns the signed XML as bytes.
				signed = securityService.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
			} else if (SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
				// BSS expects the same bytes wrapped in a request object.
				SignXmlTagRequest signXmlTagRequest = new SignXmlTagRequest();
				signXmlTagRequest.setBase64Data(nodeToString(beforeSignedNode).getBytes("UTF-8"));
				signed = securityService2.signXmlTag(signXmlTagRequest);
			} else {
				throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
			}
		
			Document xmlDoc = dbfDoc.newDocumentBuilder().parse(
					new ByteArrayInputStream(signed)
				);
			// The signed root is deep-copied into doc, because replaceChild only accepts nodes
			// owned by the same document.
			Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
			Node parent = beforeSignedNode.getParentNode();
			// For the standalone request document the parent is the Document node, so the signed
			// element becomes its new root.
			parent.replaceChild(newNode, beforeSignedNode);
		}
		
		// Returns the same document instance that was passed in, changed in place.
		return doc;
	}

	/**
	 * Конвертирование нотов в строки для подписи/проверки.
	 */
	private String nodeToString(Node node) {
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Without an XML declaration the bytes begin directly with the element, as they are
			// sent for signing or checking.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			// On a transform error only a log line is written, and whatever text was produced so
			// far is returned.
			logger.error("nodeToString Transformer Exception");
		}
		return sw.toString();
	}

	/**
	 * Валидация сообщения по схеме поставщика услуг.
	 */
	private synchronized void validateServiceProviderServiceMessage(Node requestNode) throws Exception {
		try {
			spSchemaValidator.validate(new DOMSource(requestNode));
		} catch (Exception ex) {
			logger.error("Validation exception.");
			// Rethrown after logging so that handleMessage wraps it and stops the message.
			throw ex;
		}
	}

	/**
	 * Nothing is released on close; the handler keeps no per-message state here.
	 */
	public void close(MessageContext messageContext) {
	}
}
