/*
 * JAX-WS client contract for the crypto service in the cryptowebservice.sufd.otr.com namespace,
 * with operations to check signed XML, sign XML and build a SMEV header security block. Requests
 * go out as raw bytes, which JAXB writes as base64 element content. Only the check returns a typed
 * response; the other two return the reply element's bytes.
 */
package com.otr.sufd.cryptowebservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * OTR crypto web service port type, document/literal BARE: each parameter and result is the whole
 * body element.
 */
@WebService(targetNamespace = "http://cryptowebservice.sufd.otr.com/", name = "SignWebServicePortType")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SignWebServicePortType {

    /**
     * The reply element is unmarshalled into CheckResultResponse, so callers read the outcome from
     * its resultCode.
     */
    @WebResult(name = "checkResultResponse", targetNamespace = "http://cryptowebservice.sufd.otr.com/", partName = "checkResultResponse")
    @WebMethod
    public CheckResultResponse checkSignXml(
        @WebParam(partName = "checkSignXmlRequest", name = "checkSignXmlRequest", targetNamespace = "http://cryptowebservice.sufd.otr.com/")
        byte[] checkSignXmlRequest
    );

    @WebResult(name = "signXmlResponse", targetNamespace = "http://cryptowebservice.sufd.otr.com/", partName = "signXmlResponse")
    @WebMethod
    public byte[] signXml(
        @WebParam(partName = "signXmlRequest", name = "signXmlRequest", targetNamespace = "http://cryptowebservice.sufd.otr.com/")
        byte[] signXmlRequest
    );

    @WebResult(name = "createSmevHeaderSecurityResponse", targetNamespace = "http://cryptowebservice.sufd.otr.com/", partName = "createSmevHeaderSecurityResponse")
    @WebMethod
    public byte[] createSmevHeaderSecurity(
        @WebParam(partName = "createSmevHeaderSecurityRequest", name = "createSmevHeaderSecurityRequest", targetNamespace = "http://cryptowebservice.sufd.otr.com/")
        byte[] createSmevHeaderSecurityRequest
    );
}
