<%@ include file="header.jspf" %>
<h1>Отчет: <c:out value="${report.name}"/></h1>
<%-- the report and its parameters come back with the form, so their definitions travel as hidden fields --%>
<form:form modelAttribute="report" action="${ctx}/getReport.html" method="post">
    <form:hidden path="guid"/><form:hidden path="name"/>
    <table>
        <c:forEach items="${report.reportParams}" var="p" varStatus="s">
        <c:set var="pp" value="reportParams[${s.index}]"/>
        <tr><td><c:out value="${p.label}"/>${p.isRequired ? ' *' : ''}</td>
            <td>
            <form:hidden path="${pp}.guid"/><form:hidden path="${pp}.name"/><form:hidden path="${pp}.label"/>
            <form:hidden path="${pp}.reportParamType"/><form:hidden path="${pp}.isRequired"/><form:hidden path="${pp}.pattern"/>
            <form:hidden path="${pp}.description"/>
            <c:choose>
                <c:when test="${p.reportParamType == 'IntervalDate' or p.reportParamType == 'IntervalNumber'}">
                    <c:set var="kind" value="${p.reportParamType == 'IntervalDate' ? 'date' : 'number'}"/>
                    <form:hidden path="${pp}.firstParam.label"/><form:hidden path="${pp}.secondParam.label"/>
                    <c:out value="${p.firstParam.label}"/> <form:input path="${pp}.value.${kind}From"/>
                    <c:out value="${p.secondParam.label}"/> <form:input path="${pp}.value.${kind}To"/>
                    ${kind == 'date' ? '(дд.мм.гггг)' : ''}
                    <form:errors path="${pp}.value.${kind}From" cssClass="error"/> <form:errors path="${pp}.value.${kind}To" cssClass="error"/>
                </c:when>
                <c:when test="${p.reportParamType == 'Date'}">
                    <form:input path="${pp}.value.dateValue"/> (дд.мм.гггг) <form:errors path="${pp}.value.dateValue" cssClass="error"/>
                </c:when>
                <c:when test="${p.reportParamType == 'Number'}">
                    <form:input path="${pp}.value.numberValue"/> <form:errors path="${pp}.value.numberValue" cssClass="error"/>
                </c:when>
                <c:when test="${p.reportParamType == 'Boolean'}">
                    <form:checkbox path="${pp}.value.booleanValue"/>
                </c:when>
                <c:when test="${p.reportParamType == 'ArrayString'}">
                    <form:input path="${pp}.value.stringsArray"/> (через запятую) <form:errors path="${pp}.value.stringsArray*" cssClass="error"/>
                </c:when>
                <c:when test="${p.reportParamType == 'ArrayNumber'}">
                    <form:input path="${pp}.value.numbersArray"/> (через запятую) <form:errors path="${pp}.value.numbersArray*" cssClass="error"/>
                </c:when>
                <c:otherwise>
                    <form:input path="${pp}.value.stringValue"/> <form:errors path="${pp}.value.stringValue" cssClass="error"/>
                </c:otherwise>
            </c:choose>
            <c:out value="${p.description}"/>
            </td></tr>
        </c:forEach>
        <tr><td>Формат</td><td><form:select path="format"><form:options items="${reportFormats}"/></form:select></td></tr>
    </table>
    <p><button type="submit">Получить отчет</button> <a href="${ctx}/userReports.html">К списку отчетов</a></p>
</form:form>
</body>
</html>
