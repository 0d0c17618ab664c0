/*
 * Logs a user in according to the chosen role. The admin name is compared with "admin" ignoring
 * case, and the password with the context init parameter adminPassword. Distributors and customers
 * are checked through MyBean. On success the user name is stored in the session and the request is
 * forwarded to that role's home page; otherwise the browser is redirected to index.jsp with an
 * error message.
 */
package Servlets;

import Bean.MyBean;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LoginSubmit extends HttpServlet 

{

	
 
    public void doPost(HttpServletRequest req,HttpServletResponse res) throws ServletException,IOException 
    {
    	
    	String user =req.getParameter("inputtext1");
    	String pass =req.getParameter("inputtext2");
    	String type =req.getParameter("inputtext3");
    	
    	
    	
		   
		  HttpSession session=req.getSession();
		  res.getWriter();
		  MyBean mybean=new MyBean();
		  
		  // The role is read with equals on the parameter itself, so a request without inputtext3
		  // throws NullPointerException here. A value matching none of the three roles falls
		  // through every check and writes nothing.
		  if(type.equals("Admin"))
	        {
	        	// The password must match the init parameter exactly; if that parameter is not
	        	// set, getInitParameter returns null and equals gives false, so admin login fails.
	        	if((user.equalsIgnoreCase("admin"))&&(pass.equals(getServletContext().getInitParameter("adminPassword"))))
	        	{
	        		session.setAttribute("user", user);
	        		RequestDispatcher rs=req.getRequestDispatcher("Admin.jsp");
	                rs.forward(req, res);
	        	}
	        	else 
	        	{
	        		res.sendRedirect("index.jsp?msg='Username And Password Incorrect'");
	        	}
	        }
		  
		  
		  
		  // These are separate if blocks rather than else-if, but since type holds one value, at
		  // most one branch runs.
		  if(type.equals("Distributor"))
	        {
	        	if(mybean.check_User(user, pass))
	        	{
	        		session.setAttribute("user", user);
	        		RequestDispatcher rs=req.getRequestDispatcher("Distributor.jsp");
	        		
	                rs.forward(req, res);
	        	}
	        	else 
	        	{
	        		res.sendRedirect("index.jsp?msg=Username AndPassword Incorrect");
	        	}
	        }
		  
		  if(type.equals("Customer"))
	        {
	        	if(mybean.check_Customer(user, pass))
	        	{
	        		session.setAttribute("user", user);
	        		RequestDispatcher rs=req.getRequestDispatcher("CustomerHome.jsp");
	        		
	                rs.forward(req, res);
	        	}
	        	else 
	        	{
	        		res.sendRedirect("index.jsp?msg=Username And Password Incorrect");
	        	}
	        }
	
  
	}
}
