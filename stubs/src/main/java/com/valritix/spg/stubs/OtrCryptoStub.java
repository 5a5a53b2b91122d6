// Stands in for the OTR crypto service (SignWebServicePortType): signs and checks XML with the stand-in's own key.
package com.valritix.spg.stubs;

import javax.jws.WebService;

import com.otr.sufd.cryptowebservice.CheckResultResponse;
import com.otr.sufd.cryptowebservice.SignWebServicePortType;

@WebService(endpointInterface = "com.otr.sufd.cryptowebservice.SignWebServicePortType",
        targetNamespace = "http://cryptowebservice.sufd.otr.com/", serviceName = "SignWebService", portName = "SignWebServicePort")
public class OtrCryptoStub implements SignWebServicePortType {

    private final XmlSigner signer;

    public OtrCryptoStub(XmlSigner signer) {
        this.signer = signer;
    }

    @Override
    public CheckResultResponse checkSignXml(byte[] checkSignXmlRequest) {
        CheckResultResponse response = new CheckResultResponse();
        response.setResultCode(signer.check(checkSignXmlRequest));
        return response;
    }

    @Override
    public byte[] signXml(byte[] signXmlRequest) {
        return signer.signElement(signXmlRequest);
    }

    @Override
    public byte[] createSmevHeaderSecurity(byte[] createSmevHeaderSecurityRequest) {
        return signer.signEnvelope(createSmevHeaderSecurityRequest);
    }
}
