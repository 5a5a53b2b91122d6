/*
 * Declares a JAX-WS SOAP client or endpoint contract with two operations: register an order, then
 * query its status. With bare parameter style, each single parameter is the whole request body
 * element and each return value is the whole response element, so annotation names and namespaces
 * must match the service schema exactly.
 */
package ru.bpc.phoenix.web.api.merchant.soap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import ru.paymentgate.engine.webservices.merchant.OrderParams;
import ru.paymentgate.engine.webservices.merchant.OrderStatusRequest;
import ru.paymentgate.engine.webservices.merchant.OrderStatusResponse;
import ru.paymentgate.engine.webservices.merchant.RegisterOrderResult;

/**
 * Alfa-Bank merchant web service (document/literal, bare).
 */
@WebService(name = "MerchantService", targetNamespace = "http://engine.paymentgate.ru/webservices/merchant")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MerchantService {

    /**
     * OrderParams travels as the registerOrder body element with SOAPAction "registerOrder"; the
     * registerOrderResponse element unmarshals into RegisterOrderResult.
     */
    @WebMethod(action = "registerOrder")
    @WebResult(name = "registerOrderResponse", targetNamespace = "http://engine.paymentgate.ru/webservices/merchant", partName = "result")
    RegisterOrderResult registerOrder(
        @WebParam(name = "registerOrder", targetNamespace = "http://engine.paymentgate.ru/webservices/merchant", partName = "order")
        OrderParams order);

    /**
     * The getOrderStatus element carries OrderStatusRequest; the getOrderStatusResponse element
     * maps back to OrderStatusResponse.
     */
    @WebMethod(action = "getOrderStatus")
    @WebResult(name = "getOrderStatusResponse", targetNamespace = "http://engine.paymentgate.ru/webservices/merchant", partName = "result")
    OrderStatusResponse getOrderStatus(
        @WebParam(name = "getOrderStatus", targetNamespace = "http://engine.paymentgate.ru/webservices/merchant", partName = "request")
        OrderStatusRequest request);
}
