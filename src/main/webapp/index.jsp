<html>
<head><title>Login</title></head>
<body>
	<p>${param.msg}</p>
	<form action="LoginSubmit" method="post">
		User <input type="text" name="inputtext1"><br>
		Password <input type="password" name="inputtext2"><br>
		Login as <select name="inputtext3">
			<option>Admin</option>
			<option>Distributor</option>
			<option>Customer</option>
		</select><br>
		<input type="submit" value="Login">
	</form>
	<a href="NewCustomer.jsp">New customer</a>
</body>
</html>
