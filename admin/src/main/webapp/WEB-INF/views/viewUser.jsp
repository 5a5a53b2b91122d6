<%@ include file="header.jspf" %>
<h1>Пользователь</h1>
<c:if test="${not empty user}">
<table>
    <tr><td>Логин</td><td><c:out value="${user.login}"/></td></tr>
    <tr><td>ФИО</td><td><c:out value="${user.lastName} ${user.firstName} ${user.secondName}"/></td></tr>
    <tr><td>Почта</td><td><c:out value="${user.mail}"/></td></tr>
    <tr><td>Роль</td><td><c:out value="${roleOptions[user.role]}"/></td></tr>
    <tr><td>Активен</td><td>${user.active ? 'да' : 'нет (заблокирован)'}</td></tr>
</table>
<p>
    <a href="${ctx}/editUser.html?guid=${user.guid}">Изменить</a> |
    <a href="${ctx}/changeUserPassword.html?guid=${user.guid}">Сменить пароль</a>
    <c:if test="${user.role == 'OPERATOR' or user.role == 'VIEWER'}">
        | <a href="${ctx}/userPermissions.html?guid=${user.guid}">Права на отчеты</a></c:if>
</p>
</c:if>
</body>
</html>
