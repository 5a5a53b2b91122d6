package com.valritix.spg.ui.util;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

/**
 * A single Spring bean shared by all requests, so each addMessage call overwrites text, type and
 * code seen by every other request holding this same instance.
 */
@Component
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
        // A null locale passed to MessageSource makes the lookup fall back to the source's default
        // locale rather than the request's.
        setText(messageSource.getMessage(messageKey, args, null));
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
        setText(messageSource.getMessage(messageKey, null, null));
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
