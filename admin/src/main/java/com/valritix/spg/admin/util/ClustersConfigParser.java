/*
 * Reads the cluster node list from an XML resource on the context class loader and returns the
 * path attribute of every cluster element, in document order. The XML is parsed with external
 * general and parameter entities turned off, serialized back to an indented string only so it can
 * be logged, and then scanned for cluster elements. Every failure is caught and logged, so callers
 * get an empty or partial list instead of an exception.
 */
package com.valritix.spg.admin.util;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Component
public class ClustersConfigParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClustersConfigParser.class);


    /**
     * A cluster element without a path attribute makes getNamedItem return null, and the following
     * NullPointerException stops the loop while keeping the paths already added: with three
     * elements and the second lacking path, only the first path is returned.
     */
    public List<String> parse(HttpServletRequest request) {

        List<String> clusters = new ArrayList<>();
        try {

            // Class loader resource name: slash-separated, with no leading slash.
            final String configClusterFile = "spg-admin-config/clustersConfig.xml";
            LOGGER.error("Обработка конфигурационного файла {}", configClusterFile);
            InputStream configInputStream = null;
            try {

                configInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(configClusterFile);

                if (configInputStream == null) {
                    LOGGER.error("Конфигурационный файл '{}' не найден", configClusterFile);
                    // Thrown inside the outer try, so it is caught below and becomes an empty
                    // result rather than reaching the caller.
                    throw new RuntimeException("Конфигурационный файл не найден");
                }

                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document document = dBuilder.parse(configInputStream);

                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StreamResult result = new StreamResult(new StringWriter());
                DOMSource source = new DOMSource(document);
                transformer.transform(source, result);

                String xmlString = result.getWriter().toString();

                LOGGER.error("Конфигурационный файл {}", xmlString);


                NodeList nList = document.getElementsByTagName("cluster");
                LOGGER.error("Найдена {} кластеров", nList.getLength());

                for (int i = 0; i < nList.getLength(); i++) {
                    Node nNode = nList.item(i);
                    String clusterPath = nNode.getAttributes().getNamedItem("path").getNodeValue();
                    LOGGER.error("Нод кластера {}", clusterPath);
                    clusters.add(clusterPath);
                }


            } finally {
                // Runs on both success and failure; closeQuietly also tolerates the null left when
                // the resource was not found.
                IOUtils.closeQuietly(configInputStream);
            }
        } catch (Exception e) {
            LOGGER.error("Ошибка при разборе файла размещения кластеров.", e);
        }


        return clusters;
    }


}
