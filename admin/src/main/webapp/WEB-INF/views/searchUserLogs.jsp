<%@ include file="header.jspf" %>
<h1>Журнал действий</h1>
<%@ include file="userLogsSearchForm.jspf" %>
</body>
</html>
