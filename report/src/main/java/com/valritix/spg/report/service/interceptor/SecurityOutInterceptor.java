/*
 * Signs outgoing report-service SOAP responses when a system property switches this on. init reads
 * that switch and the crypto client type and makes the shared factory namespace-aware.
 * handleMessage copies the SOAP body into a standalone DOM, lets signNodeByCriteria replace the
 * payload with the signed XML returned by the configured crypto service, and puts the result back
 * into the body. Any failure is logged and rethrown as a RuntimeException.
 */
package com.valritix.spg.report.service.interceptor;

import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.model.SystemProperties;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;

import java.io.ByteArrayInputStream;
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

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import ru.dravevel.cryptoservice._1.CryptoServicePortType;
import ru.dravevel.cryptoservice._1.SignXmlTagRequest;

public class SecurityOutInterceptor extends AbstractSoapInterceptor {
    private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    @Autowired
    private SignWebServicePortType securityService;

    @Autowired
    private CryptoServicePortType securityService2;

    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    /**
     * Shared factory, used from init-time code and from every response. It is made namespace
     * aware once in init, so concurrent responses only create builders from it.
     */
    DocumentBuilderFactory dbfDoc = DocumentBuilderFactory.newInstance();

    /**
     * When false, responses pass through untouched.
     */
    private boolean signOutXML;
    private String cryptoServiceType;

    @PostConstruct
    @Transactional
    public void init() {
        // Only the text "true" in any letter case enables signing.
        signOutXML = Boolean.valueOf(systemPropertiesDao.getById("spg.report.service.signature.out.on").getValue());
        cryptoServiceType = systemPropertiesDao.getById(SystemProperties.SECURITY_SERVICE_CLIENT).getValue();
        dbfDoc.setNamespaceAware(true);
    }

    public SecurityOutInterceptor() {
        // Runs in CXF's PRE_PROTOCOL_ENDING phase of the outbound chain.
        super(Phase.PRE_PROTOCOL_ENDING);
    }

    @Override
    public void handleMessage(SoapMessage message) throws Fault {
        try {
            if (signOutXML) {
                SOAPMessage soapMess = message.getContent(SOAPMessage.class);
                SOAPBody body = soapMess.getSOAPPart().getEnvelope().getBody();
                // The body is serialized and parsed again so that signing works on a separate
                // Document whose root is the Body element.
                Document inputBody = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(body).getBytes("UTF-8")));
                Document docResult = signNodeByCriteria(inputBody);

                // The old body content is removed and replaced with the signed document's root,
                // and saveChanges makes the SAAJ message reflect the new body.
                body.removeContents();
                body.addDocument(docResult);

                soapMess.saveChanges();
            }
        } catch (Exception se) {
            logger.error(se.getMessage(), se);
            throw new RuntimeException("SOAPException was thrown.", se);
        }
    }

    public Document signNodeByCriteria(Document doc) throws Exception {
        // Takes the Body's first child node exactly as found, so the response element must come
        // first in the body, with no text node before it.
        Node beforeSignedNode = doc.getFirstChild().getFirstChild();
        byte[] signed = null;
        if (SystemProperties.SECURITY_SERVICE_OTR.equals(cryptoServiceType)) {
            signed = securityService.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
        }
        else if (SystemProperties.SECURITY_SERVICE_BSS.equals(cryptoServiceType)) {
            SignXmlTagRequest signXmlTagRequest = new SignXmlTagRequest();
            signXmlTagRequest.setBase64Data(nodeToString(beforeSignedNode).getBytes("UTF-8"));
            signed = securityService2.signXmlTag(signXmlTagRequest);
        }
        else {
            throw new RuntimeException("Не определен крипто-сервис. Убедитесь в правильности системных настроек.");
        }

        // The crypto service returns the signed XML as bytes. Its first child node is
        // deep-imported into doc and swapped in for the unsigned node.
        Document xmlDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
        Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
        Node parent = beforeSignedNode.getParentNode();
        parent.replaceChild(newNode, beforeSignedNode);
        // Serializes the signed element and parses it again, so the caller gets a fresh Document
        // whose root is that element, ready for SOAPBody.addDocument.
        return dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(doc.getFirstChild().getFirstChild()).getBytes("UTF-8")));
    }

    /**
     * Serializes a node without an XML declaration; on a TransformerException it only logs and
     * returns what was written so far.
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
}
