package com.valritix.spg.admin.util;

import javax.annotation.Resource;

import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Stores the message as flash attributes so it survives a redirect and is shown on the next page.
 */
@Component
public class RedirectAwareMessageInfo {

    /**
     * The JSP reads the flash attributes under these keys, so renaming them breaks the message
     * display.
     */
    public static final String TYPE_KEY = "type";
    public static final String TEXT_KEY = "text";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_ERROR = "error";

    @Resource
    protected MessageSource messageSource;

    /**
     * This method should be used for adding information messages into data model for JSP
     * @param redirectAttributes redirectAttributes
     * @param messageKey Key to the message in the localized resource file
     * @param args Parameters to the message in the resource file
     * @param messageType Type of message: info, error... (constants available in this class)
     */
    public void addMessage(RedirectAttributes redirectAttributes, String messageKey, Object[] args, String messageType){
        redirectAttributes.addFlashAttribute(TYPE_KEY, messageType);
        // The lookup uses a null locale; an unknown key makes getMessage throw before the text
        // attribute is added, although the type has already been set.
        redirectAttributes.addFlashAttribute(TEXT_KEY, messageSource.getMessage(messageKey, args, null));
    }

    /**
     * This method should be used for adding information messages into data model for JSP
     * @param redirectAttributes redirectAttributes
     * @param messageKey Key to the message in the localized resource file
     * @param messageType Type of message: info, error... (constants available in this class)
     */
    public void addMessage(RedirectAttributes redirectAttributes, String messageKey, String messageType){
        redirectAttributes.addFlashAttribute(TYPE_KEY, messageType);
        redirectAttributes.addFlashAttribute(TEXT_KEY, messageSource.getMessage(messageKey, null, null));
    }

    /**
     * This method is used to add direct messages into data model for JSP.
     * It is not suggested to use this method to show internalization-enabled messages.
     * Use addMessage method for it.
     * @param redirectAttributes redirectAttributes
     * @param messageText Text of message
     * @param messageType Type of message: info, error... (constants available in this class)
     */
    public void addMessageText(RedirectAttributes redirectAttributes, String messageText, String messageType){
        redirectAttributes.addFlashAttribute(TYPE_KEY, messageType);
        redirectAttributes.addFlashAttribute(TEXT_KEY, messageText);
    }

}
