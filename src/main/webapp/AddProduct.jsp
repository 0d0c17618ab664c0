<%@ page import="Bean.MyBean" %>
<% MyBean mybean=new MyBean(); %>
<html>
<head><title>Add Product</title></head>
<body>
	<p>${param.msg}</p>
	<form action="DistUpload1" method="post" enctype="multipart/form-data">
		Category <select name="inputtext1">
<% for(String name:mybean.getCategoryNames()) { %>
			<option><%= name %></option>
<% } %>
		</select><br>
		Name <input type="text" name="inputtext2"><br>
		Price <input type="text" name="inputtext3"><br>
		Description <input type="text" name="inputtext4"><br>
		Distributor <select name="inputtext6">
<% for(String name:mybean.getDistributorNames()) { %>
			<option><%= name %></option>
<% } %>
		</select><br>
		Image <input type="file" name="image"><br>
		<input type="submit" value="Add">
	</form>
	<a href="Admin.jsp">Back</a>
</body>
</html>
