package com.valritix.spg.aggr.service.handler;

import java.util.GregorianCalendar;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.mirono.gisgmp.xsd._116.message.RequestMessageType;
import ru.mirono.gisgmp.xsd._116.message.ResponseMessageType;
import ru.mirono.gisgmp.xsd._116.messagedata.ObjectFactory;
import ru.mirono.gisgmp.xsd._116.pgu_chargesresponse.ExportChargesResponseType;
import ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest;

/**
 * The SMEV schema the aggregator handler loads must accept the MessageData that JAXB writes for the
 * register-payment check (request out, response in) and reject one without AppData.
 */
public class SmevMessageDataSchemaTest {

    private static void validate(MessageDataType messageData) throws Exception {
        DOMResult dom = new DOMResult();
        JAXBContext.newInstance(MessageDataType.class, ObjectFactory.class).createMarshaller().marshal(
                new JAXBElement<MessageDataType>(new QName("http://smev.gosuslugi.ru/rev120315", "MessageData"),
                        MessageDataType.class, messageData), dom);
        Node element = dom.getNode().getFirstChild();
        Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(
                Thread.currentThread().getContextClassLoader().getResource("wsdl/request/smev.unifo.rev120315.xsd")).newValidator();
        validator.validate(new DOMSource(element));
    }

    @Test
    public void acceptsChargeRequestAndResponse() throws Exception {
        RequestMessageType request = new RequestMessageType();
        request.setTimestamp(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        request.setSenderIdentifier("000001");
        request.setId("U_1");
        DataRequest dataRequest = new DataRequest();
        dataRequest.setKind("CHARGE");
        dataRequest.setFilter(new DataRequest.Filter());
        dataRequest.getFilter().setConditions(new DataRequest.Filter.Conditions());
        dataRequest.getFilter().getConditions().setChargesIdentifiers(new DataRequest.Filter.Conditions.ChargesIdentifiers());
        dataRequest.getFilter().getConditions().getChargesIdentifiers().getSupplierBillID().add("18810177120000000001");
        request.setRequestMessageData(new ObjectFactory().createExportRequest(dataRequest));
        MessageDataType out = new MessageDataType();
        out.setAppData(new AppDataType());
        out.getAppData().setRequestMessage(request);
        validate(out);

        ExportChargesResponseType.Charges.ChargeInfo charge = new ExportChargesResponseType.Charges.ChargeInfo();
        charge.setChargeData("<Charge/>".getBytes("UTF-8"));
        ExportChargesResponseType charges = new ExportChargesResponseType();
        charges.setCharges(new ExportChargesResponseType.Charges());
        charges.getCharges().getChargeInfo().add(charge);
        ResponseMessageType response = new ResponseMessageType();
        response.setResponseMessageData(new ObjectFactory().createExportChargesResponse(charges));
        MessageDataType in = new MessageDataType();
        in.setAppData(new AppDataType());
        in.getAppData().setResponseMessage(response);
        validate(in);
    }

    @Test(expected = SAXException.class)
    public void rejectsMessageDataWithoutAppData() throws Exception {
        validate(new MessageDataType());
    }
}
