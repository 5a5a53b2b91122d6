/*
 * Provides a JAX-WS client service whose ports are proxies implementing ReportServiceInterface for
 * the ReportServicePort endpoint. A static initializer parses the WSDL URL once and stores either
 * the URL or the parse failure. The no-arg constructor fetches it through __getWsdlLocation, which
 * rethrows any stored failure. Callers construct the service, then call getReportServicePort for a
 * proxy.
 */
package com.valritix.schemas.report.service.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ReportService", 
                  wsdlLocation = "file:/d:/work/my/asSVN/htpSVN/outsourcing/spg-prod/sources/spg-report-service-client-jar/src/main/resources/wsdl/report-service-v1.wsdl",
                  targetNamespace = "http://schemas.valritix.com/report/service/v1") 
public class ReportService extends Service {

    private final static URL WSDL_LOCATION;
    /**
     * Holds the wrapped MalformedURLException, or null when the URL parsed; exactly one of this
     * and WSDL_LOCATION is non-null.
     */
    private final static WebServiceException EXCEPTION;

    private final static QName SERVICE = new QName("http://schemas.valritix.com/report/service/v1", "ReportService");
    private final static QName ReportServicePort = new QName("http://schemas.valritix.com/report/service/v1", "ReportServicePort");
    static {
        URL url = null;
        WebServiceException e = null;
        try {
			url = new URL("file:/d:/work/my/asSVN/htpSVN/outsourcing/spg-prod/sources/spg-report-service-client-jar/src/main/resources/wsdl/report-service-v1.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WSDL_LOCATION = url;
        EXCEPTION = e;
    }

    /**
     * Lets callers supply their own WSDL location and service name, bypassing the stored URL and
     * its error.
     */
    public ReportService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReportService() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    /**
     * 
     * @return
     *     returns ReportServiceInterface
     */
    @WebEndpoint(name = "ReportServicePort")
    public ReportServiceInterface getReportServicePort() {
        return super.getPort(ReportServicePort, ReportServiceInterface.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ReportServiceInterface
     */
    @WebEndpoint(name = "ReportServicePort")
    public ReportServiceInterface getReportServicePort(WebServiceFeature... features) {
        return super.getPort(ReportServicePort, ReportServiceInterface.class, features);
    }

    private static URL __getWsdlLocation() {
        if (EXCEPTION != null) {
            // Rethrows the same exception instance on every call, with the original
            // MalformedURLException as its cause.
            throw EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
