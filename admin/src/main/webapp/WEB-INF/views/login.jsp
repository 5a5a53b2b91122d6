<%@ include file="header.jspf" %>
<h1>Вход</h1>
<form method="post" action="${ctx}/j_spring_security_check">
    <p>Логин <input name="j_username"/></p>
    <p>Пароль <input type="password" name="j_password"/></p>
    <p><button type="submit">Войти</button></p>
</form>
</body>
</html>
