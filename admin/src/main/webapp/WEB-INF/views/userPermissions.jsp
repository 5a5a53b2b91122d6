<%@ include file="header.jspf" %>
<h1>Права на отчеты: <c:out value="${user.login}"/></h1>
<form:form modelAttribute="userPermissions" action="${ctx}/userPermissions.html" method="post">
    <form:hidden path="guid"/>
    <table>
        <c:forEach items="${reports}" var="r">
        <tr><td><form:checkbox path="reportPermissions['${r.guid}']"/></td>
            <td><c:out value="${r.name}"/></td><td><c:out value="${r.description}"/></td></tr>
        </c:forEach>
    </table>
    <p><button type="submit">Сохранить</button> <a href="${ctx}/viewUser.html?guid=${user.guid}">К пользователю</a></p>
</form:form>
</body>
</html>
