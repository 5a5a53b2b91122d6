<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="p" uri="http://valritix.com/spg/ui/payments" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Выбор способа оплаты</title></head>
<body>
<h1>Выбор способа оплаты</h1>
<%@ include file="message.jspf" %>
<c:if test="${not empty tx}">
    <%@ include file="txDetails.jspf" %>

    <c:forEach items="${paymentMethods}" var="pm">
        <details class="${pm.iconClass}" ${empty paymentMethodGuid or paymentMethodGuid == pm.paymentMethods.guid ? 'open' : ''}>
            <summary>
                <c:out value="${empty pm.title ? pm.paymentMethods.name : pm.title}"/>
                <c:set var="minMax" value="${p:getMinMax(tx, pm.paymentMethods, transactionAmount)}"/>
                <c:if test="${not empty minMax}">(комиссия от <fmt:formatNumber value="${minMax.min}" minFractionDigits="2" maxFractionDigits="2"/> до <fmt:formatNumber value="${minMax.max}" minFractionDigits="2" maxFractionDigits="2"/> руб.)</c:if>
                <a href="payment-method.html?paymentUUID=${tx.paymentUuid}&amp;paymentMethodGuid=${pm.paymentMethods.guid}">подробнее</a>
            </summary>
            <c:set var="acquirers" value="${pm.partners}"/>
            <c:set var="pmGuid" value="${pm.paymentMethods.guid}"/>
            <%@ include file="acquirers.jspf" %>
        </details>
    </c:forEach>

    <c:if test="${not empty easyPayments}">
        <h2>Сохраненные платежи</h2>
        <ul class="saved">
        <c:forEach items="${easyPayments}" var="ep">
            <li id="saved-${ep.guid}">
                <form method="post" action="paymentSubmit.html">
                    <input type="hidden" name="paymentUUID" value="${tx.paymentUuid}"/>
                    <input type="hidden" name="paymentMethodGuid" value="${ep.partners.paymentMethods.guid}"/>
                    <input type="hidden" name="acquirerGuid" value="${ep.partners.partnersKey}"/>
                    <input type="hidden" name="transactionId" value="${ep.transactionId}"/>
                    <c:out value="${ep.partners.shortName}"/> <c:out value="${ep.cardNumberMask}"/> <c:out value="${ep.phoneNumberMask}"/>
                    <button type="submit">Оплатить</button>
                    <button type="button" onclick="removeSaved('${ep.guid}')">Удалить</button>
                </form>
            </li>
        </c:forEach>
        </ul>
    </c:if>

    <c:if test="${not empty tx.spReturnUrl}">
        <form method="post" action="backToPersonalProfile.html">
            <input type="hidden" name="spReturnUrl" value="${tx.spReturnUrl}"/>
            <input type="hidden" name="paymentUUID" value="${tx.paymentUuid}"/>
            <button type="submit">Вернуться в личный кабинет</button>
        </form>
    </c:if>

    <%@ include file="script.jspf" %>
    <script>
    function removeSaved(guid) {
        post('removeSavedPayment.json', {paymentUUID: guid, txPaymentUUID: '${tx.paymentUuid}'}, function (r) {
            if (r.statusText) { document.getElementById('saved-' + guid).remove(); }
            alert(r.statusText || r.errorText);
        });
    }
    </script>
</c:if>
</body>
</html>
