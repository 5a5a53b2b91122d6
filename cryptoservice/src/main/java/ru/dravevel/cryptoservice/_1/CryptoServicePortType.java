/*
 * JAX-WS client contract for the CryptoService in the bss-s.ru namespace, with operations to check
 * signed XML, sign an XML tag and build a SMEV header security block. Raw byte parameters are sent
 * as base64 element content. The exception is signXmlTag, whose request is a SignXmlTagRequest
 * element that wraps the data in a base64Data child.
 */
package ru.dravevel.cryptoservice._1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * BSS CryptoService port type, document/literal BARE: each parameter and result is the whole body
 * element, named as in the ObjectFactory's element declarations.
 */
@WebService(targetNamespace = "http://www.bss-s.ru/CryptoService/1.0", name = "CryptoServicePortType")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CryptoServicePortType {

    @WebResult(name = "checkXmlResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0", partName = "checkXmlResponse")
    @WebMethod
    public CheckXmlResponse checkXml(
        @WebParam(partName = "checkXmlRequest", name = "checkXmlRequest", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0")
        byte[] checkXmlRequest
    );

    /**
     * Unlike the other two operations, the payload has to be set with
     * SignXmlTagRequest.setBase64Data before the call; the reply comes back as bare bytes.
     */
    @WebResult(name = "signXmlTagResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0", partName = "signXmlTagResponse")
    @WebMethod
    public byte[] signXmlTag(
        @WebParam(partName = "signXmlTagRequest", name = "signXmlTagRequest", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0")
        SignXmlTagRequest signXmlTagRequest
    );

    @WebResult(name = "createSmevHeaderSecurityResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0", partName = "createSmevHeaderSecurityResponse")
    @WebMethod
    public byte[] createSmevHeaderSecurity(
        @WebParam(partName = "createSmevHeaderSecurityRequest", name = "createSmevHeaderSecurityRequest", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0")
        byte[] createSmevHeaderSecurityRequest
    );
}
