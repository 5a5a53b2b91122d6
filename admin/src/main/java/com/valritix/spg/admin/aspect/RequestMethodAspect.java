/*
 * Wraps admin methods annotated with RequestMethod whose last argument is an HttpServletRequest.
 * Before the call it passes the authenticated user's guid and the action code to UserUtils, logs
 * the action when asked, and then proceeds. Any throwable goes to the exception handler, whose
 * result replaces the method's return value. The user and operation are reset afterwards on every
 * path.
 */
package com.valritix.spg.admin.aspect;

import com.valritix.spg.admin.exception.ExceptionHandler;
import com.valritix.spg.admin.security.User;
import com.valritix.spg.common.util.UserUtils;
import com.valritix.spg.dbaccess.hibernate.LogActionWriter;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.security.core.context.SecurityContextHolder;

@Aspect
@Order(10)
public class RequestMethodAspect {
    private static final Logger LOGGER = LoggerFactory.getLogger(RequestMethodAspect.class);

    @Resource(name = "exceptionHandler")
    ExceptionHandler exceptionHandler;

    @Resource
    LogActionWriter logActionWriter;

    @Pointcut("execution(* com.valritix.spg.admin..*.*(..))")
    public void anyMethod() {
    }

    /**
     * args(.., request) binds only the last parameter, so an annotated method whose request is not
     * the last argument is not matched.
     */
    @Pointcut("anyMethod() && @annotation(requestMethod) && args(.., request)")
    public void annotatedRequestMethod(RequestMethod requestMethod,
                                       HttpServletRequest request) {
    }

    @Around("annotatedRequestMethod(requestMethod, request)")
    public Object aroundRequestMethod(ProceedingJoinPoint pjp,
                                    RequestMethod requestMethod,
                                    HttpServletRequest request) throws Throwable {
        LOGGER.debug("Invoking controller method '{}'", pjp.getSignature().getName());
        Object obj = null;
        try{
            // Without authentication the method still runs, but no current user or operation is
            // set.
            if(SecurityContextHolder.getContext().getAuthentication() != null){
                User userDetails = (User)SecurityContextHolder.getContext()
                        .getAuthentication().getPrincipal();

                UserUtils.setCurrentUser(userDetails.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());

                if(requestMethod.siteAction()) {
                    // The action is logged before proceed, so it is recorded even when the method
                    // then fails.
                    logActionWriter.logSimpleOperation(userDetails.getGuid(), requestMethod.actionCode());
                }
            }
            obj = pjp.proceed();
        }
        catch(Throwable t) {
            // With no handler wired, the throwable is rethrown unchanged, after the finally block
            // has reset the state.
            if(exceptionHandler != null) {
                LOGGER.debug("Exception handler start.");
                obj = exceptionHandler.handle(t, request);
            }
            else {
                throw t;
            }
        }
        finally{
            // Runs on every path, so no user or operation set here outlives the call.
            UserUtils.resetCurrentOperation();
            UserUtils.resetCurrentUser();
        }
        return obj;
    }



}
