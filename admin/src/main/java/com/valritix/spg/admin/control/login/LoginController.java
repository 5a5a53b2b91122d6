/*
 * Serves the login page and, after a failed sign-in, picks an error message from the exception
 * Spring Security left in the session. For bad credentials with a positive retry limit configured,
 * it reads and updates a per-login failure counter through UsersService and blocks the login once
 * the limit is reached. Other failures get a fixed message code. Messages are attached to the
 * request through MessageInfo, and both handlers render the same login view.
 */
package com.valritix.spg.admin.control.login;

import com.valritix.spg.admin.service.UsersService;
import com.valritix.spg.admin.util.MessageInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AccountStatusException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("login.html")
public class LoginController {

    private static final Logger log = LoggerFactory.getLogger(LoginController.class);

    @Autowired
    private MessageInfo messageInfo;

    @Autowired
    private UsersService usersService;

    /**
     * Maximum failed attempts before blocking; when it is absent or not positive, bad credentials
     * are not counted and get only the generic message.
     */
    @Value("${login.retries}")
    private Integer loginRetries;

    @RequestMapping
    public ModelAndView login() {
        return new ModelAndView("login");
    }

    @RequestMapping(params = "login_fail")
    public ModelAndView loginFail(HttpServletRequest request, HttpSession session) {
        ModelAndView result = new ModelAndView("login");
        // Spring Security stores the last authentication failure under this session key; when it
        // is missing, the generic message code stays.
        Object exception = request.getSession().getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
        String messageCode = "error.login.fail.generic";
        if(exception != null) {
            log.warn("Login exception.", (Throwable)exception);
            if(exception instanceof BadCredentialsException) {
                if(loginRetries != null && loginRetries > 0) {
                    //Проверка количества попыток логина
                    String login = (String)((AuthenticationException) exception).getAuthentication().getPrincipal();
                    byte retriesCount = usersService.getLoginAttempts(login);
                    // The stored count excludes the current failure, so the block comes on the
                    // loginRetries-th failure: with loginRetries 3 and a stored count of 2, 2 >= 2
                    // blocks the login and resets its counter to 0.
                    if(retriesCount >= loginRetries - 1) {
                        usersService.block((String)((AuthenticationException) exception).getAuthentication().getPrincipal());
                        usersService.setLoginAttempts(login, (byte)0);
                        messageInfo.addMessage(request, "error.login.fail.maxRetiestExceed", MessageInfo.TYPE_ERROR);
                    } else {
                        //Учтено текущее неуспешное действие.
                        usersService.setLoginAttempts(login, (byte)(retriesCount + 1));
                        // The argument is the number of attempts left: with loginRetries 3 and a
                        // stored count of 0, the counter becomes 1 and the message gets 3 - 1 = 2.
                        messageInfo.addMessage(request, "error.login.fail.badCredencials", new Object[]{loginRetries - (retriesCount+1)}, MessageInfo.TYPE_ERROR);
                    }
                    // Returns early so the generic message below is not added on top of the retry
                    // message.
                    return result;
                }
            } else if(exception instanceof AccountStatusException) {
                messageCode = "error.login.fail.userDisabled";
            } else if(exception instanceof UsernameNotFoundException) {
                messageCode = "error.login.fail.userNotFound";
            }
        }
        // Reached in every case except counted bad credentials, including a null exception and bad
        // credentials with no retry limit.
        messageInfo.addMessage(request, messageCode, MessageInfo.TYPE_ERROR);
        return result;
    }

}
