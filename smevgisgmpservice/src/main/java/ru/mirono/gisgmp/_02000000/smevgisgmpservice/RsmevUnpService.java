package ru.mirono.gisgmp._02000000.smevgisgmpservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;

/**
 * Aggregator port type. Request and response are both the element GISGMPTransferMsg (a SMEV
 * BaseMessageType: Message then MessageData); the security handler keys on that name.
 */
@WebService(targetNamespace = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", name = "RsmevUnpService")
@XmlSeeAlso({ru.mirono.gisgmp.xsd._116.messagedata.ObjectFactory.class})
public interface RsmevUnpService {

    // Both holders are INOUT: after the call they hold the response's Message and MessageData.
    @WebMethod(operationName = "GISGMPTransferMsg")
    @RequestWrapper(localName = "GISGMPTransferMsg", targetNamespace = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", className = "ru.gosuslugi.smev.rev120315.BaseMessageType")
    @ResponseWrapper(localName = "GISGMPTransferMsg", targetNamespace = "http://mirono.ru/gisgmp/02000000/SmevGISGMPService/", className = "ru.gosuslugi.smev.rev120315.BaseMessageType")
    public void gisgmpTransferMsg(
        @WebParam(name = "Message", targetNamespace = "http://smev.gosuslugi.ru/rev120315", mode = WebParam.Mode.INOUT)
        Holder<MessageType> message,
        @WebParam(name = "MessageData", targetNamespace = "http://smev.gosuslugi.ru/rev120315", mode = WebParam.Mode.INOUT)
        Holder<MessageDataType> messageData
    );
}
