<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Оплата услуг</title></head>
<body>
<h1>Оплата услуг</h1>
<%@ include file="message.jspf" %>
<form method="get" action="simplePaymentStatus.html">
    <label>Номер заказа <input type="text" name="simplePaymentId"/></label>
    <button type="submit">Узнать статус платежа</button>
</form>
</body>
</html>
