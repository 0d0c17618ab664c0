<html>
<head><title>Add Distributor</title></head>
<body>
	<p>${param.msg}</p>
	<form action="DistSubmit" method="post">
		Name <input type="text" name="inputtext1"><br>
		Username <input type="text" name="inputtext2"><br>
		Password <input type="password" name="inputtext3"><br>
		Address <input type="text" name="inputtext4"><br>
		City <input type="text" name="inputtext5"><br>
		State <input type="text" name="inputtext6"><br>
		Phone <input type="text" name="inputtext7"><br>
		<input type="submit" value="Register">
	</form>
	<a href="Admin.jsp">Back</a>
</body>
</html>
