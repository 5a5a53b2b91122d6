<%@ include file="header.jspf" %>
<h1>Смена пароля пользователя <c:out value="${user.login}"/></h1>
<form:form modelAttribute="passwordChange" action="${ctx}/changeUserPassword.html" method="post">
    <input type="hidden" name="guid" value="${user.guid}"/>
    <table>
        <tr><td>Новый пароль</td><td><form:password path="newPassword"/> <form:errors path="newPassword" cssClass="error"/></td></tr>
        <tr><td>Повтор нового пароля</td><td><form:password path="newPasswordCheck"/> <form:errors path="newPasswordCheck" cssClass="error"/></td></tr>
    </table>
    <p><button type="submit">Сменить</button> <a href="${ctx}/viewUser.html?guid=${user.guid}">Отмена</a></p>
</form:form>
</body>
</html>
