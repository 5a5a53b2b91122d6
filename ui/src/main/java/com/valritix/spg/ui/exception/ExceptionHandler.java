package com.valritix.spg.ui.exception;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;

/**
 * Интерфейс обработчика исключений.
 */
public interface ExceptionHandler {

    /**
     * Обрабатывает исключение.
     *
     * @param t       исключение
     * @param request запрос
     * @return возвращает результат обработки ошибок
     */
    public ModelAndView handle(Throwable t, HttpServletRequest request);
}
