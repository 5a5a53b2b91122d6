// Stands in for the BSS crypto service (CryptoServicePortType): signs and checks XML with the stand-in's own key.
package com.valritix.spg.stubs;

import javax.jws.WebService;

import ru.dravevel.cryptoservice._1.CheckXmlResponse;
import ru.dravevel.cryptoservice._1.CryptoServicePortType;
import ru.dravevel.cryptoservice._1.SignXmlTagRequest;

@WebService(endpointInterface = "ru.dravevel.cryptoservice._1.CryptoServicePortType",
        targetNamespace = "http://www.bss-s.ru/CryptoService/1.0", serviceName = "CryptoService", portName = "CryptoServicePort")
public class BssCryptoStub implements CryptoServicePortType {

    private final XmlSigner signer;

    public BssCryptoStub(XmlSigner signer) {
        this.signer = signer;
    }

    @Override
    public CheckXmlResponse checkXml(byte[] checkXmlRequest) {
        CheckXmlResponse response = new CheckXmlResponse();
        response.setResultCode(signer.check(checkXmlRequest));
        return response;
    }

    @Override
    public byte[] signXmlTag(SignXmlTagRequest signXmlTagRequest) {
        return signer.signElement(signXmlTagRequest.getBase64Data());
    }

    @Override
    public byte[] createSmevHeaderSecurity(byte[] createSmevHeaderSecurityRequest) {
        return signer.signEnvelope(createSmevHeaderSecurityRequest);
    }
}
