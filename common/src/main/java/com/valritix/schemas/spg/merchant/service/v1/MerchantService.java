/*
 * Serves as the JAX-WS client entry point for the merchant SOAP service. A static initializer
 * turns the built-in WSDL location into a URL once, the no-argument constructor hands that URL to
 * the base Service, and the port getters return proxies typed as MerchantServiceInterface. Callers
 * who pass their own WSDL URL and service name through the two-argument constructor never touch
 * the built-in location.
 */
package com.valritix.schemas.spg.merchant.service.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "MerchantService", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/v1", wsdlLocation = "file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-common-service-client-jar/src/main/resources/wsdl/spg-merchant-service-v1.wsdl")
public class MerchantService
        extends Service {

    /**
     * Both are set only by the static block below, and after class loading exactly one of them is
     * non-null.
     */
    private final static URL MERCHANTSERVICE_WSDL_LOCATION;
    private final static WebServiceException MERCHANTSERVICE_EXCEPTION;
    private final static QName MERCHANTSERVICE_QNAME = new QName("http://schemas.valritix.com/spg/merchant/service/v1", "MerchantService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // A malformed location is kept as an exception instead of being thrown, so the class
            // still loads and the two-argument constructor stays usable.
            url = new URL("file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-common-service-client-jar/src/main/resources/wsdl/spg-merchant-service-v1.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        MERCHANTSERVICE_WSDL_LOCATION = url;
        MERCHANTSERVICE_EXCEPTION = e;
    }

    /**
     * Fails with the stored WebServiceException if the built-in location could not be parsed.
     */
    public MerchantService() {
        super(__getWsdlLocation(), MERCHANTSERVICE_QNAME);
    }

    public MerchantService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * @return returns MerchantServiceInterface
     */
    @WebEndpoint(name = "MerchantServicePort")
    public MerchantServiceInterface getMerchantServicePort() {
        // The port name must match a port of the service in the WSDL for the proxy to be created.
        return super.getPort(new QName("http://schemas.valritix.com/spg/merchant/service/v1", "MerchantServicePort"), MerchantServiceInterface.class);
    }

    /**
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns MerchantServiceInterface
     */
    @WebEndpoint(name = "MerchantServicePort")
    public MerchantServiceInterface getMerchantServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://schemas.valritix.com/spg/merchant/service/v1", "MerchantServicePort"), MerchantServiceInterface.class, features);
    }

    /**
     * Throws the stored failure rather than passing a null URL to the base constructor.
     */
    private static URL __getWsdlLocation() {
        if (MERCHANTSERVICE_EXCEPTION != null) {
            throw MERCHANTSERVICE_EXCEPTION;
        }
        return MERCHANTSERVICE_WSDL_LOCATION;
    }

}
