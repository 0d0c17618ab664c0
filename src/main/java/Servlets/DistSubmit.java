/*
 * Registers a distributor from a form post. It reads seven request parameters and turns the mobile
 * number into a long. It then asks MyBean for the current distributor id and stores the record
 * under the next id, before redirecting to DistributorAdd.jsp with a status message.
 */
package Servlets;

import Bean.MyBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DistSubmit extends HttpServlet 

{

	
 
    public void doPost(HttpServletRequest req,HttpServletResponse res) throws ServletException,IOException 
    {
    	
    	String name=req.getParameter("inputtext1");
    	
    	
    	
    	String user =req.getParameter("inputtext2");
    	String pass =req.getParameter("inputtext3");
    	
    	
    	 String addr=req.getParameter("inputtext4");
    	 String city=req.getParameter("inputtext5");
    	 String state=req.getParameter("inputtext6");
    	 long mob;
    	 try
    	 {
    		 // A missing or non-numeric mobile value makes parseLong throw NumberFormatException,
    		 // so the request ends with the failure redirect before any bean call is made.
    		 mob=Long.parseLong(req.getParameter("inputtext7"));
    	 }
    	 catch(NumberFormatException nfe)
    	 {
    		 res.sendRedirect("DistributorAdd.jsp?msg=Registration Failed");
    		 return;
    	 }

     	
		   
		  req.getSession();
		  res.getWriter();
		  MyBean mybean=new MyBean();
		  int distId=mybean.getDistId();
		  // Ids start at 1: if getDistId returns 7 the record is saved as 8, while a result of
		  // zero or less leaves the new id at 1.
		  int newDistId=1;
		  if(distId >0)
		  {
			  newDistId=distId+1;  
		  }
		  
		  // The boolean from DistRegistration alone picks which message the redirect carries.
		  if(mybean.DistRegistration(newDistId, name, user, pass, addr, city, state, mob))
		  {
			  res.sendRedirect("DistributorAdd.jsp?msg=SuccessFully Updated");
		  }
		  else
		  {
			  res.sendRedirect("DistributorAdd.jsp?msg=Registration Failed");
		  }
	
  
	}
}
