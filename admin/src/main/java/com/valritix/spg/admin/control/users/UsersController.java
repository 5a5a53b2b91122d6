/*
 * Serves the admin pages that create, edit, view, search and list users, and the action that
 * toggles a user's status. Form posts are checked by one of two validators and passed to
 * UsersService. On success they redirect to the view page with a message carried through
 * RedirectAttributes; on failure the edit form is shown again with field errors or a request
 * message. Search criteria live in the HTTP session under one key: the search handlers store them
 * and redirect, and the list handler reads them, applies sort and paging parameters from the URL,
 * and asks the service for one page. The edit and view handlers refuse the guid of the signed-in
 * user.
 */
package com.valritix.spg.admin.control.users;

import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.admin.model.ui.UiUserSearchCriteria;
import com.valritix.spg.admin.security.User;
import com.valritix.spg.admin.service.UsersService;
import com.valritix.spg.admin.service.exception.LoginAlreadyExistException;
import com.valritix.spg.admin.service.exception.UserNotFoundException;
import com.valritix.spg.admin.util.CommonPagingOptions;
import com.valritix.spg.admin.util.MessageInfo;
import com.valritix.spg.admin.util.PagedListHolder;
import com.valritix.spg.admin.util.RedirectAwareMessageInfo;
import com.valritix.spg.admin.validators.UiUserValidator;
import com.valritix.spg.dbaccess.model.UserActions;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Responsible for managing users
 *
 */
@Controller
public class UsersController {

    private static final Logger log = LoggerFactory.getLogger(UsersController.class);

    /**
     * Adds messages to the current request, for paths that render a view directly instead of
     * redirecting.
     */
    @Autowired
    private MessageInfo messageInfo;

    /**
     * Adds messages to RedirectAttributes, for paths that end in a redirect where request
     * attributes would be lost.
     */
    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;
    @Autowired
    private UsersService usersService;

    @Autowired
    private CommonPagingOptions commonPagingOptions;

    /**
     * Criteria used when no search is stored in the session; the search and list handlers set
     * page, sort and page size on this same injected object.
     */
    @Autowired
    private UiUserSearchCriteria defaultUserSearchCriteria;

    /**
     * Default sort property and direction from configuration, applied whenever criteria are reset
     * to page 1.
     */
    @Value("${usersList.defaultSort}")
    private String defaultSort;

    @Value("${usersList.defaultSort.dir}")
    private String defaultSortDir;

    /**
     * Validator for edits where neither password field was filled.
     */
    @Autowired
    @Qualifier("userValidator")
    UiUserValidator userValidator;

    /**
     * Validator that also checks the password fields; used for every create and for edits that
     * enter a password.
     */
    @Autowired
    @Qualifier("userValidatorCheckPassword")
    UiUserValidator userValidatorCheckPassword;

