/*
 * Serves the admin pages for searching user action logs. Both searchUserLogs handlers validate the
 * criteria. Valid criteria are reset to page 1, the configured default sort and direction and the
 * first page size option, then stored in the session before a redirect to listUserLogs.html. The
 * list handler reads the criteria back from the session, or falls back to the injected defaults.
 * It then applies any sort, page and page size request parameters and asks the service for one
 * page of results.
 */
package com.valritix.spg.admin.control.logs;

import com.valritix.spg.admin.model.ui.UiUserLogsSearchCriteria;
import com.valritix.spg.admin.service.UserLogsService;
import com.valritix.spg.admin.util.CommonPagingOptions;
import com.valritix.spg.admin.util.PagedListHolder;
import com.valritix.spg.admin.validators.UiUserLogsSearchCriteriaValidator;
import com.valritix.spg.dbaccess.model.UserActions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class UserLogsController {

    @Autowired
    private CommonPagingOptions commonPagingOptions;

    @Autowired
    private UserLogsService userLogsService;

    @Autowired
    private UiUserLogsSearchCriteria defaultUserLogsSearchCriteria;

    @Autowired
    private UiUserLogsSearchCriteriaValidator userLogsSearchCriteriaValidator;

    /**
     * Sort property applied whenever criteria are reset, both after a new search and when the
     * session holds no criteria.
     */
    @Value("${userLogs.defaultSort}")
    private String defaultSort;

    @Value("${userLogs.defaultSort.dir}")
    private String defaultSortDir;

    /**
     * The binding result is named after the model attribute, so errors on the default criteria are
     * reported to the view the same way as errors on posted criteria.
     */
    @RequestMapping(value = "searchUserLogs.html", method = RequestMethod.GET)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.USER_LOGS_PAGE, siteAction = true)
    public ModelAndView searchUserLogs(HttpSession session, HttpServletRequest request) {
        // Runs the search with the default criteria
        return searchUserLogs(defaultUserLogsSearchCriteria, new BeanPropertyBindingResult(defaultUserLogsSearchCriteria,
                "userLogsSearchCriteria"), session, request);
    }

    @RequestMapping(value = "searchUserLogs.html", method = RequestMethod.POST)
    @com.valritix.spg.admin.aspect.RequestMethod(actionCode = UserActions.SEARCH_USER_LOGS, siteAction = true)
    public ModelAndView searchUserLogs(@ModelAttribute("userLogsSearchCriteria") UiUserLogsSearchCriteria userLogsSearchCriteria, BindingResult bindingResult,
            HttpSession session, HttpServletRequest request) {
        // The validator adds its errors to the same binding result that already holds any form
        // binding errors from the POST.
        userLogsSearchCriteriaValidator.validate(userLogsSearchCriteria, bindingResult);
        if(bindingResult.hasErrors()){
            // The search view is rendered directly rather than redirected, so the error messages
            // in the binding result stay available to the form.
            return new ModelAndView("searchUserLogs");
        } else {
            // Redirecting to the list page means a browser refresh there repeats the list request,
            // not the search POST.
            ModelAndView result = new ModelAndView("redirect:listUserLogs.html");
            // Each new search drops the paging and sort left over from earlier list requests.
            userLogsSearchCriteria.setPage(1);
            userLogsSearchCriteria.setSort(defaultSort);
            userLogsSearchCriteria.setSortOrder(defaultSortDir);
            // The first entry of the page size options is the default; an empty options list would
            // make get(0) throw IndexOutOfBoundsException.
            userLogsSearchCriteria.setPageSize(commonPagingOptions.getUsersLogsPageOptions().get(0));

            // This key is the one listUserLogsSort reads, so the list page shows the last search
            // from this session.
            session.setAttribute("UserLogsController_userLogsSearchCriteria", userLogsSearchCriteria);
		    return result;
        }
    }

    @RequestMapping(value = "listUserLogs.html")
    public ModelAndView listUserLogsSort(@RequestParam(value = "sort", required = false) String sortProperty,
                                         @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                                         @RequestParam(value = "page", required = false) Integer page,
                                         @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                         HttpSession session) {

        ModelAndView result = new ModelAndView("listUserLogs");
        UiUserLogsSearchCriteria userLogsSearchCriteria = (UiUserLogsSearchCriteria) session.getAttribute("UserLogsController_userLogsSearchCriteria");
        // With no search run yet in this session, the same resets as a valid search are applied to
        // the injected default criteria.
        if(userLogsSearchCriteria == null){
            userLogsSearchCriteria = defaultUserLogsSearchCriteria;
            userLogsSearchCriteria.setPage(1);
            userLogsSearchCriteria.setSort(defaultSort);
            userLogsSearchCriteria.setSortOrder(defaultSortDir);
            userLogsSearchCriteria.setPageSize(commonPagingOptions.getUsersLogsPageOptions().get(0));
        }
        // Sort changes only when a non-blank sort is given, and dir defaults to ASC, so a request
        // with sort=x and no dir sorts by x ascending.
        if(StringUtils.hasText(sortProperty)) {
            userLogsSearchCriteria.setSort(sortProperty);
            userLogsSearchCriteria.setSortOrder(dir);
        }
        // These setters change the object read from the session, so later list requests without
        // these parameters reuse them, as when an in-memory session holds it.
        if(page != null) {
            userLogsSearchCriteria.setPage(page);
        }
        if(pageSize != null) {
            userLogsSearchCriteria.setPageSize(pageSize);
        }

        PagedListHolder userLogsList = userLogsService.searchUserLogs(userLogsSearchCriteria);
        result.addObject("userLogsList", userLogsList);
        // The criteria go to the view so it can show the current sort, direction, page and page
        // size.
        result.addObject("userLogsSearchCriteria", userLogsSearchCriteria);
        return result;
    }
}
