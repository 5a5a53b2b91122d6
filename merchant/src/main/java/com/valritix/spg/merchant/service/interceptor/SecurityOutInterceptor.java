/*
 * Signs outgoing SOAP bodies in CXF's pre-protocol-ending phase when a system property turns
 * signing on. init reads the on/off flag and the signing-client selector once after injection.
 * handleMessage serialises the SOAP Body, reparses it into a standalone DOM and passes it to
 * signNodeByCriteria. That method sends the Body's first child to one of two signing services and
 * splices the returned XML in its place. The signed node then replaces the Body contents, with
 * nodeToString doing every DOM-to-text step and dbfDoc building every parsed document.
 */
package com.valritix.spg.merchant.service.interceptor;

import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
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
     * Shared by all messages; after init only newDocumentBuilder is called on it, so each parse
     * gets its own builder.
     */
    DocumentBuilderFactory dbfDoc = DocumentBuilderFactory.newInstance();
    
    /**
     * Read once in init; a later change to the property is not seen until init runs again.
     */
    private boolean signOutXML;
    
    private String cryptoServiceType;
    
    @PostConstruct
    @Transactional
    public void init() {
        // Boolean.valueOf yields true only for "true" in any letter case; any other text leaves
        // signing off.
        signOutXML = Boolean.valueOf(systemPropertiesDao.getById("spg.merchant.service.signature.out.on").
                getValue());
        // Expected to be "OTR" or "BSS"; any other value makes every signed message fail in
        // signNodeByCriteria.
        cryptoServiceType = systemPropertiesDao.getById("spg.security.xmldsig.ws.client").getValue();
        // Namespace awareness must be set before any builder is created; without it the signed
        // fragment loses its namespace information when reparsed. It is set once here, so
        // concurrent messages only create builders from the shared factory.
        dbfDoc.setNamespaceAware(true);
    }
    
    public SecurityOutInterceptor() {
        super(Phase.PRE_PROTOCOL_ENDING);
    }
    
    @Override
    public void handleMessage(SoapMessage message)
            throws Fault {
        try {
            if (signOutXML) {
                SOAPMessage soapMess = message.getContent(SOAPMessage.class);
                SOAPBody body = soapMess.getSOAPPart().getEnvelope().getBody();
                
                // The text round trip (UTF-8 on both sides) gives a namespace-aware Document whose
                // root is the Body element itself, detached from the SAAJ tree.
                Document inputBody = dbfDoc.newDocumentBuilder().parse(
                        new ByteArrayInputStream(nodeToString(body).getBytes("UTF-8")));
                
                Document docResult = signNodeByCriteria(inputBody);
                
                // Clearing first leaves only the signed element in the Body; saveChanges makes the
                // SAAJ message reflect the edit before it is written.
                body.removeContents();
                body.addDocument(docResult);
                soapMess.saveChanges();
            }
        } catch (Exception se) {
            // Any failure (parsing, signing or SAAJ) is logged and rethrown unchecked, which stops
            // the message from being sent.
            logger.error(se.getMessage(), se);
            
            throw new RuntimeException("SOAPException was thrown.", se);
        }
        
    }
    
    public Document signNodeByCriteria(Document doc) throws Exception {
        // The document root is the Body, so this is the Body's first child node; leading
        // whitespace before the payload would make it a text node.
        Node beforeSignedNode = doc.getFirstChild().getFirstChild();
        byte signed[] = null;
        // Comparing against the literal keeps a null type out of an exception here; null falls
        // through to the final else.
        if ("OTR".equals(cryptoServiceType)) {
            signed = securityService.signXml(nodeToString(beforeSignedNode).getBytes("UTF-8"));
        } else if ("BSS".equals(cryptoServiceType)) {
            SignXmlTagRequest signXmlTagRequest = new SignXmlTagRequest();
            signXmlTagRequest.setBase64Data(nodeToString(beforeSignedNode).getBytes("UTF-8"));
            signed = securityService2.signXmlTag(signXmlTagRequest);
        } else {
            throw new RuntimeException("Не определен крипто-сервис. Убедитесь " +
                                       "в правильности системных настроек.");
        }
        // The service's bytes are parsed as a whole XML document; its first child is deep-imported
        // because a node from another Document cannot be inserted directly.
        Document xmlDoc = dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
        Node newNode = doc.importNode(xmlDoc.getChildNodes().item(0), true);
        Node parent = beforeSignedNode.getParentNode();
        parent.replaceChild(newNode, beforeSignedNode);
        // Reparsing the signed node's text yields a new Document rooted at that node, which
        // handleMessage adds to the Body.
        return dbfDoc.newDocumentBuilder().parse(new ByteArrayInputStream(nodeToString(doc.getFirstChild().getFirstChild()).getBytes("UTF-8")));
    }
    
    /**
     * Builds a new Transformer per call and omits the XML declaration so the text can be parsed
     * again or embedded; on TransformerException it logs and returns whatever was written,
     * possibly an empty string.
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
