package com.valritix.spg.admin.validators;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.Errors;

/**
 * Shared helpers for registering field errors in validators. Messages are looked up through the
 * injected MessageSource using the current request locale.
 */
public class ValidatorBase {

    @Autowired
    private MessageSource messages;

    protected String getMessage(String key) {
        // Passes null arguments, so the message text is used without placeholder substitution.
        return messages.getMessage(key, null, LocaleContextHolder.getLocale());
    }

    /**
     * Установка ошибки на обязательность поля
     * @param errors - стандартный параметр Errors, в который устанавливается ошибка
     * @param field - поле, на котором устанавливается ошибка
     * @param messageKey - ключ сообщения согласно ресурс файлу/bundle
     */
    protected void rejectRequiredField(Errors errors, String field, String messageKey){
        // The field label is resolved to localized text and passed as argument {0} of
        // "validation.field.required". The empty default message is returned if the key is
        // missing.
        errors.rejectValue(field, "validation.field.required", new Object[]{getMessage(messageKey)}, "");
    }

    protected void rejectRequiredFieldNoMessageResolve(Errors errors, String field, String messageKey){
        // Here messageKey is passed through unchanged as {0}, so callers supply already-readable
        // text such as a parameter label, not a bundle key.
        errors.rejectValue(field, "validation.field.required", new Object[]{messageKey}, "");
    }

    /**
     * Установка ошибки на длину поля
	 * 
     * @param errors - стандартный параметр Errors, в который устанавливается ошибка
     * @param field - поле, на котором устанавливается ошибка
     * @param messageKey - ключ сообщения согласно ресурс файлу/bundle
     * @param maxLength - максимальная длина поля
     */
    protected void rejectLongField(Errors errors, String field, String messageKey, int maxLength){
        // Arguments are {0} for the localized label and {1} for the maximum length.
        errors.rejectValue(field, "validation.field.tooLong", new Object[]{getMessage(messageKey), maxLength}, "");
    }

}
