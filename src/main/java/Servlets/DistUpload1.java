/*
 * Adds a product from a multipart form in the same way the category upload does. Text fields fill
 * in the category, distributor, name, price and description. Each image file part creates a
 * product with the next product id and stores the picture under prod_image as that id plus the
 * file's extension. Fields are read in the order they were sent, so each text field must arrive
 * before the file part for its value to be stored; a field sent later leaves its empty default, or
 * a price of 0. Results are shown by redirecting to AddProduct.jsp.
 */
package Servlets;

import Bean.MyBean;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class DistUpload1 extends HttpServlet 
{
    /**
     * Instance fields are shared by all requests, while the form values are held in doPost locals
     * so that each post has its own.
     */
    String item="";
    byte[] byteArray; 
    MyBean mybean=new MyBean();

    public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException 
   
    {
    	String name="",catName="",distName="",priceStr="",desc="";
		float price=0;
		PrintWriter out=response.getWriter();
		out.println("Login Submit cvbvcbbbbbbbbbbbb");
		if(ServletFileUpload.isMultipartContent(request))
		{
			
			   DiskFileItemFactory factory =new DiskFileItemFactory();
			   ServletFileUpload upload = new ServletFileUpload(factory);
			// Parse the request. 
			   List items=null;
			try {
				items = upload.parseRequest(request);
			} catch (FileUploadException e1) 
			{
			
				e1.printStackTrace();
				response.sendRedirect("AddProduct.jsp?msg=Updation Failed");
				return;
			}
			Iterator it=items.iterator();
			
			
			  while (it.hasNext()) 
			   {
			
					FileItem item= (FileItem) it.next();
			        if (item.isFormField()) 
			        {
			            String fieldname =item.getFieldName();
			            String fieldvalue=item.getString();
			            
			            out.println("Iname is "+fieldname);
			        	// Field names map to product attributes: inputtext1 is the category,
			        	// inputtext2 the name, inputtext3 the price, inputtext4 the description
			        	// and inputtext6 the distributor; other names are ignored.
			        	if(fieldname.equals("inputtext1"))
			        	{
			        		catName=fieldvalue;
			        		System.out.print(catName);
			        		out.print(catName);
			        	}
			        	if(fieldname.equals("inputtext6"))
			        	{
			        		distName=fieldvalue;
			        		System.out.print(distName);
			        		out.print(distName);
			        	}
			        	if(fieldname.equals("inputtext2"))
			        	{
			        		name=fieldvalue;
			        		System.out.print(name);
			        		out.print(name);
			        	}
			        	if(fieldname.equals("inputtext3"))
			        	{
			        		priceStr=fieldvalue;
			        		System.out.print(priceStr);
			        		out.print(priceStr);
			        		// A price that Float.parseFloat rejects, such as "12,50", stops all
			        		// processing with the failure redirect, while "12.50" becomes 12.5f.
			        		try
			        		{
			        			price=Float.parseFloat(priceStr);
			        		}
			        		catch(NumberFormatException nfe)
			        		{
			        			response.sendRedirect("AddProduct.jsp?msg=Updation Failed");
			        			return;
			        		}
			        		System.out.print(price);
			        		out.print(price);
			        		
			        	}
			        	
			        	if(fieldname.equals("inputtext4"))
			        	{
			        		desc=fieldvalue;
			        		System.out.print(desc);
			        		out.print(desc);
			        	}
			        }
			        else
			        {
			        	
			        	try
			        	{
							String itemName = item.getName();
							// Strips any Windows directory prefix from the client's file name,
							// keeping only the text after the last backslash.
							String imgfilename=itemName.substring(itemName.lastIndexOf("\\") + 1);
							String imgMimeType=getServletContext().getMimeType(imgfilename);
							// A null or non-image MIME type skips this part; a later file part can
							// still be processed in the same request.
							if(imgMimeType==null || !imgMimeType.startsWith("image/"))
							{
								response.sendRedirect("AddProduct.jsp?msg=Updation Failed");
								continue;
							}
							
							  //getting Product count value
							  int prodId=mybean.getProductId();
							  int newProdId=1;
							  if(prodId >0)
							  {
								  newProdId=prodId+1;  
							  }
							  
				        	
				        	
				        	out.println("Test");

				        
							 boolean flag =mybean.addProduct(newProdId, catName, name, price, desc, distName, imgfilename);
							 out.println("Test");
							 out.print("Value is"+flag);
							 // The image is written only after addProduct reports success, so a
							 // failed insert leaves no file in prod_image.
							 if(flag)
							 {
							        String saveDir = (getServletContext().getRealPath("/")+"/prod_image").replace('\\', '/');
									File fileSaveDir = new File(saveDir);
									if (!fileSaveDir.exists()) 
									{
										fileSaveDir.mkdir();
									}
									// For product 42, "shoe.JPG" is saved as "42.JPG", because the
									// extension keeps its dot and its case.
									String imageExt=imgfilename.substring(imgfilename.lastIndexOf("."));
									//Setting image name as the new Product Id
									  String imagnamefile=newProdId+imageExt;
									  item.write(new File(saveDir+"/"+ imagnamefile));
								response.sendRedirect("AddProduct.jsp?msg=Sucessfully Added");
							 }
						    else
						    {
						    	response.sendRedirect("AddProduct.jsp?msg=Updation Failed");
							}
			        	}
			        	
			    		
				      catch(Exception e)
				      {
							out.print(e.toString());
							e.printStackTrace();
						}
					}  
			  }
		}
    }
}
