/*
 * Writes one uploaded multipart file into every cluster node directory read from the clusters
 * config. ClustersConfigParser supplies the base paths; the upload is streamed to the first path
 * and then copied from that file to each remaining path, so the first node's copy is the source
 * for all others. An empty path list aborts with RequestMethodException before anything is
 * written.
 */
package com.valritix.spg.admin.util;

import com.valritix.spg.admin.exception.RequestMethodException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Component
public class ClusterFileUploader {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterFileUploader.class);

    @Autowired
    private ClustersConfigParser clustersConfigParser;


    /**
     * Returns true when at least one node got the file, even if a later copy failed with
     * IOException, which is only logged: three paths with the third copy failing still give true,
     * while a failing first transfer gives false.
     */
    public boolean uploadFile(final String filePath, final MultipartFile file, HttpServletRequest request){
        List<String> clusterPaths = clustersConfigParser.parse(request);
        if(CollectionUtils.isEmpty(clusterPaths)){
            throw new RequestMethodException(new ModelAndView("index"), "error.wrong.cluster.configuration");
        }
        int successfullyUploaded = 0;
        try {
            File prevFile = null;

            // the first node receives the upload, the others get a copy of it
            for (int i = 0; i < clusterPaths.size(); i++){
                String clusterPath = clusterPaths.get(i);
                // Plain string concatenation, so filePath must bring its own leading separator:
                // "/data/node1" + "/reports/a.pdf".
                File cluster = new File(clusterPath + filePath);
                if(i == 0){
                    file.transferTo(cluster);
                    prevFile = cluster;
                } else {
                    FileUtils.copyFile(prevFile, cluster);
                }
                successfullyUploaded ++;
            }

        } catch (IOException ex) {
            LOGGER.error("Отчет не может быть загружен на нод кластера", ex);
        }
        if(successfullyUploaded != 0){
            return true;
        }
        return false;
    }

}
