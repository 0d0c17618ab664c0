/*
 * Runs the web application from a temporary copy of src/main/webapp in an embedded Jetty server on
 * a free port. The tests then drive its servlets with hand-built form and multipart POST requests.
 * Each test empties the user, category and product tables and sets up data through MyBean or SQL.
 * It then checks either a 200 page body or an exact 302 Location, along with the rows and image
 * files the request left behind.
 */
package Servlets;

import static Bean.MyBeanTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebTest
{
	private static Server server;
	private static File webapp;
	private static String base;

	@BeforeClass
	public static void start() throws Exception
	{
		Path source=Paths.get("src/main/webapp");
		// Working on a copy keeps uploaded images out of the source tree and lets tests look for
		// them under webapp.
		webapp=Files.createTempDirectory("webapp").toFile();
		// Files.walk visits a directory before its contents, so each folder exists before its
		// files are copied into it. REPLACE_EXISTING is needed because the walk's first path, the
		// source root itself, maps onto the temporary directory that already exists.
		for(Path path:(Iterable<Path>)Files.walk(source)::iterator)
		{
			Files.copy(path,webapp.toPath().resolve(source.relativize(path).toString()),java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		// Port 0 lets the system pick a free port; base is then built from the port actually
		// bound.
		server=new Server(0);
		WebAppContext context=new WebAppContext(webapp.getPath(),"/");
		// Parent-first loading makes the servlets use the classes on the test classpath, the same
		// MyBean the tests call.
		context.setParentLoaderPriority(true);
		context.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
		server.setHandler(context);
		server.start();
		base="http://localhost:"+((ServerConnector)server.getConnectors()[0]).getLocalPort()+"/";
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	@Before
	public void clean() throws Exception
	{
		// Only the tables the web tests write are emptied; bank and custtrans are left alone.
		sql("delete from distreg;delete from custreg;delete from category;delete from product");
	}

	private static HttpURLConnection post(String path,String type,String body) throws Exception
	{
		HttpURLConnection con=(HttpURLConnection)new URL(base+path).openConnection();
		// Redirects must not be followed, so that assertRedirect can read the 302 and its Location
		// header.
		con.setInstanceFollowRedirects(false);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type",type);
		try(OutputStream out=con.getOutputStream())
		{
			out.write(body.getBytes(StandardCharsets.ISO_8859_1));
		}
		return con;
	}

	private static HttpURLConnection form(String path,String body) throws Exception
	{
		return post(path,"application/x-www-form-urlencoded",body);
	}

	/**
	 * fields come as name and value pairs. Each pair becomes a text part, placed before the single
	 * file part named image, with all parts split by the boundary b.
	 */
	private static HttpURLConnection upload(String path,String file,String... fields) throws Exception
	{
		String body="";
		for(int i=0;i<fields.length;i+=2)
		{
			body+="--b\r\nContent-Disposition: form-data; name=\""+fields[i]+"\"\r\n\r\n"+fields[i+1]+"\r\n";
		}
		body+="--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\""+file+"\"\r\nContent-Type: application/octet-stream\r\n\r\n\u0089PNG\r\n--b--\r\n";
		return post(path,"multipart/form-data; boundary=b",body);
	}

	private static String page(HttpURLConnection con) throws Exception
	{
		assertEquals(200,con.getResponseCode());
		try(Scanner scanner=new Scanner(con.getInputStream(),"UTF-8"))
		{
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			return scanner.useDelimiter("\\A").next();
		}
	}

	private static void assertRedirect(String location,HttpURLConnection con) throws Exception
	{
		assertEquals(302,con.getResponseCode());
		assertEquals(base+location,con.getHeaderField("Location"));
	}

	private static void users()
	{
		Bean.MyBean bean=new Bean.MyBean();
		assertTrue(bean.DistRegistration(1,"Dan","dan","pw","Street","Town","State",5551234));
		assertTrue(bean.CustRegistration("Ann","ann","pw","Road","City","Land",5559876));
	}

	@Test
	public void login() throws Exception
	{
		users();
		// admin/admin as Admin needs no registered row, and success is a page linking to
		// DistributorAdd.jsp.
		assertTrue(page(form("LoginSubmit","inputtext1=admin&inputtext2=admin&inputtext3=Admin")).contains("DistributorAdd.jsp"));
		assertTrue(page(form("LoginSubmit","inputtext1=dan&inputtext2=pw&inputtext3=Distributor")).contains("Welcome dan"));
		assertTrue(page(form("LoginSubmit","inputtext1=ann&inputtext2=pw&inputtext3=Customer")).contains("Welcome ann"));
	}

	@Test
	public void wrongPassword() throws Exception
	{
		users();
		assertRedirect("index.jsp?msg='Username And Password Incorrect'",form("LoginSubmit","inputtext1=admin&inputtext2=nimda&inputtext3=Admin"));
		assertRedirect("index.jsp?msg='Username And Password Incorrect'",form("LoginSubmit","inputtext1=admin&inputtext2=ADMIN&inputtext3=Admin"));
		// Each role expects its own exact message text in the redirect, down to spacing and
		// quotes.
		assertRedirect("index.jsp?msg=Username AndPassword Incorrect",form("LoginSubmit","inputtext1=dan&inputtext2=no&inputtext3=Distributor"));
		assertRedirect("index.jsp?msg=Username And Password Incorrect",form("LoginSubmit","inputtext1=ann&inputtext2=no&inputtext3=Customer"));
	}

	@Test
	public void registerDistributor() throws Exception
	{
		sql("insert into distreg values(4,'Old','old','pw','Lane','Town','State',1)");
		assertRedirect("DistributorAdd.jsp?msg=SuccessFully Updated",form("DistSubmit","inputtext1=Dan&inputtext2=dan&inputtext3=pw&inputtext4=Street&inputtext5=Town&inputtext6=State&inputtext7=5551234"));
		// With Id 4 already present, the new distributor is expected to get Id 5.
		assertEquals("5,Dan,dan,Street,Town,State,5551234;",sql("select Id,name,username,address,city,state,phoneno from distreg where username='dan'"));
		// The stored pwd is expected to differ from the submitted plain text.
		assertEquals("0;",sql("select count(*) from distreg where username='dan' and pwd='pw'"));
	}

	@Test
	public void registerCustomer() throws Exception
	{
		assertRedirect("NewCustomer.jsp?msg=SuccessFully Updated",form("NewCustomerSubmit","inputtext1=Ann&inputtext2=ann&inputtext3=pw&inputtext4=Road&inputtext5=City&inputtext6=Land&inputtext7=5559876"));
		assertEquals("Ann,ann,Road,City,Land,5559876;",sql("select name,username,address,city,state,phoneno from custreg"));
		assertEquals("0;",sql("select count(*) from custreg where pwd='pw'"));
		// Form decoding turns 555+9876 into "555 9876", a phone number containing a space, and
		// that registration is expected to fail.
		assertRedirect("NewCustomer.jsp?msg=Registration Failed",form("NewCustomerSubmit","inputtext1=Bo&inputtext2=bo&inputtext3=pw&inputtext4=Road&inputtext5=City&inputtext6=Land&inputtext7=555+9876"));
	}

	@Test
	public void addCategory() throws Exception
	{
		assertRedirect("AddCategory.jsp?msg=Sucessfully Added",upload("DistUpload","fruit.png","inputtext1","Fruit"));
		// The row keeps the uploaded filename, while the file itself is saved under hide_image,
		// named by the new id plus its extension, as checked below.
		assertEquals("1,Fruit,fruit.png;",sql("select * from category"));
		assertRedirect("AddCategory.jsp?msg=Sucessfully Added",upload("DistUpload","nuts.png"));
		// Without inputtext1 the name is stored as an empty string; a NULL would print as null
		// here.
		assertEquals("2,,nuts.png;",sql("select * from category where Id=2"));
		assertTrue(new File(webapp,"hide_image/1.png").isFile());
	}

	@Test
	public void addProduct() throws Exception
	{
		assertRedirect("AddProduct.jsp?msg=Sucessfully Added",upload("DistUpload1","apple.jpg","inputtext1","Fruit","inputtext2","Apple","inputtext3","2.5","inputtext4","Red","inputtext6","dan"));
		assertEquals("1,Fruit,Apple,2.5,Red,dan,apple.jpg;",sql("select * from product"));
		assertRedirect("AddProduct.jsp?msg=Sucessfully Added",upload("DistUpload1","pear.jpg","inputtext1","Fruit","inputtext2","Pear","inputtext3","3","inputtext6","dan"));
		// A missing inputtext4 stores an empty colour, and the price "3" reads back as 3.0.
		assertEquals("2,Fruit,Pear,3.0,,dan,pear.jpg;",sql("select * from product where Id=2"));
		assertTrue(new File(webapp,"prod_image/1.jpg").isFile());
	}

	@Test
	public void nonImageUpload() throws Exception
	{
		assertRedirect("AddCategory.jsp?msg=Updation Failed",upload("DistUpload","notes.txt","inputtext1","Notes"));
		assertEquals("",sql("select * from category"));
	}
}
