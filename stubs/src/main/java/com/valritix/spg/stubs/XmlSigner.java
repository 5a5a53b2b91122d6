// Stands in for the crypto services' signing engine: W3C XML signatures made and checked with the stand-in's own RSA key pair.
package com.valritix.spg.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlSigner {

    static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

    private final XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
    private final KeyPair keyPair;

    public XmlSigner() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the root element: an enveloped signature over the whole element becomes its last child. */
    public synchronized byte[] signElement(byte[] xml) {
        try {
            Document doc = parse(xml);
            sign(doc.getDocumentElement(), "", Transform.ENVELOPED, CanonicalizationMethod.EXCLUSIVE);
            return serialize(doc);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot sign: " + e.getMessage(), e);
        }
    }

    /** Signs the Body of a SOAP envelope; the signature goes into a wsse:Security header (SMEV style). */
    public synchronized byte[] signEnvelope(byte[] xml) {
        try {
            Document doc = parse(xml);
            Element envelope = doc.getDocumentElement();
            Element body = child(envelope, "Body");
            Element header = child(envelope, "Header");
            if (header == null) {
                header = doc.createElementNS(envelope.getNamespaceURI(), qualified(envelope.getPrefix(), "Header"));
                envelope.insertBefore(header, body);
            }
            Element security = doc.createElementNS(WSSE_NS, "wsse:Security");
            header.appendChild(security);
            body.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu", WSU_NS);
            body.setAttributeNS(WSU_NS, "wsu:Id", "body");
            body.setIdAttributeNS(WSU_NS, "Id", true);
            sign(security, "#body", CanonicalizationMethod.EXCLUSIVE);
            return serialize(doc);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot sign: " + e.getMessage(), e);
        }
    }

    /** VALID only when the document holds at least one signature and every signature in it verifies with this key. */
    public synchronized String check(byte[] xml) {
        try {
            return verify(parse(xml)) ? "VALID" : "INVALID";
        } catch (Exception e) {
            return "INVALID";
        }
    }

    private boolean verify(Document doc) {
        NodeList all = doc.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (e.hasAttributeNS(WSU_NS, "Id")) {
                e.setIdAttributeNS(WSU_NS, "Id", true);
            }
        }
        NodeList signatures = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        for (int i = 0; i < signatures.getLength(); i++) {
            if (!verifyOne((Element) signatures.item(i))) {
                return false;
            }
        }
        return signatures.getLength() > 0;
    }

    private boolean verifyOne(Element signature) {
        try {
            XMLSignature parsed = factory.unmarshalXMLSignature(new DOMValidateContext(keyPair.getPublic(), signature));
            Element target = signature;
            for (Object ref : parsed.getSignedInfo().getReferences()) {
                if ("".equals(((Reference) ref).getURI())) {
                    // An enveloped signature covers its parent element alone, wherever that element now sits.
                    Document own = parse(serialize(signature.getParentNode()));
                    target = sameSignature(own.getDocumentElement(), signature);
                }
            }
            DOMValidateContext context = new DOMValidateContext(keyPair.getPublic(), target);
            return factory.unmarshalXMLSignature(context).validate(context);
        } catch (Exception e) {
            return false;
        }
    }

    private void sign(Element parent, String uri, String... transforms) throws Exception {
        List<Transform> list = new ArrayList<Transform>();
        for (String t : transforms) {
            list.add(factory.newTransform(t, (TransformParameterSpec) null));
        }
        Reference ref = factory.newReference(uri, factory.newDigestMethod(DigestMethod.SHA256, null), list, null, null);
        XMLSignature signature = factory.newXMLSignature(factory.newSignedInfo(
                factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
                factory.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref)), null);
        DOMSignContext context = new DOMSignContext(keyPair.getPrivate(), parent);
        context.setDefaultNamespacePrefix("ds");
        signature.sign(context);
    }

    /** The signature in the re-parsed parent that sits where the original did among its siblings. */
    private static Element sameSignature(Element ownRoot, Element original) {
        return signaturesOf(ownRoot).get(signaturesOf(original.getParentNode()).indexOf(original));
    }

    private static List<Element> signaturesOf(Node parent) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && XMLSignature.XMLNS.equals(n.getNamespaceURI()) && "Signature".equals(n.getLocalName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String qualified(String prefix, String name) {
        return prefix == null ? name : prefix + ":" + name;
    }

    static Document parse(byte[] xml) throws Exception {
        return parse(new ByteArrayInputStream(xml));
    }

    static Document parse(InputStream xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        try {
            return dbf.newDocumentBuilder().parse(xml);
        } finally {
            xml.close();
        }
    }

    static byte[] serialize(Node node) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(node), new StreamResult(out));
        return out.toByteArray();
    }
}
