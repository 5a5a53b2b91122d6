/*
 * Builds JAX-WS client proxies for the RsmevUnpService SOAP port. The static initializer parses a
 * fixed WSDL file URL once and keeps either the URL or a wrapped parse error. The no-arg
 * constructor reads them through __getWsdlLocation, and the two-argument constructor bypasses
 * them. Each port getter asks the base Service for a proxy by the port's qualified name.
 */
package ru.mirono.gisgmp._02000000.smevgisgmpservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "RsmevUnpService", targetNamespace = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", wsdlLocation = "file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-aggr-service-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl")
public class RsmevUnpService_Service
        extends Service {

    /**
     * Exactly one of this and the exception below is non-null after class initialization.
     */
    private final static URL RSMEVUNPSERVICE_WSDL_LOCATION;
    private final static WebServiceException RSMEVUNPSERVICE_EXCEPTION;
    private final static QName RSMEVUNPSERVICE_QNAME = new QName("http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", "RsmevUnpService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Only the URL syntax is checked here; whether the file exists is not.
            url = new URL("file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-aggr-service-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl");
        } catch (MalformedURLException ex) {
            // Storing the error instead of throwing lets the class still load, so the two-argument
            // constructor keeps working.
            e = new WebServiceException(ex);
        }
        RSMEVUNPSERVICE_WSDL_LOCATION = url;
        RSMEVUNPSERVICE_EXCEPTION = e;
    }

    public RsmevUnpService_Service() {
        // Throws the stored exception when the static parse failed.
        super(__getWsdlLocation(), RSMEVUNPSERVICE_QNAME);
    }

    /**
     * The caller's location and name are passed through unchecked, so the fixed file is never
     * consulted.
     */
    public RsmevUnpService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * @return returns RsmevUnpService
     */
    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP() {
        return super.getPort(new QName("http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class);
    }

    /**
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns RsmevUnpService
     */
    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP(WebServiceFeature... features) {
        // Features passed here override defaults; omitted ones keep their default values.
        return super.getPort(new QName("http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class, features);
    }

    // Rethrows the error from parsing the WSDL URL in the static initializer, if any.
    private static URL __getWsdlLocation() {
        if (RSMEVUNPSERVICE_EXCEPTION!= null) {
            throw RSMEVUNPSERVICE_EXCEPTION;
        }
        return RSMEVUNPSERVICE_WSDL_LOCATION;
    }

}
