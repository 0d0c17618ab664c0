/*
 * Adds a category from a multipart form. A text field supplies the category name, and each
 * uploaded file that the servlet context maps to an image MIME type creates a category row and
 * saves the image under hide_image, named after the new category id. Parsing uses Commons
 * FileUpload with a disk-backed item factory. Parts are handled in the order the browser sent
 * them, so the name field must come before the file part to be stored with it. The outcome is
 * reported by redirecting to AddCategory.jsp with a message.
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

public class DistUpload extends HttpServlet 
{
    /**
     * These fields belong to the single servlet instance and are shared by every request; doPost
     * reads only mybean, and its loop variable item hides the field of the same name.
     */
    String item="";
    byte[] byteArray; 
    float price=0;
    MyBean mybean=new MyBean();

    public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException 
   
    {
    	String name="";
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
				response.sendRedirect("AddCategory.jsp?msg=Updation Failed");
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
			        	// Only inputtext1 is used, as the category name; any other text field is
			        	// printed and then ignored.
			        	if(fieldname.equals("inputtext1"))
			        	{
			        		name=fieldvalue;
			        	}
			        	
			        	
			        }
			        else
			        {
			        	
			        	try
			        	{
							String itemName = item.getName();
							// Keeps only the text after the last backslash, since a browser may
							// send a full Windows path, so "C:\pics\a.png" becomes "a.png"; a name
							// with no backslash is kept whole because lastIndexOf gives -1.
							String imgfilename=itemName.substring(itemName.lastIndexOf("\\") + 1);
							String imgMimeType=getServletContext().getMimeType(imgfilename);
							// getMimeType judges by file name only, so a part whose extension the
							// container does not map to an image type is skipped and no category
							// row is added for it.
							if(imgMimeType==null || !imgMimeType.startsWith("image/"))
							{
								response.sendRedirect("AddCategory.jsp?msg=Updation Failed");
								continue;
							}
							
							  //getting Category count value
							  int catId=mybean.getCategoryId();
							  int newCatId=1;
							  // Next id is one more than what getCategoryId returns, or 1 when
							  // that is zero or less; for example 7 gives 8.
							  if(catId >0)
							  {
								  newCatId=catId+1;  
							  }
							  
							  
				        	
				        	
				        	out.println("Test");

				        
							 boolean flag =mybean.addCategory(newCatId, name, imgfilename);
							 out.println("Test");
							 out.print("Value is"+flag);
							 if(flag)
							 {
							        // The directory is built under the web application's real path
							        // and created on first use; mkdir creates only that last
							        // directory.
							        String saveDir = (getServletContext().getRealPath("/")+"/hide_image").replace('\\', '/');
									File fileSaveDir = new File(saveDir);
									if (!fileSaveDir.exists()) 
									{
										fileSaveDir.mkdir();
									}
									// The saved name is the new id plus the original extension
									// with its dot, so category 8 from "a.png" is written as
									// "8.png".
									String imageExt=imgfilename.substring(imgfilename.lastIndexOf("."));
									//Setting image name as the new Category Id
									  String imagnamefile=newCatId+imageExt;
									  item.write(new File(saveDir+"/"+ imagnamefile));
								response.sendRedirect("AddCategory.jsp?msg=Sucessfully Added");
							 }
						    else
						    {
						    	response.sendRedirect("AddCategory.jsp?msg=Updation Failed");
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
