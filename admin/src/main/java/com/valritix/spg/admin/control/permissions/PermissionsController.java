/*
 * Lets an administrator view and change which reports an operator or viewer user may access. The
 * GET handler loads the user by guid and refuses other roles. It then builds a map from every
 * report guid to whether PermissionsService lists that report as available, and the form binds
 * this map as userPermissions. The POST handler hands the bound object to PermissionsService and
 * redirects back to the GET page for the same guid, so the page is rebuilt from saved data. A
 * failure on either path sends the user to the index view with an error message.
 */
package com.valritix.spg.admin.control.permissions;

import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.admin.model.ui.UiUserPermissions;
import com.valritix.spg.admin.service.PermissionsService;
import com.valritix.spg.admin.service.ReportsService;
import com.valritix.spg.admin.service.UsersService;
import com.valritix.spg.admin.service.exception.UserNotFoundException;
import com.valritix.spg.admin.util.MessageInfo;
import com.valritix.spg.admin.util.RedirectAwareMessageInfo;
import com.valritix.spg.dbaccess.model.UserActions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class PermissionsController {

    private static final Logger log = LoggerFactory.getLogger(PermissionsController.class);

    @Autowired
    private UsersService usersService;

    @Autowired
    private MessageInfo messageInfo;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    @Autowired
    private ReportsService reportsService;

    @Autowired
    private PermissionsService permissionsService;

    @RequestMapping(value = "userPermissions.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CHANGE_USER_PERMISSIONS_PAGE, siteAction = true)
    public ModelAndView userPermissions(@RequestParam("guid") String guid, HttpServletRequest request) {
        try {
            UiUser user = usersService.getUserByGuid(guid);
            // Any role other than OPERATOR or VIEWER, including a null role, ends at the index
            // view with an error instead of the form.
            if(!"OPERATOR".equals(user.getRole()) && !"VIEWER".equals(user.getRole())) {
                //Для остальных пользователей эта страница недоступна.
                log.warn("Attempt to manage permissions for non-operator.");
                messageInfo.addMessage(request, "error.userPermissions.userIsNotOperatorOrViewer", MessageInfo.TYPE_ERROR);
                return new ModelAndView("index");
            }
            ModelAndView result = new ModelAndView("userPermissions");
            UiUserPermissions permissions = new UiUserPermissions(guid);
            //Загрузка всех отчётов
            List<UiReport> reports = reportsService.getAll();
            // Keyed by report guid, every report from getAll gets an entry that is true only if
            // its guid appears in the available list, so an available guid with no matching report
            // gets no entry.
            Map<String, Boolean> reportsPermissions = new HashMap<String, Boolean>();
            //Отметка отчётов, доступных редактируемому пользователю.
            List<String> availableReports = permissionsService.getAvailableReports(guid);
            for(UiReport report : reports) {
                reportsPermissions.put(report.getGuid(), availableReports.contains(report.getGuid()));
            }
            permissions.setReportPermissions(reportsPermissions);
            result.addObject("user", user);
            result.addObject("reports", reports);
            // The view gets the user, the full report list and the per-report flags keyed by guid;
            // the flags object also carries the guid that the POST handler reads back.
            result.addObject("userPermissions", permissions);
            return result;
        } catch (UserNotFoundException e) {
            log.warn("User not found in DB for editing permissions.", e);
            messageInfo.addMessage(request, "error.userPermissions.userNotFound", MessageInfo.TYPE_ERROR);
            return new ModelAndView("index");
        }
    }

    /**
     * Same URL as the page; binding fills userPermissions from the submitted form, including the
     * guid used for the redirect below.
     */
    @RequestMapping(value = "userPermissions.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.CHANGE_USER_PERMISSIONS_PAGE, siteAction = true)
    public ModelAndView userPermissions(@ModelAttribute("userPermissions") UiUserPermissions userPermissions,
                                        BindingResult bindingResult, RedirectAttributes redirectAttributes,
                                        HttpServletRequest request) {
        try {
            permissionsService.savePermissions(userPermissions);
            // The success message goes through RedirectAttributes rather than the request, because
            // this request ends with the redirect.
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.userPermissions.generic", RedirectAwareMessageInfo.TYPE_INFO);
            // Redirecting after the save stops a browser reload from posting the form again; guid
            // is the model entry that names the user for the GET handler.
            return new ModelAndView("redirect:/userPermissions.html", "guid", userPermissions.getGuid());
        } catch (Exception e) {
            log.warn("Error during saving user permissions.", e);
            messageInfo.addMessage(request, "error.userPermissions.generic", MessageInfo.TYPE_ERROR);
            return new ModelAndView("index");
        }
    }

}
