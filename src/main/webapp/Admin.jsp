<html>
<head><title>Admin</title></head>
<body>
	<p>Welcome ${sessionScope.user}</p>
	<a href="DistributorAdd.jsp">Add distributor</a><br>
	<a href="AddCategory.jsp">Add category</a><br>
	<a href="AddProduct.jsp">Add product</a><br>
	<a href="index.jsp">Logout</a>
</body>
</html>
