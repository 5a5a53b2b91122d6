/*
 * Handles two password-change flows in the admin web app: a signed-in user changing their own
 * password, and an administrator setting another user's password by guid. Each flow pairs a GET
 * handler, which shows a form bound to an empty UiPasswordChange named "passwordChange", with a
 * POST handler. The POST handler validates the form, re-renders it on any error and otherwise
 * passes the update to UsersService. Outcome messages go through MessageInfo on the request when a
 * view is rendered directly. RedirectAwareMessageInfo is used only on the one path that redirects.
 */
package com.valritix.spg.admin.control.password;

import com.valritix.spg.admin.model.ui.UiPasswordChange;
import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.admin.security.User;
import com.valritix.spg.admin.service.UsersService;
import com.valritix.spg.admin.service.exception.UserNotFoundException;
import com.valritix.spg.admin.util.MessageInfo;
import com.valritix.spg.admin.util.RedirectAwareMessageInfo;
import com.valritix.spg.admin.validators.PasswordValidator;
import com.valritix.spg.admin.validators.UiPasswordChangeValidator;
import com.valritix.spg.dbaccess.model.UserActions;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class PasswordController {

    private static final Logger log = LoggerFactory.getLogger(PasswordController.class);

    @Autowired
    private MessageInfo messageInfo;

    /**
     * Used only where the handler redirects, so the message is carried in redirect attributes
     * rather than on the current request.
     */
    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * Compares the typed old password with the stored encoded value; it is not used to encode the
     * new password here.
     */
    @Autowired
    private PasswordEncoder passwordEncoder;

    @Autowired
    private UsersService usersService;
    
    @Autowired
    private UiPasswordChangeValidator passwordChangeValidator;
    
    @Autowired
    private PasswordValidator passwordValidator;

    /**
     * Form for the signed-in user's own password; the POST handler below must bind the same
     * "passwordChange" name.
     */
    @RequestMapping(value = "changePassword.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CHANGE_PASS, siteAction = true)
    public ModelAndView changePassword(HttpServletRequest request) {
        ModelAndView result = new ModelAndView("changePassword");
        result.addObject("passwordChange", new UiPasswordChange());
        return result;
    }

    @RequestMapping(value = "changePassword.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.EDIT_USER)
    public ModelAndView changePassword(@ModelAttribute("passwordChange") UiPasswordChange passwordChange,
            BindingResult bindingResult, HttpServletRequest request) {
        // Field-level checks run before any lookup, so a malformed form never touches the user
        // store.
        passwordChangeValidator.validate(passwordChange, bindingResult);
        if (bindingResult.hasErrors()) {
            return new ModelAndView("changePassword");
        }

        try {
            // Assumes the authenticated principal is this application's User; a failed cast or
            // lookup falls into the generic catch below.
            User currentUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            UiUser currentUiUser = usersService.getUserByGuid(currentUser.getGuid());

            // Проверим, что старый пароль действительно верен
            String oldPassword = currentUiUser.getPassword();
            // matches takes the raw text first and the stored encoded value second; reversing them
            // would reject every correct old password.
            if (!passwordEncoder.matches(passwordChange.getOldPassword(), oldPassword)) {
                bindingResult.rejectValue("oldPassword",
                        "passwordChange.validation.oldPassword.incorrect");
                return new ModelAndView("changePassword");
            }

            // Проверим, что новый пароль отличается от старого
            if (passwordChange.getNewPassword().equals(passwordChange.getOldPassword())) {
                // The equality check compares raw strings, so new "abc" against old "abc" lands
                // here while "Abc" does not; both fields are flagged so the form marks each.
                bindingResult.rejectValue("oldPassword",
                        "passwordChange.validation.newPassword.asOld");
                bindingResult.rejectValue("newPassword",
                        "passwordChange.validation.newPassword.asOld");
                return new ModelAndView("changePassword");
            }

            // Изменим пароль
            usersService.changePassword(currentUser, passwordChange);

            // Only reached after changePassword returns without throwing.
            messageInfo.addMessage(request, "success.changePassword.generic", MessageInfo.TYPE_INFO);
        } catch (Exception e) {
            // Any failure, including an unknown guid or a principal of another type, ends on the
            // index page with a generic error instead of the form.
            log.error("Exception during changing password.", e);

            messageInfo.addMessage(request, "error.changePassword.generic", MessageInfo.TYPE_ERROR);
        }

        // Rendered directly rather than redirected, so the request-scoped message set above is
        // still visible.
        return new ModelAndView("index");
    }

    @RequestMapping(value = "changeUserPassword.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CHANGE_USER_PASS_PAGE, siteAction = true)
    public ModelAndView changeUserPassword(@RequestParam("guid") String guid, HttpServletRequest request) {
        try {
            UiUser user = usersService.getUserByGuid(guid);
            ModelAndView result = new ModelAndView("changeUserPassword");
            result.addObject("passwordChange", new UiPasswordChange());
            result.addObject("user", user);
            return result;
        } catch (UserNotFoundException unfe) {
            log.warn("User not found in DB for password change.", unfe);

            messageInfo.addMessage(request, "error.changeUserPassword.userNotFound", MessageInfo.TYPE_ERROR);
            // An unknown guid falls back to the user view with the guid in the model, instead of
            // showing an empty form.
            return new ModelAndView("viewUser", "guid", guid);
        }
    }

    @RequestMapping(value = "changeUserPassword.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CHANGE_USER_PASS)
    public ModelAndView changeUserPassword(@ModelAttribute("passwordChange") UiPasswordChange passwordChange,
            BindingResult bindingResult, @RequestParam("guid") String guid, RedirectAttributes redirectAttributes, HttpServletRequest request) {
        // First pass checks only the new password, reporting errors under the "newPassword" field.
        passwordValidator.validate(passwordChange.getNewPassword(), bindingResult, "newPassword");
        try {
            if (bindingResult.hasErrors()) {
                // The user is reloaded on every error re-render; an unknown guid here is caught
                // below and leads to index.
                UiUser user = usersService.getUserByGuid(guid);
                ModelAndView result = new ModelAndView("changeUserPassword");
                result.addObject("user", user);
                return result;
            }
            // Старый пароль администратору не нужен, подставляем заглушку для валидатора
            passwordChange.setOldPassword("NOT_EMPTY");
            // Second pass reuses the self-service validator on the same binding result, so its
            // errors add to any from the first pass.
            passwordChangeValidator.validate(passwordChange, bindingResult);
            if (bindingResult.hasErrors()) {
                UiUser user = usersService.getUserByGuid(guid);
                // The bound passwordChange stays in the model as a model attribute, so the entered
                // values are shown again.
                return new ModelAndView("changeUserPassword", "user", user);
            }
            // Changes the password by guid with no old-password check, unlike the self-service
            // overload.
            usersService.changePassword(guid, passwordChange);

            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.changeUserPassword.generic", RedirectAwareMessageInfo.TYPE_INFO);
            // The only redirect in the controller, which is why the success message went into
            // redirectAttributes.
            return new ModelAndView("redirect:/viewUser.html", "guid", guid);
        } catch (UserNotFoundException unfe) {
            log.warn("User not found in DB for password change.", unfe);

            messageInfo.addMessage(request, "error.changeUserPassword.userNotFound", MessageInfo.TYPE_ERROR);
            // Unlike the GET handler, a missing user on submit returns to index rather than to the
            // user view.
            return new ModelAndView("index");

        } catch (Exception e) {
            log.error("Exception during changing password.", e);

            messageInfo.addMessage(request, "error.changeUserPassword.generic", MessageInfo.TYPE_ERROR);
            return new ModelAndView("index");
        }
    }
}
