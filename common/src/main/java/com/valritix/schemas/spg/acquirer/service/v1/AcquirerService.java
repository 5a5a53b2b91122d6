/*
 * Builds a JAX-WS client for the acquirer SOAP service. A static initializer parses the fixed WSDL
 * URL once and stores any parse failure instead of throwing it, so the class still loads and the
 * error appears only when the no-argument constructor asks for the default location. The
 * two-argument constructor skips that path. Both port getters return a proxy typed by
 * AcquirerServiceInterface.
 */
package com.valritix.schemas.spg.acquirer.service.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AcquirerService", 
                  wsdlLocation = "file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-common-service-client-jar/src/main/resources/wsdl/spg-acquirer-service-v1.wsdl",
                  targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/v1") 
public class AcquirerService extends Service {

    private final static URL ACQUIRERSERVICE_WSDL_LOCATION;
    /**
     * Null whenever the URL parsed; otherwise it wraps the MalformedURLException and the location
     * field stays null.
     */
    private final static WebServiceException ACQUIRERSERVICE_EXCEPTION;
    private final static QName ACQUIRERSERVICE_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/v1", "AcquirerService");

    static {
        // Locals are used because each static final must be assigned exactly once, which cannot be
        // done from both the try and the catch.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/var/lib/jenkins/jobs/UPSH-MO-release-minor/workspace/sources/target/checkout/sources/upsh-project/upsh-common-service-client-jar/src/main/resources/wsdl/spg-acquirer-service-v1.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ACQUIRERSERVICE_WSDL_LOCATION = url;
        ACQUIRERSERVICE_EXCEPTION = e;
    }

    public AcquirerService() {
        // The location lookup runs before the base class is built, so a stored parse error is
        // thrown from here.
        super(__getWsdlLocation(), ACQUIRERSERVICE_QNAME);
    }

    /**
     * Takes a caller-supplied WSDL and service name, avoiding the default location and its stored
     * error.
     */
    public AcquirerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }
    

    /**
     *
     * @return
     *     returns AcquirerServiceInterface
     */
    @WebEndpoint(name = "AcquirerServicePort")
    public AcquirerServiceInterface getAcquirerServicePort() {
        // The port QName must match the port declared in the WSDL service, or the proxy cannot be
        // created.
        return super.getPort(new QName("http://schemas.valritix.com/spg/acquirer/service/v1", "AcquirerServicePort"), AcquirerServiceInterface.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AcquirerServiceInterface
     */
    @WebEndpoint(name = "AcquirerServicePort")
    public AcquirerServiceInterface getAcquirerServicePort(WebServiceFeature... features) {
        // Same port as the no-argument getter; the features apply only to this proxy.
        return super.getPort(new QName("http://schemas.valritix.com/spg/acquirer/service/v1", "AcquirerServicePort"), AcquirerServiceInterface.class, features);
    }

    /**
     * Returns the default WSDL location, rethrowing the error if it could not be parsed.
     */
    private static URL __getWsdlLocation() {
        // The same exception instance is rethrown on every call after a failed parse.
        if (ACQUIRERSERVICE_EXCEPTION != null) {
            throw ACQUIRERSERVICE_EXCEPTION;
        }
        return ACQUIRERSERVICE_WSDL_LOCATION;
    }

}