    /**
     * Creates model and view for "create user" page
     */
    @RequestMapping(value = "createUser.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CREATE_USER_PAGE, siteAction = true)
    public ModelAndView createUser(HttpServletRequest request) {
        // Creation reuses the editUser view, and the "create" flag tells the page it is building a
        // new user.
        ModelAndView mav = new ModelAndView("editUser");
        mav.addObject("user", new UiUser());
        mav.addObject("create", true);
        return mav;
    }

    /**
     * Create new user from received UI representation.
     */
    @RequestMapping(value = "createUser.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CREATE_USER)
    public ModelAndView createUser(@ModelAttribute("user") UiUser user, BindingResult result,
            RedirectAttributes redirectAttributes, HttpServletRequest request) {

        // A new user always needs a password, so the password-checking validator is used without
        // condition.
        userValidatorCheckPassword.validate(user, result);

        if (result.hasErrors()) {
            // The bound "user" and its errors stay in the implicit model, so the form comes back
            // with the entered values and the field messages.
            return new ModelAndView("editUser", "create", true);
        }
        try {
            // The guid of the stored user returned by the service is what the redirect to the view
            // page uses.
            UiUser resultUser = usersService.create(user);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createUser.generic", RedirectAwareMessageInfo.TYPE_INFO);
            return new ModelAndView("redirect:/viewUser.html", "guid", resultUser.getGuid());
        } catch (LoginAlreadyExistException e) {
            // A duplicate login becomes a field error on "login" rather than a page message.
            result.rejectValue("login", "error.createUser.loginExist");
            return new ModelAndView("editUser", "create", true);
        } catch (Exception e) {
            // Any other failure is logged and shown as a generic message on the same form.
            log.error("Error while creating user.", e);
            messageInfo.addMessage(request, "error.editUser.generic", MessageInfo.TYPE_ERROR);
            return new ModelAndView("editUser", "create", true);
        }
    }

    /**
     * Prepare page for editing user.
     *
     * @param guid - UUID for selected user.
     */
    @RequestMapping(value = "editUser.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.EDIT_USER_PAGE, siteAction = true)
    public ModelAndView editUser(@RequestParam(value = "guid", required = true) String guid, HttpServletRequest request) {
        // The principal is cast to the application's User to read its guid; a match means the
        // admin tried to open their own profile, which goes back to index with an error.
        if (guid.equals(((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid())) {
            log.warn("Attempt to edit self profile for guid = " + guid);
            messageInfo.addMessage(request, "error.editUser.self", MessageInfo.TYPE_ERROR);
            return new ModelAndView("index");
        }
        ModelAndView mav;
        try {
            mav = new ModelAndView("editUser");
            // An unknown guid makes the lookup throw UserNotFoundException, handled below by
            // returning to index.
            mav.addObject("user", usersService.getUserByGuid(guid));
        } catch (UserNotFoundException e) {
            log.warn("User was not found in DB.", e);
            messageInfo.addMessage(request, "error.editUser.userNotFound", MessageInfo.TYPE_ERROR);
            mav = new ModelAndView("index");
        }
        return mav;

    }

    /**
     * Save data for received UI representation for user.
     * Password is validated only when it was entered.
     */
    @RequestMapping(value = "editUser.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.EDIT_USER)
    public ModelAndView editUser(@ModelAttribute("user") UiUser user, BindingResult result,
            RedirectAttributes redirectAttributes, HttpServletRequest request) {
        UiUser resultUser;
        // Saving one's own profile is refused the same way as opening it for editing.
        if (((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid().equals(user.getGuid())) {
            log.warn("Attempt to save self profile for guid = " + user.getGuid());
            messageInfo.addMessage(request, "error.editUser.self", MessageInfo.TYPE_ERROR);
            return new ModelAndView("index");
        }
        // Password rules apply if either field has text, for example a blank password with
        // passwordCheck "x" still uses the checking validator; with both blank the plain validator
        // runs.
        boolean checkPassword = StringUtils.hasText(user.getPassword())
                || StringUtils.hasText(user.getPasswordCheck());
        if (checkPassword) {
            userValidatorCheckPassword.validate(user, result);
        } else {
            userValidator.validate(user, result);
        }

        if (result.hasErrors()) {
            return new ModelAndView("editUser");
        }

        try {
            // A taken login is a conflict only when it differs from this user's stored login, so
            // saving with an unchanged login passes. Because of the short circuit, the stored user
            // is fetched only when the login already exists.
            if (usersService.loginExists(user.getLogin())
                    && !usersService.getUserByGuid(user.getGuid()).getLogin().equals(user.getLogin())) {
                result.rejectValue("login", "error.editUser.loginExists");
                return new ModelAndView("editUser");
            }
            // Reached only after validation and the login check, so the service gets a user that
            // passed both.
            resultUser = usersService.save(user);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editUser.generic", RedirectAwareMessageInfo.TYPE_INFO);
            return new ModelAndView("redirect:/viewUser.html", "guid", resultUser.getGuid());
        } catch (UserNotFoundException unfe) {
            log.warn("User not found in DB for update.", unfe);
            messageInfo.addMessage(request, "error.editUser.userNotFound", MessageInfo.TYPE_ERROR);
            return new ModelAndView("editUser");
        } catch (Exception e) {
            log.error("Error while saving user.", e);
            messageInfo.addMessage(request, "error.editUser.generic", MessageInfo.TYPE_ERROR);
            return new ModelAndView("editUser");
        }
    }

    /**
     * Method prepares page for view for user.
     *
     * @param guid - key for user.
     */
    @RequestMapping(value = "viewUser.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.VIEW_USER_PAGE, siteAction = true)
    public ModelAndView viewUser(@RequestParam(value = "guid", required = true) String guid, HttpServletRequest request) {
        // Same self check as the edit page, with view-specific message keys.
        if (guid.equals(((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid())) {
            log.warn("Attempt to view self profile for guid = " + guid);
            messageInfo.addMessage(request, "error.viewUser.self", MessageInfo.TYPE_ERROR);
            return new ModelAndView("index");
        }
        ModelAndView mav;
        try {
            mav = new ModelAndView("viewUser");
            mav.addObject("user", usersService.getUserByGuid(guid));
        } catch (UserNotFoundException e) {
            log.warn("User was not found in DB.", e);
            messageInfo.addMessage(request, "error.viewUser.userNotFound", MessageInfo.TYPE_ERROR);
            mav = new ModelAndView("index");
        }
        return mav;
    }

    /**
     * Prepare page for search users.
     */
    @RequestMapping(value = "searchUsers.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.SEARCH_USER_PAGE, siteAction = true)
    public ModelAndView searchUser(HttpSession session, HttpServletRequest request) {
        // Opening the search page runs a search with the injected default criteria, so it resets
        // paging and redirects to the list.
        return searchUsers(defaultUserSearchCriteria, session, request);
    }

    /**
     * Prepares user list page.
     *
     * @param userSearchCriteria - user search criteria
     */
    @RequestMapping(value = "searchUsers.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.SEARCH_USER, siteAction = true)
    public ModelAndView searchUsers(@ModelAttribute("userSearchCriteria") UiUserSearchCriteria userSearchCriteria,
            HttpSession session, HttpServletRequest request) {
        // Each new search starts at page 1 with the configured sort and the first configured page
        // size.
        final ModelAndView mav = new ModelAndView("redirect:/listUsers.html");
        //set defaults
        userSearchCriteria.setPage(1);
        userSearchCriteria.setSort(defaultSort);
        userSearchCriteria.setSortOrder(defaultSortDir);
        userSearchCriteria.setPageSize(commonPagingOptions.getUsersListPageOptions().get(0));
        // This session key is read by listUsersSort and triggerUserStatus, so all three must use
        // the same string.
        session.setAttribute("UsersController_userSearchCriteria", userSearchCriteria);
        return mav;
    }

    /**
     * Prepare model for list users page with sorting (optional)
     */
    @RequestMapping("listUsers.html")
    public ModelAndView listUsersSort(@RequestParam(value = "sort", required = false) String sortProperty,
            @RequestParam(value = "dir", defaultValue = "ASC") String dir,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            HttpSession session) {
        ModelAndView mav = new ModelAndView("listUsers");

        // Holds criteria from the last search in this session, or null if none was run.
        UiUserSearchCriteria userSearchCriteria = (UiUserSearchCriteria) session.getAttribute("UsersController_userSearchCriteria");

        // Without a stored search the injected default criteria are reset and used.
        if (userSearchCriteria == null) {
            userSearchCriteria = defaultUserSearchCriteria;
            // If criteria was not found in session - fill UI user search criteria with defaults
            userSearchCriteria.setPage(1);
            userSearchCriteria.setSort(defaultSort);
            userSearchCriteria.setSortOrder(defaultSortDir);
            userSearchCriteria.setPageSize(commonPagingOptions.getUsersListPageOptions().get(0));
        }

        // Sort changes only when a non-blank sort is given; dir defaults to ASC, so ?sort=login
        // sorts by login ascending, and a dir without sort is ignored.
        if (StringUtils.hasText(sortProperty)) {
            userSearchCriteria.setSort(sortProperty);
            userSearchCriteria.setSortOrder(dir);
        }

        // Page and page size override independently, and the changes are made on the criteria
        // object itself, so the next list request without parameters keeps them.
        if (page != null) {
            userSearchCriteria.setPage(page);
        }
        if (pageSize != null) {
            userSearchCriteria.setPageSize(pageSize);
        }

        // The signed-in user's guid is passed to the service together with the criteria.
        final String selfGuid = ((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getGuid();
        PagedListHolder usersList = usersService.searchUsers(userSearchCriteria, selfGuid);
        mav.addObject("usersList", usersList);
        mav.addObject("userSearchCriteria", userSearchCriteria);
        return mav;
    }

    /**
     * Trigger user status.
     *
     * @param guid - user key
     */
    @RequestMapping(value = "triggerStatus.html", method = RequestMethod.POST)
    public ModelAndView triggerUserStatus(@RequestParam("guid") String guid,
            HttpSession session, RedirectAttributes redirectAttributes, HttpServletRequest request) {

        // May be null if this session never ran a search.
        final UiUserSearchCriteria userSearchCriteria =
                (UiUserSearchCriteria) session.getAttribute(
                        "UsersController_userSearchCriteria");
        // A null result sends the admin to the search page without toggling anything.
        PagedListHolder usersList = usersService.searchUsers(userSearchCriteria);
        if (usersList == null) {
            return new ModelAndView("redirect:/searchUsers.html");
        }

        // A null result leaves the fetched page unchanged.
        UiUser updated = usersService.triggerUserStatus(guid);
        if (updated != null) {
            // Copies the new active flag onto the matching user in the fetched page, stopping at
            // the first guid match.
            for (UiUser user : (List<UiUser>) usersList.getPageList()) {
                if (user.getGuid().equals(guid)) {
                    user.setActive(updated.isActive());
                    break;
                }
            }
        }
        redirectAwareMessageInfo.addMessage(redirectAttributes, "success.triggerUserStatus.generic", RedirectAwareMessageInfo.TYPE_INFO);

        // The list page runs the search again from the session criteria, so it shows the status as
        // stored by the service.
        return new ModelAndView("redirect:/listUsers.html");
    }
}
