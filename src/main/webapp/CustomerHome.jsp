<html>
<head><title>Customer</title></head>
<body>
	<p>Welcome ${sessionScope.user}</p>
	<a href="index.jsp">Logout</a>
</body>
</html>
