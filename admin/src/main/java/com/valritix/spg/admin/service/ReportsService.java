/*
 * Manages report records for the admin UI: reads RpReports through the DAO and maps them to
 * UiReport objects with the Dozer mapper. On save and update the uploaded report file is sent to
 * the cluster through ClusterFileUploader under a name built from the configured directory prefix,
 * the report guid and the file's extension. That name is stored as the report path before the
 * entity is written. A failed upload throws RequestMethodException aimed at the editReport view
 * instead of writing the entity.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.admin.exception.RequestMethodException;
import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.util.ClusterFileUploader;
import com.valritix.spg.dbaccess.dao.report.RpProcessingsDao;
import com.valritix.spg.dbaccess.dao.report.RpReportsDao;
import com.valritix.spg.dbaccess.model.report.RpReports;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Component
public class ReportsService {

    @Autowired
    private ClusterFileUploader clusterFileUploader;

    @Autowired
    private RpReportsDao rpReportsDao;

    @Autowired
    private RpProcessingsDao rpProcessingsDao;

    @Autowired
    private Mapper mapper;

    /**
     * Prepended verbatim to every stored file name with no separator added, so any trailing
     * directory separator must already be part of this value.
     */
    @Resource(name = "reportDirPropertyValue")
    private String reportDirPrefix;

    @Transactional(readOnly = true)
    public List<UiReport> getAll() {
        List<RpReports> reports = rpReportsDao.getAll();

        //Convert JPA domain objects to UI objects
        List<UiReport> result = new ArrayList<UiReport>();
        for (RpReports report : reports) {
            // Each entity is mapped inside the read-only transaction; an empty DAO list gives an
            // empty result list.
            result.add(mapper.map(report, UiReport.class));
        }

        return result;
    }

    @Transactional(readOnly = true)
    public UiReport getById(String guid) {
        // A null guid returns null without querying the DAO; an unknown guid returns null too.
        if (guid == null) {
            return null;
        }
        RpReports report = rpReportsDao.getById(guid);
        return (report != null) ? mapper.map(report, UiReport.class) : null;
    }

    @Transactional(readOnly = true)
    public int getNumberOfUsersByGuid(String guid) {
        int numberOfUser = 0;
        // An unknown guid gives 0; the users collection is read while the read-only transaction is
        // still open.
        RpReports rpReports = rpReportsDao.getById(guid);
        if (rpReports != null) {
            numberOfUser = rpReports.getUserses().size();
        }
        return numberOfUser;
    }

    @Transactional(rollbackFor = Exception.class)
    public void update(UiReport source, HttpServletRequest request) {
        if (source == null) {
            return;
        }
        // Only an existing report is changed; an unknown guid makes the call do nothing, including
        // no upload.
        RpReports target = rpReportsDao.getById(source.getGuid());
        if (target != null) {
            //Only these fields can be updated
            target.setDescription(source.getDescription());
            target.setIsActive(source.isIsActive());
            target.setName(source.getName());
            //upload file
            MultipartFile reportFile = source.getReportFile();
            // Here the file is optional: an absent or empty upload keeps the current path.
            if (reportFile != null && !reportFile.isEmpty()) {
                String reportFileName = getReportFileName(target, reportFile);

                boolean result = clusterFileUploader.uploadFile(reportFileName, reportFile, request);
                if (result) {
                    target.setPath(reportFileName);
                } else {
                    // Throwing rolls back the transaction, so the field changes made above are not
                    // written.
                    throw new RequestMethodException(new ModelAndView("editReport"), "spg.page.editReport.failed.to.load.file");
                }
            }
            rpReportsDao.update(target);
        }
    }

    /**
     * Builds prefix + guid + "." + extension, e.g. prefix "reports/", guid "a1" and "sales.jrxml"
     * give "reports/a1.jrxml", while a name with no extension gives "reports/a1."; later uploads
     * with the same extension reuse the same name.
     */
    private String getReportFileName(RpReports rpReports, MultipartFile reportFile) {
        String extension = FilenameUtils.getExtension(reportFile.getOriginalFilename());
        return reportDirPrefix + rpReports.getGuid() + "." + extension;
    }

    @Transactional(rollbackFor = Exception.class)
    public void save(UiReport uiReport, HttpServletRequest request) {
        // The guid is assigned before the file name is built, because getReportFileName reads it.
        RpReports rpReports = mapper.map(uiReport, RpReports.class);
        //assign guid
        rpReports.assignGuid();
        //assign currentDate
        rpReports.populateCurrentDate();

        //upload file
        MultipartFile reportFile = uiReport.getReportFile();
        // Unlike update, the upload is attempted without an emptiness check, so a report file is
        // expected here.
        String reportFileName = getReportFileName(rpReports, reportFile);
        boolean result = clusterFileUploader.uploadFile(reportFileName, reportFile, request);
        if (result) {
            rpReports.setPath(reportFileName);
        } else {
            throw new RequestMethodException(new ModelAndView("editReport"), "spg.page.editReport.failed.to.load.file");
        }
        //save to DB
        rpReportsDao.save(rpReports);
    }

    @Transactional(rollbackFor = Exception.class)
    public void delete(String guid) {
        rpReportsDao.delete(guid);
    }

    @Transactional(rollbackFor = Exception.class)
    //check if RpProcessings exist
    public boolean hasProcessings(String guid) {
        // True only when the DAO returns a non-null, non-empty list of processings for the report.
        List<?> rpProcessingsList = rpProcessingsDao.getByReportGuid(guid);
        return rpProcessingsList != null && rpProcessingsList.size() > 0;
    }
}
