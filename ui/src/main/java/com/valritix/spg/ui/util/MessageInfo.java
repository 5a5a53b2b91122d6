package com.valritix.spg.ui.util;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * One instance per request (the injected bean is a proxy to the current request's), so a message
 * added in one request is never seen by another.
 */
@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.TARGET_CLASS)
public class MessageInfo {

    public static final String TYPE_INFO = "info";
    public static final String TYPE_ERROR = "error";
    public static final String MESSAGE_REQUEST_ATTRIBUTE_NAME = "spgMessageInfo";

    private String text;
    private String type;
    private String code;

    @Resource
    protected MessageSource messageSource;

    /**
     * This method allows to take locale message from resource bundle and add
     * it to request like attribute
     *
     * @param request
     * @param messageKey
     * @param args
     * @param messageType
     */
    public void addMessage(final HttpServletRequest request, final String messageKey, final Object[] args, final String messageType){
        // The message is resolved in the locale of the request at hand.
        setText(messageSource.getMessage(messageKey, args, RequestContextUtils.getLocale(request)));
        setType(messageType);
        // Every variant stores the object under the same attribute name, so a later call in one
        // request replaces the earlier message.
        request.setAttribute(MessageInfo.MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    /**
     * This method allows to take locale message from resource bundle and add
     * it to request like attribute
     *
     * @param request
     * @param messageKey
     * @param messageType
     */
    public void addMessage(final HttpServletRequest request, final String messageKey, final String messageType){
        setText(messageSource.getMessage(messageKey, null, RequestContextUtils.getLocale(request)));
        setType(messageType);
        request.setAttribute(MessageInfo.MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    /**
     * This method allows to add text message to request like attribute
     *
     * @param request
     * @param messageText
     * @param messageType
     */
    public void addMessageText(final HttpServletRequest request, final String messageText, final String messageType){
        // Code is left as set by any earlier call; only the four-argument variant sets it.
        setText(messageText);
        setType(messageType);
        request.setAttribute(MessageInfo.MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    /**
     * This method allows to add text message to request like attribute
     *
     * @param request
     * @param messageText
     * @param messageType
     * @param code
     */
    public void addMessageText(final HttpServletRequest request, final String messageText
            ,final String messageType, final String code){

        setText(messageText);
        setType(messageType);
        setCode(code);
        request.setAttribute(MessageInfo.MESSAGE_REQUEST_ATTRIBUTE_NAME, this);
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }
}
