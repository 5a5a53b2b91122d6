/*
 * Creates JAX-WS client proxies for the RsmevUnpService SOAP endpoint from a built-in WSDL
 * location. The location is parsed once when the class loads, and any parse failure is kept
 * instead of thrown. The no-argument constructor rethrows that kept failure, while the
 * two-argument constructor uses a caller-supplied WSDL and service name instead. Both getters
 * build the port QName on each call and delegate to Service.getPort.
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

@WebServiceClient(name = "RsmevUnpService", targetNamespace = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", wsdlLocation = "file:/var/lib/jenkins/jobs/UPSH-release-minor_branch_upsh_mo/workspace/sources/target/checkout/sources/upsh-project/upsh-aggr-service-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl")
public class RsmevUnpService_Service
        extends Service {

    private final static URL RSMEVUNPSERVICE_WSDL_LOCATION;
    /**
     * Keeps a malformed-URL failure so it is raised only when the default constructor runs, not as
     * a class-initialization error.
     */
    private final static WebServiceException RSMEVUNPSERVICE_EXCEPTION;
    private final static QName RSMEVUNPSERVICE_QNAME = new QName("http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", "RsmevUnpService");

    static {
        // Locals are used because each final static must be assigned exactly once, after the try
        // completes.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/UPSH-release-minor_branch_upsh_mo/workspace/sources/target/checkout/sources/upsh-project/upsh-aggr-service-client-jar/src/main/resources/wsdl/RsmevUnpService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Afterwards exactly one of the URL and the exception is non-null.
        RSMEVUNPSERVICE_WSDL_LOCATION = url;
        RSMEVUNPSERVICE_EXCEPTION = e;
    }

    public RsmevUnpService_Service() {
        // Throws the stored WebServiceException here if the built-in URL could not be parsed.
        super(__getWsdlLocation(), RSMEVUNPSERVICE_QNAME);
    }

    /**
     * Never touches the built-in location or its stored failure.
     */
    public RsmevUnpService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns RsmevUnpService
     */
    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP() {
        return super.getPort(new QName("http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RsmevUnpService
     */
    @WebEndpoint(name = "RsmevUnpServiceSOAP")
    public RsmevUnpService getRsmevUnpServiceSOAP(WebServiceFeature... features) {
        return super.getPort(new QName("http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", "RsmevUnpServiceSOAP"), RsmevUnpService.class, features);
    }

    /**
     * Must be static because it is evaluated as an argument to super, before the instance exists.
     */
    private static URL __getWsdlLocation() {
        if (RSMEVUNPSERVICE_EXCEPTION!= null) {
            throw RSMEVUNPSERVICE_EXCEPTION;
        }
        return RSMEVUNPSERVICE_WSDL_LOCATION;
    }

}
