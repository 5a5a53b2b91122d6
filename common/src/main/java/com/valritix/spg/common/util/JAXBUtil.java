package com.valritix.spg.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Turns JAXB objects into XML text and back. One JAXBContext per class is kept; marshallers and
 * unmarshallers are made per call.
 */
@Component("jaxbUtil")
public class JAXBUtil {

    /**
     * One context per class, built on first use and reused after that. Contexts may be shared
     * across threads; the marshallers made from them are not.
     */
    private final ConcurrentMap<Class<?>, JAXBContext> contexts = new ConcurrentHashMap<Class<?>, JAXBContext>();

    /**
     * The element as UTF-8 XML text.
     */
    public String jaxbObjectToStr(JAXBElement<?> element) throws JAXBException, IOException {
        // The context is looked up by the element's declared type, not by the runtime class of its
        // value.
        Marshaller marshaller = getContext(element.getDeclaredType()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaller.marshal(element, out);
        // Decoded with the same charset the marshaller was told to write, so non-ASCII text
        // survives the round trip.
        return out.toString("UTF-8");
    }

    /**
     * Reads the XML text as the given type, whatever the name of its root element; DTDs are refused.
     */
    public <T> T stringToJaxbObject(String xml, Class<T> type)
            throws JAXBException, IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // Any DOCTYPE makes parsing fail, so external entities are never resolved.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        Document document = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        // Unmarshalling with an explicit type binds the root element to it, whatever the element's
        // name.
        return getContext(type).createUnmarshaller().unmarshal(document, type).getValue();
    }

    private JAXBContext getContext(Class<?> type) throws JAXBException {
        // Check-then-put is not atomic. Two threads may each build a context for a new type, and
        // the later put replaces the earlier one.
        JAXBContext context = contexts.get(type);
        if (context == null) {
            context = JAXBContext.newInstance(type);
            contexts.put(type, context);
        }
        return context;
    }
}
