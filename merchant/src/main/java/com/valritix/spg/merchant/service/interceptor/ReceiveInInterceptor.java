/*
 * Checks incoming SOAP requests in Apache CXF before later interceptors read the body. After
 * dependency injection, init builds two fault responses from message records fetched by code
 * through messagesDao. It also configures a namespace-aware parser that rejects DOCTYPE
 * declarations. For each non-GET request, handleMessage buffers the body and hands an equivalent
 * stream back to the message. It then parses the buffered copy and requires exactly one SOAP 1.1
 * Envelope element. Any problem ends in a CXF Fault that wraps one of the two prebuilt faults.
 */
package com.valritix.spg.merchant.service.interceptor;

import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.spg.dbaccess.dao.MessagesDao;
import com.valritix.spg.dbaccess.model.Messages;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MessagesUtil;

import java.io.InputStream;
import java.io.StringWriter;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.io.CachedOutputStream;
import org.apache.cxf.transport.http.AbstractHTTPDestination;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMethod;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shares the prebuilt faults and the parser factory across all requests, so init must finish
 * before the first message arrives.
 */
public class ReceiveInInterceptor extends AbstractSoapInterceptor {

    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    private DocumentBuilderFactory dbfDoc;
    private FaultResponse FAULT_VALIDATION_EXCEPTION;
    private FaultResponse FAULT_SOAP_EXCEPTION;

    @Autowired
    protected MessagesUtil messagesUtil;

    @Autowired
    protected MessagesDao messagesDao;

    /**
     * Registers the interceptor in CXF's receive phase.
     */
    public ReceiveInInterceptor(){
        super("receive");
    }

    /**
     * Инициализация
     */
    @PostConstruct
    @Transactional
    public void init() {

        // Runs after the @Autowired fields are injected, since @PostConstruct fires only after
        // injection completes.
        FAULT_VALIDATION_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_VALIDATION_EXCEPTION));
        FAULT_SOAP_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SOAP_EXCEPTION));

        dbfDoc = DocumentBuilderFactory.newInstance();
        dbfDoc.setNamespaceAware(true);
        // входящие сообщения не должны содержать DTD и внешние сущности
        dbfDoc.setExpandEntityReferences(false);
        try {
            // If the parser does not support this feature, the error is only logged and init
            // continues without it.
            dbfDoc.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException pce) {
            logger.error(pce.getMessage(), pce);
        }

    }

    /**
     * Проверка получаемого документа
     * @param message
     * @throws Fault
     */
    @Override
    public void handleMessage(SoapMessage message) throws Fault {
        try {

            // If no servlet request is attached, the NullPointerException is caught below and
            // reported as the validation fault.
            HttpServletRequest request = (HttpServletRequest) message.get(AbstractHTTPDestination.HTTP_REQUEST);
            String requestMethod = request.getMethod();

            // GET requests are skipped entirely, so only requests with a body are checked.
            if (!RequestMethod.GET.name().equals(requestMethod)) {
                InputStream is = message.getContent(InputStream.class);
                if (is != null) {
                    // сохраним содержимое stream-а
                    CachedOutputStream cos = new CachedOutputStream();
                    // Reading consumes the original stream, so the bytes are kept in the cache for
                    // both the check and later interceptors.
                    IOUtils.copy(is, cos);
                    // обязательно нужно сбросить буфер
                    cos.flush();
                    // Once the original stream is closed, later readers depend on the replacement
                    // stream set on the next line.
                    is.close();
                    // и передадим дальше
                    message.setContent(InputStream.class, cos.getInputStream());

                    StringBuilder buf = new StringBuilder(1024);
                    cos.writeCacheTo(buf);
                    cos.close();
                    // The "UTF-8" argument fills the system-id parameter of DocumentBuilder.parse,
                    // so the parser still detects the encoding from the bytes.
                    Document requestNodeDoc = dbfDoc.newDocumentBuilder().parse(cos.getInputStream(), "UTF-8");

                    // проверяем только тип SOAP-сообщения
                    NodeList nodeList = requestNodeDoc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
                    // Zero envelopes (plain XML) or two (for example, one nested inside another)
                    // both fail with the SOAP fault.
                    if (nodeList == null || nodeList.getLength() == 0 || nodeList.getLength() > 1) {
                        throw FAULT_SOAP_EXCEPTION;
                    }
                }
            }
        } catch (Exception se) {
            // The SOAP fault is rethrown as is inside a Fault, while parse errors, I/O errors and
            // anything else are logged and replaced by the validation fault.
            if (se instanceof FaultResponse) {
                throw new Fault(se);
            } else {
                logger.error(se.getMessage(), se);

                throw new Fault(FAULT_VALIDATION_EXCEPTION);
            }
        }
    }


    /**
     * Serializes a node to text without an XML declaration; if the transform fails, it returns
     * whatever was written so far, possibly an empty string.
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
     * Looks up a message record by its code; init uses it to build the fault texts.
     */
    protected Messages getMessage(Integer messageCode) {
        return messagesDao.getById(messageCode);
    }

}
