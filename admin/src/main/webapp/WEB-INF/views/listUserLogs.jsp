<%@ include file="header.jspf" %>
<h1>Журнал действий</h1>
<%@ include file="userLogsSearchForm.jspf" %>
<c:set var="dir" value="${userLogsList.sortOrder == 'ASC' ? 'DESC' : 'ASC'}"/>
<table>
    <tr>
        <th><a href="${ctx}/listUserLogs.html?sort=insertDate&dir=${dir}">Время</a></th>
        <th><a href="${ctx}/listUserLogs.html?sort=users.login&dir=${dir}">Пользователь</a></th>
        <th><a href="${ctx}/listUserLogs.html?sort=userActions.name&dir=${dir}">Действие</a></th>
        <th>Данные</th>
    </tr>
    <c:forEach items="${userLogsList.pageList}" var="l">
    <tr>
        <td><fmt:formatDate value="${l.insertDate}" pattern="dd.MM.yyyy HH:mm:ss"/></td>
        <td><c:out value="${l.users.login}"/></td>
        <td><c:out value="${l.userActions.name}"/></td>
        <td><c:out value="${l.addData}"/>
            <c:forEach items="${l.userLogParamses}" var="lp"><c:out value="${lp.name}=${lp.value}"/> </c:forEach></td>
    </tr>
    </c:forEach>
</table>
<p>Всего: ${userLogsList.totalElements}. Страница ${userLogsList.page} из ${userLogsList.pageCount}
    <c:if test="${userLogsList.page > 1}"><a href="${ctx}/listUserLogs.html?page=${userLogsList.page - 1}">назад</a></c:if>
    <c:if test="${userLogsList.page < userLogsList.pageCount}"><a href="${ctx}/listUserLogs.html?page=${userLogsList.page + 1}">вперед</a></c:if>
    | На странице:
    <c:forEach items="${pageOptions}" var="ps"><a href="${ctx}/listUserLogs.html?page=1&pageSize=${ps}">${ps}</a> </c:forEach>
</p>
</body>
</html>
