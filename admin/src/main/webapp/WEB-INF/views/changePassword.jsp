<%@ include file="header.jspf" %>
<h1>Смена пароля</h1>
<form:form modelAttribute="passwordChange" action="${ctx}/changePassword.html" method="post">
    <table>
        <tr><td>Старый пароль</td><td><form:password path="oldPassword"/> <form:errors path="oldPassword" cssClass="error"/></td></tr>
        <tr><td>Новый пароль</td><td><form:password path="newPassword"/> <form:errors path="newPassword" cssClass="error"/></td></tr>
        <tr><td>Повтор нового пароля</td><td><form:password path="newPasswordCheck"/> <form:errors path="newPasswordCheck" cssClass="error"/></td></tr>
    </table>
    <p><button type="submit">Сменить</button></p>
</form:form>
</body>
</html>
