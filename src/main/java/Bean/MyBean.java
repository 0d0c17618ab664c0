/*
 * Provides JDBC access to an ODBC data source for a shop with distributors, customers, card
 * payments and a frequent-itemset report. All methods share the one connection opened by the
 * constructor, and each catches its own SQLException and reports failure through its return value.
 * Logins compare against PBKDF2 hashes that the registration methods store with the same salt
 * rule. The itemset report runs in order: createBinData rebuilds orig as one 0/1 column per
 * product and one row per transaction, createExtension builds extend from orig, IntegrateData
 * stacks both into integrate, and getTransItemset counts support there and fills DistView.
 */
package Bean;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class MyBean
{
	private Connection con;
/**
 * Holds the subsets of one transaction; getTransItemset replaces it before each call to generate,
 * which fills it, so it must be non-null before generate runs.
 */
Set combinations;
	/**
	 * Loads the JDBC-ODBC bridge and connects to the data source, with user and password read from
	 * system properties that have fallbacks; if either step fails, only a stack trace is printed
	 * and con stays null.
	 */
	public MyBean()
	{
		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			con=DriverManager.getConnection("jdbc:odbc:Hiding",System.getProperty("odbc.Hiding.user","sa"),System.getProperty("odbc.Hiding.password",""));
			  // Each executeUpdate commits at once; no method here calls commit or rollback, so
			  // multi-step rebuilds keep whatever steps finished before a failure.
			  con.setAutoCommit(true) ;

		}
		catch(ClassNotFoundException cfe)
		{
			cfe.printStackTrace();
		}
		catch(SQLException se)
		{
			se.printStackTrace();
		}
	}
	
	/**
	 * True when a distreg row matches the username and the hash of username and password; hashing
	 * problems arrive as SQLException and give false.
	 */
	public boolean check_User(String username,String pwd)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("select * from distreg where username=? and pwd=?");
			st.setString(1,username);
			st.setString(2,hash(username,pwd));
			ResultSet rs=st.executeQuery();
			if(rs.next())
			{
				st.close();
				return true;
			}
			else
			{
				st.close();
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Same check as check_User against custreg, whose pwd column CustRegistration fills with the
	 * same hash.
	 */
	public boolean check_Customer(String username,String pwd)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("select * from custreg where username=? and pwd=?");
			st.setString(1,username);
			st.setString(2,hash(username,pwd));
			ResultSet rs=st.executeQuery();
			if(rs.next())
			{
				st.close();
				return true;
			}
			else
			{
				st.close();
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Card and pin are parsed to long and int before binding, so "0042" matches pin 42 and
	 * non-numeric input is caught and returns false.
	 */
	public boolean CheckCardDetails(String card,String pin)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("select * from bank where card=? and pin=?");
			st.setLong(1,Long.parseLong(card));
			st.setInt(2,Integer.parseInt(pin));
			ResultSet rs=st.executeQuery();
			if(rs.next())
			{
				st.close();
				return true;
			}
			else
			{
				st.close();
				return false;
			}
		}
		catch(SQLException|NumberFormatException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Debits tot from the card when the balance is strictly greater: balance 100 and tot 40 stores
	 * 60, while balance 40 and tot 40 returns false without an update, as does an unknown card.
	 */
	public boolean CheckBalance(String card,float tot)
	{
		try
		{
			float balance=0.0f;
			PreparedStatement st=con.prepareStatement("select balance from bank where card=? ");
			st.setLong(1,Long.parseLong(card));
			ResultSet rs=st.executeQuery();
			boolean cond=false;
			if(rs.next())
			{
				balance=rs.getFloat(1);
				if(balance>tot)
				{
					cond=true;
				}
				else
				{
					cond=false;
				}
			}
			st.close();
			if(cond)
			{
				float rembal=balance-tot;
				PreparedStatement st1=con.prepareStatement("update bank set balance=? where card=? ");
				st1.setFloat(1,rembal);
				st1.setLong(2,Long.parseLong(card));
				st1.executeUpdate();
				st1.close();
				return true;
			}
			else
			{
				return false;
			}
			
		}
		catch(SQLException|NumberFormatException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Inserts by column position, so the arguments must follow the category table's column order;
	 * a rejected row ends in the catch and returns false.
	 */
	public boolean addCategory(int id,String name,String imgname)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("insert into category values(?,?,?)");
			st.setInt(1,id);
			st.setString(2,name);
			st.setString(3,imgname);
			int n=st.executeUpdate();
			st.close();
			if(n>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Position order is id, category name, product name, price, description, distributor name,
	 * image name; getProductList and getTransItemset later filter on the category and distributor
	 * columns.
	 */
	public boolean addProduct(int id,String cname,String name,float price,String desc,String distName,String imgname)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("insert into product values(?,?,?,?,?,?,?)");
			st.setInt(1,id);
			st.setString(2,cname);
			st.setString(3,name);
			st.setFloat(4,price);
			st.setString(5,desc);
			st.setString(6,distName);
			st.setString(7,imgname);
			int n=st.executeUpdate();
			st.close();
			if(n>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Stores the hash of username and password rather than the password, which is what
	 * check_Customer recomputes.
	 */
	public boolean CustRegistration(String name,String username,String pwd,String address,String city,String state,long phoneno)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("insert into custreg values(?,?,?,?,?,?,?)");
			st.setString(1,name);
			st.setString(2,username);
			st.setString(3,hash(username,pwd));
			st.setString(4,address);
			st.setString(5,city);
			st.setString(6,state);
			st.setLong(7,phoneno);
			
			int n=st.executeUpdate();
			st.close();
			if(n>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * The id is supplied by the caller; getDistId returns the current maximum so a caller can pick
	 * the next one.
	 */
	public boolean DistRegistration(int id,String name,String username,String pwd,String address,String city,String state,long phoneno)
	{
		try
		{
			System.out.println("TEst");
			PreparedStatement st=con.prepareStatement("insert into distreg values(?,?,?,?,?,?,?,?)");
			st.setInt(1,id);
			st.setString(2,name);
			st.setString(3,username);
			st.setString(4,hash(username,pwd));
			st.setString(5,address);
			st.setString(6,city);
			st.setString(7,state);
			st.setLong(8,phoneno);
			System.out.println("asdsa");
			int n=st.executeUpdate();
			st.close();
			if(n>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Derives 256 bits with PBKDF2-HMAC-SHA256 over 10000 iterations, salted by "Hiding/" plus the
	 * username in UTF-8, and returns them as 44 Base64 characters; the same pair always yields the
	 * same text, which lets it be matched in a WHERE clause.
	 */
	private static String hash(String username,String pwd) throws SQLException
	{
		try
		{
			PBEKeySpec spec=new PBEKeySpec(pwd.toCharArray(),("Hiding/"+username).getBytes(StandardCharsets.UTF_8),10000,256);
			return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
		}
		catch(GeneralSecurityException gse)
		{
			// Wrapping as SQLException lets every caller's existing SQLException handler turn
			// hashing failures into a false result.
			throw new SQLException(gse);
		}
	}

	/**
	 * Maps a product id to its orig column name: " 7" and "07" both become "p7". Text that is not
	 * an integer throws SQLException, so only an integer reaches the SQL that this name is spliced
	 * into.
	 */
	private static String productColumn(Object id) throws SQLException
	{
		try
		{
			return "p"+Integer.parseInt(String.valueOf(id).trim());
		}
		catch(NumberFormatException nfe)
		{
			throw new SQLException("Invalid product id: "+id);
		}
	}

	/**
	 * Builds the 0/1 transaction matrix: with products 1, 2 and 5, orig gets columns p1, p2, p5,
	 * and transaction "1@5@" becomes the row (1, 0, 1). Returns false on any SQL failure,
	 * including an empty product table, which yields a create statement without columns.
	 */
	public boolean createBinData()
	{
		ArrayList<String> list=new ArrayList<String>();
		ArrayList<String> list1=new ArrayList<String>();
		try
		{
							
			Statement st=con.createStatement();			
			// The product list is read fully before the next query because reusing st closes this
			// result set.
			ResultSet rs=st.executeQuery("select  Id from product");
			while(rs.next())
			{
				int id=rs.getInt(1);
				list.add("p"+id);	
			}
			
			// sysobjects is the SQL Server catalog; the table is dropped first because create
			// table fails if orig still exists.
			ResultSet rs1=st.executeQuery("select * from sysobjects where name='orig'");

			if(rs1.next())
			{
				System.out.println("b4 delete");
				String dquery="drop table orig";
				st.executeUpdate(dquery);
				System.out.println("after delete");
			}
			
			String que="";
			for(int i=0;i<list.size();i++)
			{
				if(i==list.size()-1)
				{
					// The last column gets no trailing comma, giving for example "p1 int default
					// 0,p2 int default 0".
					que=que+list.get(i)+" "+"int default 0";
				}
				else
				{
					que=que+list.get(i)+" "+"int default 0"+",";
				}	
			}
			String query="create table orig("+que+")";
			System.out.println("MyQ"+query);
			st.executeUpdate(query);
			System.out.println("Table Created");

			ResultSet rs2=st.executeQuery("select  TItem from custtrans");
			while(rs2.next())
			{
				String item=rs2.getString(1);
				list1.add(item);	
			}
			System.out.println("Tran Created");
			String query1="";
			for(int i=0;i<list1.size();i++)
			{
				String que1="";
				String que2="";

				String ss1=list1.get(i).trim();
				// split drops trailing empty strings, so the "@" that CustTransaction appends
				// after the last item adds no column.
				String[] ss2=ss1.split("@");
				for(int s=0;s<ss2.length;s++)
				{
					if(s==ss2.length-1)
					{
						que1=que1+productColumn(ss2[s]);
						que2=que2+1;
					}
					else
					{
						que1=que1+productColumn(ss2[s])+",";
						que2=que2+1+",";
					}

				}
				// Only the bought columns are named, so every other product column takes its
				// default 0; an id without a column makes the insert fail and the method return
				// false with earlier rows already committed.
				query1="insert into orig("+que1+") values("+que2+")";
				System.out.println("MyQ"+query1);
				st.executeUpdate(query1);
				System.out.println("Final");
			}
		return true;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return false;
	}
	/**
	 * Stores the items of one purchase as a single TItem string under the next TId, returning
	 * false without inserting when the list is null or empty.
	 */
	public boolean CustTransaction(String name,ArrayList transarr)
	{
		try
		{
			int id=1;
			Statement st1=con.createStatement();
			ResultSet rs=st1.executeQuery("select max(TId) from custtrans");
			if(rs.next())
			{
				// max(TId) on an empty table is SQL NULL, which getInt reads as 0, so the first
				// transaction gets id 1.
				id=rs.getInt(1)+1;
			}
			st1.close();
			String pitem="";
			if(transarr!=null && transarr.size()!=0)
			{
				for(int i=0;i<transarr.size();i++)
				{
					// Every item is followed by "@": items 3 and 7 give "3@7@", the format that
					// createBinData and getTransItemset split.
					pitem=pitem+transarr.get(i)+"@";
				}
			System.out.println("ProductPur"+pitem);
			}
			if(pitem.equals("")) 
			{
				return false;
			}

			PreparedStatement st=con.prepareStatement("insert into custtrans(TId,CName,TItem) values(?,?,?)");
			st.setInt(1,id);
			st.setString(2,name);
			st.setString(3,pitem);
			int n=st.executeUpdate();
			st.close();
			if(n>0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return false;
	}
	/**
	 * Returns the highest distributor id, 0 when the table is empty since max gives NULL, and -1
	 * only when the query fails.
	 */
	public int getDistId()
	{
		try
		{
			Statement st1=con.createStatement();
			ResultSet rs=st1.executeQuery("select max(Id) from distreg");
			if(rs.next())
			{
				int max=rs.getInt(1);
				st1.close();
				return max;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return -1;
	}
	public int getProductId()
	{
		try
		{
			Statement st1=con.createStatement();
			ResultSet rs=st1.executeQuery("select max(Id) from product");
			if(rs.next())
			{
				int max=rs.getInt(1);
				st1.close();
				return max;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return -1;
	}
	public int getCategoryId()
	{
		try
		{
			Statement st1=con.createStatement();
			ResultSet rs=st1.executeQuery("select max(Id) from category");
			if(rs.next())
			{
				int max=rs.getInt(1);
				st1.close();
				return max;
			}
		}
		catch(SQLException sex)
		{
			sex.printStackTrace();
		}
		return -1;
	}
	/**
	 * Each distributor becomes "id&name&address&city&state&phoneno"; a NULL column appears as the
	 * text "null", and on failure the rows read so far are returned.
	 */
	public ArrayList<String> getUserDetails()
	{
		ArrayList<String> list=new ArrayList<String>();
		try
		{
			PreparedStatement st=con.prepareStatement("select Id,name,address,city,state,phoneno from distreg");
			ResultSet rs=st.executeQuery();
			while(rs.next())
			{
				String str="";
				str+=rs.getInt(1)+"&";
				str+=rs.getString(2)+"&";
				str+=rs.getString(3)+"&";
				str+=rs.getString(4)+"&";
				str+=rs.getString(5)+"&";
				str+=rs.getString(6);
				list.add(str);
			}
			rs.close();
			st.close();
			return list;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return list;
	}
	/**
	 * The statement is left open because closing it would close the returned result set; the
	 * caller reads it and owns closing it, and null means the query failed.
	 */
	public ResultSet getCategoryList()
	{
		try
		{
			Statement st=con.createStatement();
			ResultSet rs=st.executeQuery("select Id,name,imgname from category order by Id");
			return rs;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return null;
	}
	/**
	 * Like getCategoryList, returns an open result set for the given category name, ordered by id,
	 * or null on failure.
	 */
	public ResultSet getProductList(String catname)
	{
		try
		{
			PreparedStatement st=con.prepareStatement("select Id,name,price,imgname from product where cname=? order by Id");
			st.setString(1,catname);
			ResultSet rs=st.executeQuery();
			return rs;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return null;
	}
	/**
	 * Entries are "id@name", for example "4@Pen".
	 */
	public ArrayList<String> getProductNames()
	{
		ArrayList<String> list=new ArrayList<String>();
		try
		{
			Statement st=con.createStatement();;
			ResultSet rs=st.executeQuery("select  Id,name from product");
			while(rs.next())
			{
				int id=rs.getInt(1);
				String str1=rs.getString(2);
				list.add(id+"@"+str1);
			}	

			rs.close();
			st.close();
			return list;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds the distributor report: every subset of every stored transaction that has a matching
	 * row in extend gets its row count in integrate, and each of the user's own products not yet
	 * counted gets its single-item count. Results are written to DistView and returned as
	 * "name1#name2#&support", highest support first, or null on failure.
	 */
	public ArrayList getTransItemset(String user)
	{
		try
		{
            Statement st=con.createStatement();			
			Vector origVec=new Vector();
			
			Hashtable<Integer,String> prodHash=new Hashtable<Integer,String>();
			ResultSet rs6=st.executeQuery("select Id,name from product");
			while(rs6.next())
			{
				prodHash.put(rs6.getInt(1),rs6.getString(2));
			}
			
			Hashtable<String,Integer> dispHash=new Hashtable<String,Integer>();
			ResultSet rs=st.executeQuery("select  TItem from custtrans");
			while(rs.next())
			{
				String item=rs.getString(1);
				// Transactions are copied out first because st is reused for the queries inside
				// the loop, which would close this result set.
				origVec.addElement(item);	
			}
				ArrayList arrlist = new ArrayList();

			for(int ik=0;ik<origVec.size();ik++)
			{
		         System.out.println("Data Added "+origVec.get(ik));
				 String ss=origVec.get(ik).toString().trim();			
				String[] array=ss.split("@");
				//one char per product id, so that ids of two or more digits stay whole
				String aword="";
					for(int b=0;b<array.length;b++)
					{
						// Item ids 3 and 12 become the two characters with codes 3 and 12, so
						// generate works on whole ids, and the codes are turned back into ids
						// below.
						aword=aword+(char)Integer.parseInt(array[b].trim());
					}
				 
			    // A fresh set per transaction keeps subsets of earlier transactions out; repeats
			    // across transactions are caught by dispHash instead.
			    combinations = new HashSet();
				generate(aword);
				String[] marr=(String[])combinations.toArray(new String[combinations.size()]);
				for(int m=0;m<marr.length;m++)
				{
						String str=marr[m];
						String ss2="";
						String ss3="";
						for(int n=0;n<str.length();n++)
						{
							if(n==0)
							{
								// For ids 3 and 12, ss2 becomes "p3=1 and p12=1", the filter, and
								// ss3 becomes "3@12@", the key that names the itemset.
								ss2=ss2+"p"+(int)str.charAt(n)+"=1";
								ss3=ss3+(int)str.charAt(n)+"@";
							}
							else
							{
								ss2=ss2+" and "+"p"+(int)str.charAt(n)+"=1";
								ss3=ss3+(int)str.charAt(n)+"@";
							}
						}
						// A subset found in an earlier transaction is skipped because its count in
						// integrate depends only on the subset.
						if(!dispHash.containsKey(ss3))
						{
								ResultSet rs5=st.executeQuery("select * from extend where "+ss2);
								if(rs5.next())
								{
									// The extend check only decides whether to count; the support
									// itself comes from integrate, which holds orig and extend
									// together.
									ResultSet rs7=st.executeQuery("select count(*) from integrate where "+ss2);
									if(rs7.next())
									{
										dispHash.put(ss3,rs7.getInt(1));
									}
								}
						}					
				}
			}
			 System.out.println("Hash Size--------->"+dispHash.size());

			PreparedStatement ps1=con.prepareStatement("select Id from product where distname=?");
			ps1.setString(1,user);
			ResultSet rs10=ps1.executeQuery();
			Vector tempVec=new Vector();
			while(rs10.next())
			{
				int aa=rs10.getInt(1);
				String ss=aa+"@";
				// Products already counted as one-item subsets keep that count; only the missing
				// ones are queried below.
				if(!dispHash.containsKey(ss))
				{
					tempVec.addElement(ss);
				}
			}
			for(int h=0;h<tempVec.size();h++)
			{
				String dd=tempVec.get(h).toString();
				String[] arr=dd.split("@");
				String ss1="p"+arr[0]+"="+1;
				ResultSet rs11=st.executeQuery("select count(*) from integrate where "+ss1);
				if(rs11.next())
				{
					dispHash.put(dd,rs11.getInt(1));
				}
			}
			Enumeration e=dispHash.keys();
					ResultSet rs8=st.executeQuery("select * from sysobjects where name='DistView'");

					if(rs8.next())
					{
						System.out.println("b4 delete");
						String dquery="drop table DistView";
						st.executeUpdate(dquery);
						System.out.println("after delete");
					}
					// DistView is dropped and recreated on every call, so it holds only this
					// call's itemsets.
					st.executeUpdate("create table DistView(itemset varchar(1000),support int)");
						while(e.hasMoreElements())
						{
							String sn=e.nextElement().toString();
							System.out.println("Hash Name--------->"+sn);
							String[] snarr=sn.trim().split("@");
							int sv=dispHash.get(sn);
							String csn="";
							for(int t=0;t<snarr.length;t++)
							{
								// Ids in the key are mapped back to product names, so "3@12@" with
								// names Pen and Ink becomes "Pen#Ink#".
								csn=csn+prodHash.get(Integer.parseInt(snarr[t])).trim()+"#";
							}							
							PreparedStatement pst=con.prepareStatement("insert into DistView values(?,?)");
							pst.setString(1,csn);
							pst.setInt(2,sv);
							pst.executeUpdate();
						}
			
			ResultSet rs9=st.executeQuery("select * from DistView order by support desc");
				while(rs9.next())
				{
					String osn=rs9.getString(1);
					int osv=rs9.getInt(2);
					String toadd=osn+"&"+osv;
					arrlist.add(toadd);
				}
				return arrlist;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return null;

	}
	/**
	 * Adds word and, recursively, every shorter subsequence of it, removing one character at a
	 * time: "abc" yields abc, bc, ac, ab, c, b and a. A word already in the set returns at once,
	 * which cuts repeated branches; recursion stops at one character, so the empty string is never
	 * added.
	 */
	public void generate(String word) 
	{
		 	if(!combinations.add(word))
		 	{
		 		return;
		 	}
				if(word.length() == 1) 
				{
					combinations.add(word);
					return;
			    }
				for(int i = 0; i < word.length() ; i++) 
				{
					generate(word.substring(0,i) + word.substring(i+1));
				}
		 
			 
	}
	/**
	 * Rebuilds extend from orig: the top rows of orig, sized from the best support among arrList
	 * itemsets ("id@id@" strings) and freq, plus one row of all 1s, and then sets each column
	 * named in vv to 0 on every row. vv must be non-empty, otherwise the final update has no set
	 * clause and the method returns false after extend is rebuilt.
	 */
	public boolean createExtension(ArrayList arrList,double freq,Vector vv)
	{
		ArrayList<Integer> list2=new ArrayList<Integer>();
		try
		{
			Statement st=con.createStatement();
		
			ResultSet rs=st.executeQuery("select  count(*) from orig");
			int origcount=1;
			if(rs.next())
			{
				origcount=rs.getInt(1);
			}
			for(int d=0;d<arrList.size();d++)
			{
				String ar=arrList.get(d).toString();
				String[] arr=ar.split("@");
				String qu="";
				for(int i=0;i<arr.length;i++)
				{
					if(i==arr.length-1)
					{
						// Each itemset "3@12@" becomes the filter "p3=1 and p12=1"; the count of
						// orig rows matching it is kept in list2.
						qu=qu+productColumn(arr[i])+"="+1;
					}
					else
					{
						qu=qu+productColumn(arr[i])+"="+1+" and ";
					}
				}
						System.out.print("Extend Q"+qu);
				ResultSet rs1=st.executeQuery("select  count(*) from orig where "+qu);
				int count=1;
				if(rs1.next())
				{
					count=rs1.getInt(1);
				}
				list2.add(count);
			}

			int countSup=1;
			int ff=1;
			for(int dd=0;dd<list2.size();dd++)
			{
				ff=list2.get(dd);
				if(ff>countSup)
				{
					countSup=ff;
				}
			}
			System.out.print("Extend QuerCou"+countSup);
			// The largest count, never below 1, divided by freq sets the row count: countSup 30,
			// freq 0.5 and 40 rows in orig give 60 - 40 + 1 = 21 rows.
			int aa=(int)(countSup/freq);
			int aa1=(aa-origcount+1);
				System.out.print("Extend tabsize"+aa1);

			// Any result of 10 or less is raised to 10, which then selects the top 10 branch
			// below.
			if(aa1<=10)
			{
				aa1=10;
			}
					System.out.print("New Extend tabsize"+aa1);

			// The view and table are dropped first because create view and select into fail when
			// the name already exists.
			ResultSet rs2=st.executeQuery("select * from sysobjects where name='vextend'");
			if(rs2.next())
			{
				System.out.println("b4 delete");
				String dquery="drop view vextend";
				st.executeUpdate(dquery);
				System.out.println("after delete");
			}

			ResultSet rs5=st.executeQuery("select * from sysobjects where name='extend'");
			if(rs5.next())
			{
				System.out.println("b4 delete");
				String dquery="drop table extend";
				st.executeUpdate(dquery);
				System.out.println("after delete");
			}
			
			ResultSet rs4=st.executeQuery("select  count(*) from orig");
			int totcount=1;
			if(rs4.next())
			{
				totcount=rs4.getInt(1);
			}
			// The computed size is used only when it exceeds 10 and orig has more rows than that;
			// otherwise extend takes the top 10 rows of orig.
			if(aa1>10 && totcount>aa1)
			{
				String query="create view vextend as (select  top "+aa1+" * from orig)";
				System.out.println("MyQ"+query);
				st.executeUpdate(query);
				System.out.println("view1 Created");
				String query1="select * into extend from vextend";
				System.out.println("MyQ1"+query1);
				st.executeUpdate(query1);
				System.out.println("tab1 Created");
				// Counts the columns of the new extend so the all-ones row matches its width, for
				// example "values(1,1,1)" for three columns.
				ResultSet rs6=st.executeQuery("select count(*) from syscolumns where id=(select id from Sysobjects where name='extend')");
				int cc=1;
				if(rs6.next())
				{
					cc=rs6.getInt(1);
				}
				String extQu="";
				for(int c=0;c<cc;c++)
				{
					if(c==cc-1)
					{
						extQu+=1;
					}
					else
					{
						extQu+=1+",";
					}	
				}
				st.executeUpdate("insert into extend  values("+extQu+")");
			}
			else
			{
				String query="create view vextend as (select  top 10 * from orig)";
				System.out.println("MyQ2"+query);
				st.executeUpdate(query);
				System.out.println("view1 Created");
				String query1="select * into extend from vextend";
				System.out.println("MyQ21"+query1);
				st.executeUpdate(query1);
				System.out.println("tab22 Created");
				ResultSet rs6=st.executeQuery("select count(*) from syscolumns where id=(select id from Sysobjects where name='extend')");
				int cc=1;
				if(rs6.next())
				{
					cc=rs6.getInt(1);
				}
				String extQu="";
				for(int c=0;c<cc;c++)
				{
					if(c==cc-1)
					{
						extQu+=1;
					}
					else
					{
						extQu+=1+",";
					}	
				}
				st.executeUpdate("insert into extend  values("+extQu+")");
			
			}
			String qu2="";
			
			for(int ii=0;ii<vv.size();ii++)
			{
				if(ii==vv.size()-1)
					{
					qu2=qu2+productColumn(vv.get(ii))+"="+0;
				}
					else
					{
						qu2=qu2+productColumn(vv.get(ii))+"="+0+",";
							
					}	
			}
				
			
			// Produces for example "update extend set p2=0,p5=0", clearing those products on every
			// extend row.
			String query2="update  extend set "+qu2;
			System.out.println("Fin Q"+query2);
			st.executeUpdate(query2);
			return true;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return false;
	}
	/**
	 * Recreates vintegrate as orig followed by extend and copies it into a new integrate table
	 * ordered by p1; orig and extend must have identical columns for UNION ALL, and orig must have
	 * a p1 column.
	 */
	public boolean IntegrateData()
	{
		try
		{
			Statement st=con.createStatement();
			ResultSet rs2=st.executeQuery("select * from sysobjects where name='vintegrate'");
			if(rs2.next())
			{
				System.out.println("b4 delete");
				String dquery="drop view vintegrate";
				st.executeUpdate(dquery);
				System.out.println("after delete");
			}
			
			st.executeUpdate("CREATE VIEW vintegrate AS  SELECT * FROM orig UNION ALL SELECT * FROM extend");
			ResultSet rs1=st.executeQuery("select * from sysobjects where name='integrate'");
			if(rs1.next())
			{
				System.out.println("b4 delete");
				String dquery="drop table integrate";
				st.executeUpdate(dquery);
				System.out.println("after delete");
			}
			st.executeUpdate("select * into integrate from  vintegrate order by p1");
			return true;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return false;

	}
	/**
	 * Each customer becomes "name&address&city&state&phoneno"; no username or password column is
	 * read.
	 */
	public ArrayList<String> getCustomerDetails()
	{
		ArrayList<String> list=new ArrayList<String>();
		try
		{
			PreparedStatement st=con.prepareStatement("select name,address,city,state,phoneno from custreg");
			ResultSet rs=st.executeQuery();
			while(rs.next())
			{
				String str="";
				str+=rs.getString(1)+"&";
				str+=rs.getString(2)+"&";
				str+=rs.getString(3)+"&";
				str+=rs.getString(4)+"&";
				str+=rs.getString(5);
				list.add(str);
			}
			rs.close();
			st.close();
			return list;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return list;
	}
	public ArrayList<String> getCategoryNames()
	{
		ArrayList<String> list=new ArrayList<String>();
		try
		{
			Statement st=con.createStatement();;
			ResultSet rs=st.executeQuery("select  name from category");
			while(rs.next())
			{
				String str=rs.getString(1);
				list.add(str);
			}	

			rs.close();
			st.close();
			return list;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Lists distributor usernames, the values that getTransItemset expects as its user argument.
	 */
	public ArrayList<String> getDistributorNames()
	{
		ArrayList<String> list=new ArrayList<String>();
		try
		{
			Statement st=con.createStatement();;
			ResultSet rs=st.executeQuery("select  username from distreg");
			while(rs.next())
			{
				String str=rs.getString(1);
				list.add(str);
			}	

			rs.close();
			st.close();
			return list;
		}
		catch(SQLException sqex)
		{
			sqex.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns "id&category&name&price&description&image" for the product, an empty string when no
	 * product has that id, and null when idstr is not an integer or the query fails.
	 */
	public String getProductDetail(String idstr)
	{
		String str="";
		try
		{
			int id=Integer.parseInt(idstr);
			PreparedStatement st=con.prepareStatement("select Id,cname,name,price,descript,imgname from product where Id=?");
			st.setInt(1,id);
			ResultSet rs=st.executeQuery();
			if(rs.next())
			{
				str+=rs.getInt(1)+"&";
				str+=rs.getString(2)+"&";
				str+=rs.getString(3)+"&";
				str+=rs.getFloat(4)+"&";
				str+=rs.getString(5)+"&";
				str+=rs.getString(6);
			}
			rs.close();
			st.close();
			return str;
		}
		catch(SQLException|NumberFormatException sqex)
		{
			sqex.printStackTrace();
		}
		return null;
	}
	
}
