package com.valritix.spg.common.service.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the client-side SOAP handlers: message logging, operation lookup, and fault messages
 * passed through unchanged.
 */
public abstract class BaseHandler implements SOAPHandler<SOAPMessageContext> {

    private final Logger baseLogger = LoggerFactory.getLogger(this.getClass().getName());

    @Override
    public boolean handleFault(SOAPMessageContext messageContext) {
        // Faults continue through the chain unchanged, without logging or checks.
        return true;
    }

    /**
     * Writes the whole SOAP message to the debug log.
     */
    protected void logSoapMessage(SOAPMessage soapMessage) throws SOAPException, IOException {
        // The whole message is serialised only when debug is on, because writeTo copies the
        // complete message into memory.
        if (soapMessage != null && baseLogger.isDebugEnabled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            soapMessage.writeTo(out);
            // The bytes are decoded as UTF-8 whatever encoding the message declares.
            baseLogger.debug(out.toString("UTF-8"));
        }
    }

    /**
     * Local name of the last element child of the SOAP body, or null when the body has none.
     */
    protected String getOperationName(SOAPBody soapBody) {
        String operationName = null;
        NodeList nodeList = soapBody.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                operationName = node.getLocalName();
            }
        }
        return operationName;
    }
}
