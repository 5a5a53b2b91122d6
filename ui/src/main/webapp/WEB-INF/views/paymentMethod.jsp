<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://valritix.com/spg/ui/payments" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Способ оплаты</title></head>
<body>
<h1><c:out value="${empty paymentMethod ? 'Способ оплаты' : paymentMethod.name}"/></h1>
<%@ include file="message.jspf" %>
<c:if test="${not empty tx}">
    <%-- a refused method leaves no method, and the payment's associations are not read after the refusal --%>
    <c:if test="${not empty paymentMethod}">
        <%@ include file="txDetails.jspf" %>
        <c:set var="pmGuid" value="${paymentMethod.guid}"/>
        <%@ include file="acquirers.jspf" %>
    </c:if>

    <p>Другие способы оплаты:
    <c:forEach items="${paymentMethods}" var="pm">
        <a href="payment-method.html?paymentUUID=${tx.paymentUuid}&amp;paymentMethodGuid=${pm.guid}"><c:out value="${pm.name}"/></a>
    </c:forEach>
    </p>
    <p><a href="payment-start.html?paymentUUID=${tx.paymentUuid}">Все способы оплаты</a></p>
    <%@ include file="script.jspf" %>
</c:if>
</body>
</html>
