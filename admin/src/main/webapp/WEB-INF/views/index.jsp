<%@ include file="header.jspf" %>
<h1>Администрирование</h1>
<p>Выберите раздел в меню.</p>
</body>
</html>
