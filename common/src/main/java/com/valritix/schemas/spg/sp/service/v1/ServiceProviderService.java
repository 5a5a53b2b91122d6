/*
 * JAX-WS client entry point for the service provider service. A static block parses the fixed WSDL
 * file URL once at class load and keeps either the URL or the parse failure. The no-argument
 * constructor reads that state through __getWsdlLocation. The two-argument constructor skips it
 * and uses a WSDL location and service name that the caller supplies. Callers then obtain
 * ServiceProviderServiceInterface proxies from the port getters.
 */
package com.valritix.schemas.spg.sp.service.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ServiceProviderService", targetNamespace = "http://schemas.valritix.com/spg/sp/service/v1", wsdlLocation = "file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-common-service-client-jar/src/main/resources/wsdl/spg-sp-service-v1.wsdl")
public class ServiceProviderService
    extends Service
{

    private final static URL SERVICEPROVIDERSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure, if there was one, so that it is thrown when the default constructor
     * is first used instead of failing class loading.
     */
    private final static WebServiceException SERVICEPROVIDERSERVICE_EXCEPTION;
    private final static QName SERVICEPROVIDERSERVICE_QNAME = new QName("http://schemas.valritix.com/spg/sp/service/v1", "ServiceProviderService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-common-service-client-jar/src/main/resources/wsdl/spg-sp-service-v1.wsdl");
        } catch (MalformedURLException ex) {
            // A checked MalformedURLException cannot escape a static initializer, so it is wrapped
            // and stored for later.
            e = new WebServiceException(ex);
        }
        SERVICEPROVIDERSERVICE_WSDL_LOCATION = url;
        SERVICEPROVIDERSERVICE_EXCEPTION = e;
    }

    public ServiceProviderService() {
        // Uses the fixed WSDL location, so it throws the stored WebServiceException if that URL
        // failed to parse.
        super(__getWsdlLocation(), SERVICEPROVIDERSERVICE_QNAME);
    }

    public ServiceProviderService(URL wsdlLocation, QName serviceName) {
        // Lets callers point at their own WSDL and service QName, bypassing the stored URL and any
        // stored error.
        super(wsdlLocation, serviceName);
    }

    /**
     *
     * @return
     *     returns ServiceProviderServiceInterface
     */
    @WebEndpoint(name = "ServiceProviderServicePort")
    public ServiceProviderServiceInterface getServiceProviderServicePort() {
        // Asks the JAX-WS runtime for a proxy bound to ServiceProviderServicePort, building a new
        // port QName on every call.
        return super.getPort(new QName("http://schemas.valritix.com/spg/sp/service/v1", "ServiceProviderServicePort"), ServiceProviderServiceInterface.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ServiceProviderServiceInterface
     */
    @WebEndpoint(name = "ServiceProviderServicePort")
    public ServiceProviderServiceInterface getServiceProviderServicePort(WebServiceFeature... features) {
        // Same port lookup, except that the given features are passed to the runtime for the
        // returned proxy.
        return super.getPort(new QName("http://schemas.valritix.com/spg/sp/service/v1", "ServiceProviderServicePort"), ServiceProviderServiceInterface.class, features);
    }

    /**
     * Both finals are assigned together in the static block, so exactly one is non-null. If
     * parsing failed, url is null and the exception is set, so it is thrown. Otherwise the URL is
     * returned.
     */
    private static URL __getWsdlLocation() {
        if (SERVICEPROVIDERSERVICE_EXCEPTION!= null) {
            throw SERVICEPROVIDERSERVICE_EXCEPTION;
        }
        return SERVICEPROVIDERSERVICE_WSDL_LOCATION;
    }

}
