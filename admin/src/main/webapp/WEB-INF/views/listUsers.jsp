<%@ include file="header.jspf" %>
<h1>Пользователи</h1>
<form:form modelAttribute="userSearchCriteria" action="${ctx}/searchUsers.html" method="post">
    Логин <form:input path="login"/>
    ФИО <form:input path="name"/>
    Роль <form:select path="role"><form:option value="" label="Все"/><form:options items="${roleOptions}"/></form:select>
    Активен <form:select path="active"><form:option value="" label="Все"/><form:option value="true" label="да"/><form:option value="false" label="нет"/></form:select>
    <button type="submit">Найти</button>
</form:form>
<c:set var="dir" value="${usersList.sortOrder == 'ASC' ? 'DESC' : 'ASC'}"/>
<table>
    <tr>
        <th><a href="${ctx}/listUsers.html?sort=login&dir=${dir}">Логин</a></th>
        <th><a href="${ctx}/listUsers.html?sort=lastName&dir=${dir}">ФИО</a></th>
        <th><a href="${ctx}/listUsers.html?sort=roles.code&dir=${dir}">Роль</a></th>
        <th><a href="${ctx}/listUsers.html?sort=active&dir=${dir}">Активен</a></th>
        <th></th>
    </tr>
    <c:forEach items="${usersList.pageList}" var="u">
    <tr>
        <td><a href="${ctx}/viewUser.html?guid=${u.guid}"><c:out value="${u.login}"/></a></td>
        <td><c:out value="${u.lastName} ${u.firstName} ${u.secondName}"/></td>
        <td><c:out value="${roleOptions[u.role]}"/></td>
        <td>${u.active ? 'да' : 'нет'}</td>
        <td><form method="post" action="${ctx}/triggerStatus.html"><input type="hidden" name="guid" value="${u.guid}"/>
            <button type="submit">${u.active ? 'Заблокировать' : 'Разблокировать'}</button></form></td>
    </tr>
    </c:forEach>
</table>
<p>Всего: ${usersList.totalElements}. Страница ${usersList.page} из ${usersList.pageCount}
    <c:if test="${usersList.page > 1}"><a href="${ctx}/listUsers.html?page=${usersList.page - 1}">назад</a></c:if>
    <c:if test="${usersList.page < usersList.pageCount}"><a href="${ctx}/listUsers.html?page=${usersList.page + 1}">вперед</a></c:if>
    | На странице:
    <c:forEach items="${usersPageOptions}" var="ps"><a href="${ctx}/listUsers.html?page=1&pageSize=${ps}">${ps}</a> </c:forEach>
</p>
</body>
</html>
