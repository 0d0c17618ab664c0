<html>
<head><title>Add Category</title></head>
<body>
	<p>${param.msg}</p>
	<form action="DistUpload" method="post" enctype="multipart/form-data">
		Name <input type="text" name="inputtext1"><br>
		Image <input type="file" name="image"><br>
		<input type="submit" value="Add">
	</form>
	<a href="Admin.jsp">Back</a>
</body>
</html>
