<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Статус платежа</title></head>
<body>
<h1>Статус платежа</h1>
<%@ include file="message.jspf" %>
<c:if test="${not empty tx}">
    <%@ include file="txDetails.jspf" %>
    <c:if test="${not empty tx.simplePaymentId}"><p>Номер заказа: <c:out value="${tx.simplePaymentId}"/></p></c:if>
    <p class="status ${messageStatus.type}" id="status" data-code="${messageStatus.code}"><c:out value="${messageStatus.text}"/></p>

    <c:if test="${not empty tx.spReturnUrl}">
        <form method="post" action="backToPersonalProfile.html">
            <input type="hidden" name="spReturnUrl" value="${tx.spReturnUrl}"/>
            <input type="hidden" name="paymentUUID" value="${tx.paymentUuid}"/>
            <button type="submit">Вернуться в личный кабинет</button>
        </form>
    </c:if>

    <c:if test="${refreshStatus}">
    <%@ include file="script.jspf" %>
    <script>
    // Asks for the status until the payment is done or declined
    function check() {
        post('checkPaymentStatus.json', {paymentUUID: '${tx.paymentUuid}'}, function (r) {
            document.getElementById('status').textContent = r.errorTextStatus || r.statusTextStatus;
            if (!r.errorTextStatus && r.statusCodeStatus !== 'APRP' && r.statusCodeStatus !== 'APRI') {
                setTimeout(check, 3000);
            }
        });
    }
    if (['APRP', 'APRI', 'DECL'].indexOf(document.getElementById('status').getAttribute('data-code')) < 0) {
        setTimeout(check, 3000);
    }
    </script>
    </c:if>
</c:if>
</body>
</html>
