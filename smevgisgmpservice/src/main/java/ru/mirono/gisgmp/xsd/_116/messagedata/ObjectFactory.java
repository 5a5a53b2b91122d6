/*
 * Registers the MessageData element declarations that JAXB needs to map the substitution-group
 * bodies of RequestMessageType and ResponseMessageType. Each create method wraps a value in a
 * JAXBElement with the matching QName. The declarations naming a substitution head tell JAXB which
 * concrete element may stand in for an abstract one, so unmarshalling an ExportChargesResponse
 * yields a JAXBElement holding an ExportChargesResponseType. RsmevUnpService lists this class in
 * @XmlSeeAlso, which puts these declarations into its context.
 */
package ru.mirono.gisgmp.xsd._116.messagedata;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import ru.mirono.gisgmp.xsd._116.pgu_chargesresponse.ExportChargesResponseType;
import ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest;

/**
 * Element declarations of the MessageData namespace: the abstract heads RequestMessageData and
 * ResponseMessageData, and the request and responses that substitute for them.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All five QNames share the MessageData namespace and differ only in local name, and each
     * create method must use its own or the marshalled element gets the wrong name.
     */
    private final static QName _RequestMessageData_QNAME = new QName("http://mirono.ru/gisgmp/xsd/116/MessageData", "RequestMessageData");
    private final static QName _ResponseMessageData_QNAME = new QName("http://mirono.ru/gisgmp/xsd/116/MessageData", "ResponseMessageData");
    private final static QName _ExportRequest_QNAME = new QName("http://mirono.ru/gisgmp/xsd/116/MessageData", "ExportRequest");
    private final static QName _ExportChargesResponse_QNAME = new QName("http://mirono.ru/gisgmp/xsd/116/MessageData", "ExportChargesResponse");
    private final static QName _ExportCatalogResponse_QNAME = new QName("http://mirono.ru/gisgmp/xsd/116/MessageData", "ExportCatalogResponse");

    public ObjectFactory() {
    }

    /**
     * The abstract heads take any Object and declare Object.class, so they give no type check. The
     * null scope makes the element global.
     */
    @XmlElementDecl(namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", name = "RequestMessageData")
    public JAXBElement<Object> createRequestMessageData(Object value) {
        return new JAXBElement<Object>(_RequestMessageData_QNAME, Object.class, null, value);
    }

    @XmlElementDecl(namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", name = "ResponseMessageData")
    public JAXBElement<Object> createResponseMessageData(Object value) {
        return new JAXBElement<Object>(_ResponseMessageData_QNAME, Object.class, null, value);
    }

    /**
     * Declares ExportRequest as a substitute for RequestMessageData, so a request body built here
     * marshals as ExportRequest rather than under the head's name.
     */
    @XmlElementDecl(namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", name = "ExportRequest", substitutionHeadNamespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", substitutionHeadName = "RequestMessageData")
    public JAXBElement<DataRequest> createExportRequest(DataRequest value) {
        return new JAXBElement<DataRequest>(_ExportRequest_QNAME, DataRequest.class, null, value);
    }

    /**
     * The two response declarations work the same way for ResponseMessageData, and the element
     * name picks which of the two value classes JAXB creates.
     */
    @XmlElementDecl(namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", name = "ExportChargesResponse", substitutionHeadNamespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", substitutionHeadName = "ResponseMessageData")
    public JAXBElement<ExportChargesResponseType> createExportChargesResponse(ExportChargesResponseType value) {
        return new JAXBElement<ExportChargesResponseType>(_ExportChargesResponse_QNAME, ExportChargesResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", name = "ExportCatalogResponse", substitutionHeadNamespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", substitutionHeadName = "ResponseMessageData")
    public JAXBElement<ExportCatalogResponse> createExportCatalogResponse(ExportCatalogResponse value) {
        return new JAXBElement<ExportCatalogResponse>(_ExportCatalogResponse_QNAME, ExportCatalogResponse.class, null, value);
    }

}
