<%@ include file="header.jspf" %>
<h1>Отчеты</h1>
<c:if test="${not empty reportURL}"><p>Готовый отчет: <a href="<c:out value="${reportURL}"/>"><c:out value="${reportURL}"/></a></p></c:if>
<form:form modelAttribute="userReport" action="${ctx}/chooseReport.html" method="post">
    <table>
        <c:forEach items="${userReports}" var="r">
        <tr><td><form:radiobutton path="reportGuid" value="${r.guid}"/></td>
            <td><c:out value="${r.name}"/></td><td><c:out value="${r.description}"/></td></tr>
        </c:forEach>
    </table>
    <c:choose>
        <c:when test="${empty userReports}"><p>Нет доступных отчетов.</p></c:when>
        <c:otherwise><p><button type="submit">Заполнить параметры</button></p></c:otherwise>
    </c:choose>
</form:form>
</body>
</html>
