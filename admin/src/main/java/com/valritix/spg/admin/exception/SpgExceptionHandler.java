/*
 * Spring component that logs every throwable it receives, including those it goes on to convert.
 * Only a RequestMethodException that carries a view becomes a page: its message key is resolved to
 * text, stored as an error through MessageInfo, and its view is returned. Any other throwable, or
 * one without a view, is rethrown wrapped in RuntimeException.
 */
package com.valritix.spg.admin.exception;

import com.valritix.spg.admin.util.MessageInfo;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

@Component("exceptionHandler")
public class SpgExceptionHandler implements ExceptionHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(SpgExceptionHandler.class);

    @Resource
    private MessageInfo messageInfo;

    @Resource
    protected MessageSource messageSource;

	public ModelAndView handle(Throwable t, HttpServletRequest request) {
	    LOGGER.error(t.getMessage(), t);
	    try {
            // Rethrowing sorts the throwable by type through the catch clauses below.
            throw t;
		} catch (RequestMethodException rme) {
			if (rme.getModelAndView() == null) {
				throw new RuntimeException(t);
			} else {
				messageInfo.addMessageText(request, getMessageText(rme.getMessageKey()), MessageInfo.TYPE_ERROR);
				return rme.getModelAndView();
			}
		}catch (Exception e){
		    throw new RuntimeException(e);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
	}

    private String getMessageText(String key){
        try{
            // No arguments are substituted, and an unknown key is returned as is, so the user sees
            // the raw key rather than nothing.
            return messageSource.getMessage(key, null, null);
        }catch (NoSuchMessageException e){
            return key;
        }
    }
}
