/*
 * Builds a JAX-WS client for the CryptoService SOAP service. A static initializer parses the fixed
 * WSDL location once, when the class loads, and the no-argument constructor passes it with the
 * service QName to Service. A malformed location does not stop class loading: the exception is
 * kept and thrown only when the default constructor runs. The two-argument constructor never
 * touches it. getCryptoServicePort returns a proxy typed as CryptoServicePortType for the
 * CryptoServicePort endpoint, optionally configured with features.
 */
package ru.dravevel.cryptoservice._1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CryptoService", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0", wsdlLocation = "file:/d:/work/my/asSVN/htpSVN/outsourcing/spg-prod/sources/spg-security-xmldsig-ws-client2-jar/src/main/resources/wsdl/CryptoService.wsdl")
public class CryptoService extends Service {

    private final static URL CRYPTOSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure. After static init exactly one of this and the URL field is
     * non-null.
     */
    private final static WebServiceException CRYPTOSERVICE_EXCEPTION;
    private final static QName CRYPTOSERVICE_QNAME = new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/d:/work/my/asSVN/htpSVN/outsourcing/spg-prod/sources/spg-security-xmldsig-ws-client2-jar/src/main/resources/wsdl/CryptoService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CRYPTOSERVICE_WSDL_LOCATION = url;
        CRYPTOSERVICE_EXCEPTION = e;
    }

    public CryptoService() {
        // __getWsdlLocation is evaluated before the superclass constructor, so a bad default
        // location throws WebServiceException here.
        super(__getWsdlLocation(), CRYPTOSERVICE_QNAME);
    }

    /**
     * Lets callers supply another WSDL or service name and skips the stored parse error entirely.
     */
    public CryptoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns CryptoServicePortType
     */
    @WebEndpoint(name = "CryptoServicePort")
    public CryptoServicePortType getCryptoServicePort() {
        return super.getPort(new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoServicePort"), CryptoServicePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CryptoServicePortType
     */
    @WebEndpoint(name = "CryptoServicePort")
    public CryptoServicePortType getCryptoServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoServicePort"), CryptoServicePortType.class, features);
    }

    private static URL __getWsdlLocation() {
        if (CRYPTOSERVICE_EXCEPTION!= null) {
            throw CRYPTOSERVICE_EXCEPTION;
        }
        return CRYPTOSERVICE_WSDL_LOCATION;
    }

}
