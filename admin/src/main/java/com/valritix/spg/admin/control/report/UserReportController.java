/*
 * Spring MVC controller for a three-step user-report flow: list the signed-in user's active
 * reports, open a configuration form for one chosen by guid, then validate that form and send it
 * to a remote report service. Each handler reads the current user from the Spring Security context
 * instead of from request parameters. A successful report call redirects back to the list,
 * carrying a success message and the report URL across the redirect. Validation errors, service
 * errors and exceptions all re-render the configuration view with an error.
 */
package com.valritix.spg.admin.control.report;

import com.valritix.schemas.report.service.types.v1.GetReportResponseType;
import com.valritix.schemas.report.service.types.v1.ReportResponseResultType;
import com.valritix.schemas.report.service.v1.ReportServiceInterface;
import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.model.ui.UiUserReport;
import com.valritix.spg.admin.security.User;
import com.valritix.spg.admin.service.UserReportService;
import com.valritix.spg.admin.util.MessageInfo;
import com.valritix.spg.admin.util.RedirectAwareMessageInfo;
import com.valritix.spg.admin.validators.UserReportValidator;
import com.valritix.spg.dbaccess.model.UserActions;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class UserReportController {

    private static final Logger logger = LoggerFactory.getLogger(UserReportController.class);

    /**
     * Holds messages that must survive a redirect by storing them in RedirectAttributes, while
     * messageInfo below attaches messages to the current request for views rendered directly.
     */
    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    @Autowired
    private MessageInfo messageInfo;

    @Autowired
    private UserReportService userReportService;

    @Autowired
    private ReportServiceInterface reportServiceClient;

    @Autowired
    private UserReportValidator userReportValidator;

    @RequestMapping(value = {"userReports.html"}, method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.USER_REPORTS_PAGE, siteAction = true)
    public ModelAndView reports(HttpServletRequest request) {

        ModelAndView result = new ModelAndView("userReports");
        // The principal must be the application's User type, otherwise this cast throws.
        User user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        result.addObject("userReports", user.getActiveUserReports());
        result.addObject("userReport", new UiUserReport());

        return result;
    }

    @RequestMapping(value = {"chooseReport.html"}, method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.GET_REPORT_PAGE, siteAction = true)
    public ModelAndView chooseReport(@ModelAttribute("userReport") UiUserReport userReport, BindingResult result, RedirectAttributes redirectAttributes, HttpServletRequest request) {

        ModelAndView mav;
        User user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The guid is resolved only against this user's own reports, so a guid outside that set
        // yields null and the else branch.
        UiReport report = user.getReport(userReport.getReportGuid());
        if (report != null) {
            mav = new ModelAndView("configureReport");
            report.populateInitDateIntervalValue();
            mav.addObject("report", report);
        } else {
            messageInfo.addMessage(request, "spg.page.userReport.wrong.guid", MessageInfo.TYPE_ERROR);
            // An unknown guid leads to the index view with an error message instead of the
            // configuration form.
            mav = new ModelAndView("index");
        }

        return mav;
    }

    @RequestMapping(value = {"getReport.html"}, method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.GET_REPORT_CALL, siteAction = true)
    public ModelAndView getReport(@ModelAttribute("report") UiReport report, BindingResult result, RedirectAttributes redirectAttributes, HttpServletRequest request) {

        // Invalid input returns the form at once without calling the service; the bound report
        // stays in the model under "report" through @ModelAttribute, so the form is re-filled.
        userReportValidator.validate(report, result);
        if (result.hasErrors()) {
            return new ModelAndView("configureReport");
        }

        ModelAndView mav;

        try {
            // userReportService builds the service request from the form; failures in either call,
            // or a null response or result, reach the catch block below.
            GetReportResponseType getReportResponse = reportServiceClient.getReport(userReportService.getReport(report));
            ReportResponseResultType reportResult = getReportResponse.getResponseResult();
            // result code "0" means the report was produced successfully
            if ("0".equals(reportResult.getResult().getCode())) {
                // Redirecting after the POST avoids a resubmit on refresh, and because the message
                // and URL are flash attributes they are still present when userReports.html
                // renders.
                mav = new ModelAndView("redirect:/userReports.html");
                redirectAwareMessageInfo.addMessage(redirectAttributes, "userReport.get.success", RedirectAwareMessageInfo.TYPE_INFO);
                redirectAttributes.addFlashAttribute("reportURL", reportResult.getURL());
            } else {
                // The text comes straight from the service response rather than from a message
                // key.
                messageInfo.addMessageText(request, reportResult.getResult().getText(), MessageInfo.TYPE_ERROR);
                mav = new ModelAndView("configureReport");
            }
        } catch (Exception e) {
            logger.error("Не удалось получить ответ.", e);
            messageInfo.addMessage(request, "userReport.get.error", MessageInfo.TYPE_ERROR);
            mav = new ModelAndView("configureReport");
        }

        return mav;
    }

}
