/*
 * handleMessage reads the holder from SecurityHandlerUtils, so the token carries whatever
 * credentials the calling thread set before sending. Inbound messages, and outbound ones with no
 * holder, pass unchanged. A SAAJ failure while building the header aborts the call.
 */
package com.valritix.spg.ws.security.util;

import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import com.valritix.spg.common.service.handler.BaseHandler;

/**
 * Client-side handler that puts the credentials of the current thread (SecurityHandlerUtils) on
 * each outgoing call as a WS-Security UsernameToken with the password as text. A call made while
 * no holder is set goes out without one.
 */
public class UsernameTokenHandler extends BaseHandler {

    public static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    public static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        SecurityHandlerHolder holder = SecurityHandlerUtils.getHolder();
        // Only outbound messages get the token; returning true lets the rest of the handler chain
        // run.
        if (holder == null || !Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
            return true;
        }
        try {
            SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();
            // An existing header is reused, so other header blocks stay beside the new Security
            // element.
            SOAPHeader header = envelope.getHeader() != null ? envelope.getHeader() : envelope.addHeader();
            SOAPElement token = header.addChildElement("Security", "wsse", WSSE_NS).addChildElement("UsernameToken", "wsse");
            token.addChildElement("Username", "wsse").addTextNode(holder.getLogin());
            SOAPElement password = token.addChildElement("Password", "wsse");
            // The Type attribute is unqualified and marks the password as plain text rather than a
            // digest.
            password.setAttribute("Type", PASSWORD_TEXT);
            password.addTextNode(holder.getPassword());
        } catch (SOAPException e) {
            // An unchecked exception stops the outgoing call instead of sending it without
            // credentials.
            throw new IllegalStateException("Cannot add the UsernameToken", e);
        }
        return true;
    }

    @Override
    public Set<QName> getHeaders() {
        return null;
    }

    @Override
    public void close(MessageContext context) {
    }
}
