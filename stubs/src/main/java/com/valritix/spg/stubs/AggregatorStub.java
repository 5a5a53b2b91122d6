// Stands in for the aggregator's RsmevUnpService: answers CHARGE and CATALOG requests from aggregator-data.xml.
package com.valritix.spg.stubs;

import java.util.Date;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.ws.Holder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.valritix.spg.common.util.DateUtils;

import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.mirono.gisgmp._02000000.smevgisgmpservice.RsmevUnpService;
import ru.mirono.gisgmp.xsd._116.catalog.ServiceType;
import ru.mirono.gisgmp.xsd._116.message.ResponseMessageType;
import ru.mirono.gisgmp.xsd._116.messagedata.ExportCatalogResponse;
import ru.mirono.gisgmp.xsd._116.messagedata.ObjectFactory;
import ru.mirono.gisgmp.xsd._116.pgu_chargesresponse.ExportChargesResponseType;
import ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest;

@WebService(endpointInterface = "ru.mirono.gisgmp._02000000.smevgisgmpservice.RsmevUnpService",
        targetNamespace = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", serviceName = "RsmevUnpService", portName = "RsmevUnpServiceSOAP")
public class AggregatorStub implements RsmevUnpService {

    private static final String CHARGE_NS = "http://mirono.ru/gisgmp/xsd/116/Charge";
    private static final String CATALOG_NS = "http://mirono.ru/gisgmp/xsd/116/Catalog";

    private final ObjectFactory factory = new ObjectFactory();
    private final Document data;
    private final JAXBContext catalog;

    public AggregatorStub() throws Exception {
        // Every answer comes from this file, read once here. A charge or service that is not in it
        // is left out of the reply and is not looked up anywhere else, unlike the real service.
        data = XmlSigner.parse(AggregatorStub.class.getResourceAsStream("/aggregator-data.xml"));
        catalog = JAXBContext.newInstance(ServiceType.class);
    }

    @Override
    public void gisgmpTransferMsg(Holder<MessageType> message, Holder<MessageDataType> messageData) {
        DataRequest request = (DataRequest) messageData.value.getAppData().getRequestMessage().getRequestMessageData().getValue();
        DataRequest.Filter.Conditions conditions = request.getFilter().getConditions();
        ResponseMessageType response = new ResponseMessageType();
        try {
            if ("CATALOG".equals(request.getKind())) {
                ExportCatalogResponse export = new ExportCatalogResponse();
                Element service = find(CATALOG_NS, "Service", "code", conditions.getCode());
                if (service != null) {
                    export.setCatalog(new ExportCatalogResponse.Catalog());
                    export.getCatalog().getService().add(catalog.createUnmarshaller().unmarshal(service, ServiceType.class).getValue());
                }
                response.setResponseMessageData(factory.createExportCatalogResponse(export));
            } else {
                ExportChargesResponseType export = new ExportChargesResponseType();
                for (String id : conditions.getChargesIdentifiers().getSupplierBillID()) {
                    Element charge = find(CHARGE_NS, "Charge", "supplierBillID", id);
                    if (charge != null) {
                        if (export.getCharges() == null) {
                            export.setCharges(new ExportChargesResponseType.Charges());
                        }
                        ExportChargesResponseType.Charges.ChargeInfo info = new ExportChargesResponseType.Charges.ChargeInfo();
                        info.setChargeData(XmlSigner.serialize(charge));
                        export.getCharges().getChargeInfo().add(info);
                    }
                }
                response.setResponseMessageData(factory.createExportChargesResponse(export));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MessageType reply = new MessageType();
        reply.setSender(message.value.getRecipient());
        reply.setRecipient(message.value.getSender());
        reply.setServiceName(message.value.getServiceName());
        reply.setTypeCode(message.value.getTypeCode());
        reply.setStatus(StatusType.RESULT);
        reply.setDate(DateUtils.toXMLCalendar(new Date()));
        reply.setExchangeType(message.value.getExchangeType());
        message.value = reply;
        MessageDataType replyData = new MessageDataType();
        replyData.setAppData(new AppDataType());
        replyData.getAppData().setResponseMessage(response);
        messageData.value = replyData;
    }

    private Element find(String ns, String name, String keyAttribute, String key) {
        NodeList list = data.getElementsByTagNameNS(ns, name);
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            if (e.getAttribute(keyAttribute).equals(key)) {
                return e;
            }
        }
        return null;
    }
}
