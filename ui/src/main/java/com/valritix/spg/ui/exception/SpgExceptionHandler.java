/*
 * Registered as the bean named exceptionHandler, which RequestMethodAspect calls when an annotated
 * controller method throws. It logs the throwable, then rethrows it so that the catch clauses sort
 * it by type. A RequestMethodException that carries a view yields that view, with an error message
 * stored through MessageInfo. Anything else leaves as a RuntimeException wrapping the original.
 */
package com.valritix.spg.ui.exception;

import com.valritix.spg.ui.util.MessageInfo;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

/**
 * Базовая реализация интерфейса ExceptionHandler
 */
@Component("exceptionHandler")
public class SpgExceptionHandler implements ExceptionHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpgExceptionHandler.class);

    @Resource
    private MessageInfo messageInfo;

    @Resource
    protected MessageSource messageSource;

    /**
     * Обрабатывает исключения.
     *
     * @param t        исключение
     * @param request запрос
     * @return результат обработки
     */
    @Override
    public ModelAndView handle(Throwable t, HttpServletRequest request) {
        LOGGER.error(t.getMessage(), t);
        try {
            // Throwing t here lets the catch clauses below pick by type; RequestMethodException
            // must come before the broader Exception clause.
            throw t;
        } catch (RequestMethodException rme) {
            // With no view there is nothing to show, so the exception is wrapped like any other
            // failure.
            if (rme.getModelAndView() == null) {
                throw new RuntimeException(t);
            }
            messageInfo.addMessageText(request, getMessageText(rme.getMessageKey()), MessageInfo.TYPE_ERROR);
            return rme.getModelAndView();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } catch (Throwable te) {
            throw new RuntimeException(te);
        }
    }

    /**
     * Возвращает текст сообщения по коду, либо сам код, если сообщение не найдено.
     *
     * @param key код соответствующей ошибки
     * @return текст сообщения
     */
    private String getMessageText(String key) {
        try {
            // A key with no entry in the MessageSource falls to the catch and is shown as is, so a
            // missing key "error.x" displays as "error.x".
            return messageSource.getMessage(key, null, null);
        } catch (NoSuchMessageException e) {
            return key;
        }
    }
}
