package com.valritix.spg.ui.aspect;

import com.valritix.spg.ui.exception.ExceptionHandler;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;

/**
 * Аспект, который "охватывает" все методы,
 * помеченные аннотацией {@link com.valritix.spg.ui.aspect.RequestMethod}
 */
@Aspect
@Order(10)
public class RequestMethodAspect {
    private static final Logger LOGGER = LoggerFactory.getLogger(RequestMethodAspect.class);

    /**
     * Название бина "exceptionHandler".
     */
    @Resource(name = "exceptionHandler")
    ExceptionHandler exceptionHandler;

    /**
     * Пойнткат, который скапчивает все вызовы методов слоя ui.
     */
    @Pointcut("execution(* com.valritix.spg.ui.." + "*.*(..))")
    public void anyMethod() {
    }

    /**
     * Пойнткат, который скапчивает все вызовы методов слоя ui, помеченные аннотацией
     * {@link com.valritix.spg.ui.aspect.RequestMethod},
     * передающие объект типа
     * {@link javax.servlet.http.HttpServletRequest}.
     *
     * @param requestMethod аннотация
     *                      {@link com.valritix.spg.ui.aspect.RequestMethod}
     * @param request       запрос
     */
    @Pointcut("anyMethod() && @annotation(requestMethod)" +
            " && args(.., request)")
    public void annotatedRequestMethod(
            RequestMethod requestMethod,
            HttpServletRequest request) {
    }

    /**
     * Перехватывает все вызовы методов слоя ui,
     * помеченных аннотацией
     * {@link com.valritix.spg.ui.aspect.RequestMethod},
     * передающие в качестве аргумента объект
     * {@link javax.servlet.http.HttpServletRequest}
     * и выполняет код для обработки исключений.
     *
     * @param pjp           точка соединения
     * @param requestMethod аннотация метода
     * @param request       запрос
     * @return результат
     * @throws Throwable если обработчик исключений не задан
     */
    @Around("annotatedRequestMethod(requestMethod, request)")
    public Object aroundRequestMethod(
            ProceedingJoinPoint pjp,
            RequestMethod requestMethod,
            HttpServletRequest request) throws Throwable {
        // The around advice fires only for methods whose last argument is an HttpServletRequest,
        // because the pointcut binds args(.., request); annotated methods with the request
        // elsewhere are not intercepted.
        LOGGER.debug("Invoking controller method '{}'", pjp.getSignature().getName());
        Object result = null;
        try {
            result = pjp.proceed();
        } catch (Throwable t) {
            // With no handler injected, the original throwable is rethrown unchanged, so callers
            // see the same exception as without the aspect.
            if (exceptionHandler == null) {
                throw t;
            }
            LOGGER.debug("Exception handler start.");
            // The handler's ModelAndView replaces the method's result, so an annotated method
            // should return a type that a ModelAndView can stand in for.
            result = exceptionHandler.handle(t, request);
        }
        return result;
    }
}
