<%@ include file="header.jspf" %>
<h1>${create ? 'Новый пользователь' : 'Изменение пользователя'}</h1>
<form:form modelAttribute="user" action="${ctx}/${create ? 'createUser.html' : 'editUser.html'}" method="post">
    <c:if test="${not create}"><form:hidden path="guid"/><form:hidden path="active"/></c:if>
    <table>
        <tr><td>Логин</td><td><form:input path="login"/> <form:errors path="login" cssClass="error"/></td></tr>
        <tr><td>Пароль</td><td><form:password path="password"/> <form:errors path="password" cssClass="error"/>
            <c:if test="${not create}">(пусто: не менять)</c:if></td></tr>
        <tr><td>Повтор пароля</td><td><form:password path="passwordCheck"/> <form:errors path="passwordCheck" cssClass="error"/></td></tr>
        <tr><td>Роль</td><td><form:select path="role"><form:option value="" label=""/><form:options items="${roleOptions}"/></form:select>
            <form:errors path="role" cssClass="error"/></td></tr>
        <tr><td>Фамилия</td><td><form:input path="lastName"/> <form:errors path="lastName" cssClass="error"/></td></tr>
        <tr><td>Имя</td><td><form:input path="firstName"/> <form:errors path="firstName" cssClass="error"/></td></tr>
        <tr><td>Отчество</td><td><form:input path="secondName"/> <form:errors path="secondName" cssClass="error"/></td></tr>
        <tr><td>Почта</td><td><form:input path="mail"/> <form:errors path="mail" cssClass="error"/></td></tr>
    </table>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
