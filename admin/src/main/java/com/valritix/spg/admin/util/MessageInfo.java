package com.valritix.spg.admin.util;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

/**
 * Info about messages on each page.
 * Usage: inject this component and add a message to the request, for example
 * {@code messageInfo.addMessageText(httpServletRequest, "Some text", MessageInfo.TYPE_INFO);}
 * The message is stored as the request attribute {@link #MESSAGE_REQUEST_ATTRIBUTE_NAME}.
 */
@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.TARGET_CLASS)
public class MessageInfo {

    public static final String TYPE_INFO = "info";
    public static final String TYPE_ERROR = "error";
    public static final String MESSAGE_REQUEST_ATTRIBUTE_NAME = "spgMessageInfo";

    /** Text of message to be shown */
    private String text;

    /** Type of message: Error, info... */
    private String type;

    @Resource
    protected MessageSource messageSource;

    /**
     * This method should be used for adding information messages into data model for JSP
     * @param request  Request to the server
     * @param messageKey Key to the message in the localized resource file
     * @param args Parameters to the message in the resource file
     * @param messageType Type of message: info, error... (constants available in this class)
     */
    public void addMessage(HttpServletRequest request, String messageKey, Object[] args, String messageType){
        // A null locale is passed, so MessageSource uses its default locale rather than the
        // request's.
        setText(messageSource.getMessage(messageKey, args, null));
        setType(messageType);
        // The request attribute points to this request's own instance (the bean is request-scoped).
        request.setAttribute(MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    /**
     * This method should be used for adding information messages into data model for JSP
     * @param request  Request to the server
     * @param messageKey Key to the message in the localized resource file
     * @param messageType Type of message: info, error... (constants available in this class)
     */
    public void addMessage(HttpServletRequest request, String messageKey, String messageType){
        // Same as the overload above, but with no message arguments.
        setText(messageSource.getMessage(messageKey, null, null));
        setType(messageType);
        request.setAttribute(MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    /**
     * This method is used to add direct messages into data model for JSP.
     * It is not suggested to use this method to show internalization-enabled messages.
     * Use addMessage method for it.
     * @param request Request to the server
     * @param messageText Text of message
     * @param messageType Type of message: info, error... (constants available in this class)
     */
    public void addMessageText(HttpServletRequest request, String messageText, String messageType){
        // The text is stored as given, with no lookup in the message source.
        setText(messageText);
        setType(messageType);
        request.setAttribute(MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    public String getText() {
        return text;
    }

    public void setText(String aText) {
        text = aText;
    }

    public String getType() {
        return type;
    }

    public void setType(String aType) {
        type = aType;
    }

}
