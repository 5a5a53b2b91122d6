/*
 * A JAX-WS client class that finds a SOAP service's WSDL and returns typed proxies for its single
 * port. A static initializer builds the default WSDL URL once; if that URL is malformed, the
 * failure is stored and thrown only when the no-argument constructor asks for the default. Callers
 * either pass their own WSDL URL and service name or use the default, then call
 * getCryptoServicePort for a CryptoServicePortType proxy.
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

@WebServiceClient(name = "CryptoService", 
                  wsdlLocation = "file:/d:/work/git/upsh/sources/upsh-project/upsh-security-xmldsig-ws-client2-jar/src/main/resources/wsdl/CryptoService.wsdl",
                  targetNamespace = "http://www.bss-s.ru/CryptoService/1.0") 
public class CryptoService extends Service {

    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * These names must match the service and port in the WSDL's namespace, or getPort cannot find
     * the endpoint.
     */
    private final static QName SERVICE = new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoService");
    private final static QName CryptoServicePort = new QName("http://www.bss-s.ru/CryptoService/1.0", "CryptoServicePort");
    static {
        // Locals are used because static finals can be assigned only once; exactly one of the two
        // fields ends non-null.
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/d:/work/git/upsh/sources/upsh-project/upsh-security-xmldsig-ws-client2-jar/src/main/resources/wsdl/CryptoService.wsdl");
        } catch (MalformedURLException e) {
            // kept until the default wsdl location is actually needed
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    /**
     * Passing your own WSDL skips the default URL, so a malformed default never throws here.
     */
    public CryptoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CryptoService() {
        // getWsdlLocation runs before the superclass constructor, so a stored URL failure is
        // thrown from this constructor.
        super(getWsdlLocation(), SERVICE);
    }

    /**
     *
     * @return
     *     returns CryptoServicePortType
     */
    @WebEndpoint(name = "CryptoServicePort")
    public CryptoServicePortType getCryptoServicePort() {
        return super.getPort(CryptoServicePort, CryptoServicePortType.class);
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
        return super.getPort(CryptoServicePort, CryptoServicePortType.class, features);
    }

    private static URL getWsdlLocation() {
        // The same stored exception instance is rethrown on every call.
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
