/*
 * Tests MyBean against the database reached through the JDBC URL in the system property
 * odbc.Hiding. The tests check both what the bean returns and, through the sql helper, the rows it
 * leaves behind. Each test starts from emptied tables, sets up its own data, then asserts on the
 * exact strings and lists the bean builds.
 */
package Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class MyBeanTest
{
	private MyBean bean;

	@Before
	public void setUp() throws SQLException
	{
		bean=new MyBean();
		// Emptying every table a test writes keeps ids, counts and row order predictable; all six
		// deletes go to the database as one string.
		sql("delete from distreg;delete from custreg;delete from bank;delete from category;delete from product;delete from custtrans");
	}

	/**
	 * Opens a new connection per call as sa with an empty password. It returns null when the
	 * statement yields no result set, and otherwise every row with columns joined by ',' and each
	 * row ended by ';'. So a single balance row reads "60.0;" and no rows read "".
	 */
	public static String sql(String sql) throws SQLException
	{
		try(Connection con=DriverManager.getConnection(System.getProperty("odbc.Hiding"),"sa","");Statement st=con.createStatement())
		{
			if(!st.execute(sql))
			{
				return null;
			}
			ResultSet rs=st.getResultSet();
			String rows="";
			while(rs.next())
			{
				for(int c=1;c<=rs.getMetaData().getColumnCount();c++)
				{
					rows+=rs.getString(c)+(c<rs.getMetaData().getColumnCount()?",":";");
				}
			}
			return rows;
		}
	}

	@Test
	public void listings() throws SQLException
	{
		assertTrue(bean.DistRegistration(1,"Dan","dan","pw","Street 1","Town","State",5551234L));
		assertTrue(bean.CustRegistration("Ann","ann","pw","Road 2","City","Land",5559876L));
		assertTrue(bean.addCategory(1,"Fruit","1.png"));
		assertTrue(bean.addProduct(1,"Fruit","Apple",2.5f,"Red","dan","1.png"));
		assertEquals(Arrays.asList("1&Dan&Street 1&Town&State&5551234"),bean.getUserDetails());
		assertEquals(Arrays.asList("Ann&Road 2&City&Land&5559876"),bean.getCustomerDetails());
		ResultSet categories=bean.getCategoryList();
		assertTrue(categories.next());
		assertEquals("Fruit",categories.getString(2));
		ResultSet products=bean.getProductList("Fruit");
		assertTrue(products.next());
		assertEquals("Apple",products.getString(2));
		assertFalse(bean.getProductList("Bread").next());
		assertEquals(Arrays.asList("1@Apple"),bean.getProductNames());
		assertEquals(Arrays.asList("Fruit"),bean.getCategoryNames());
		assertEquals(Arrays.asList("dan"),bean.getDistributorNames());
		assertEquals("1&Fruit&Apple&2.5&Red&1.png",bean.getProductDetail("1"));
	}

	@Test
	public void cardPayment() throws SQLException
	{
		sql("insert into bank values(4111222233334444,1234,100)");
		assertTrue(bean.CheckCardDetails("4111222233334444","1234"));
		assertTrue(bean.CheckBalance("4111222233334444",40));
		// Taking 40 from a balance of 100 is expected to succeed and leave 60.0.
		assertEquals("60.0;",sql("select balance from bank"));
	}

	@Test
	public void purchase() throws SQLException
	{
		assertTrue(bean.CustTransaction("ann",new ArrayList<String>(Arrays.asList("1","2"))));
		assertTrue(bean.CustTransaction("bob",new ArrayList<String>(Arrays.asList("3"))));
		// Transaction ids follow insertion order from 1, and each item list is stored as ids that
		// are each followed by '@'.
		assertEquals("1,ann,1@2@;2,bob,3@;",sql("select * from custtrans order by TId"));
	}

	@Test
	public void itemsetMining() throws SQLException
	{
		String[] names={"Apple","Bread","Cake"};
		for(int id=1;id<=3;id++)
		{
			bean.addProduct(id,"Food",names[id-1],1f,"",id<3?"dan":"eve",id+".png");
		}
		bean.CustTransaction("ann",new ArrayList<String>(Arrays.asList("1","2")));
		bean.CustTransaction("bob",new ArrayList<String>(Arrays.asList("1","2")));
		bean.CustTransaction("cid",new ArrayList<String>(Arrays.asList("1","3")));
		// The second pass checks that rebuilding the orig, extend and integrate tables gives the
		// same results again.
		for(int run=0;run<2;run++)
		{
			assertTrue(bean.createBinData());
			// There is one row per transaction and one column per product id, with 1 where the
			// product was bought. ann and bob bought 1 and 2, so their rows read 1,1,0, and cid
			// bought 1 and 3, so that row reads 1,0,1.
			assertEquals("1,1,0;1,1,0;1,0,1;",sql("select * from orig"));
			assertTrue(bean.createExtension(new ArrayList<String>(Arrays.asList("1@2")),0.5,new Vector<String>(Arrays.asList("3"))));
			// In the expected extend table, cid's row loses product 3, which is named in the
			// vector, and becomes 1,0,0. One more 1,1,0 row is added for the itemset 1@2.
			assertEquals("1,1,0;1,1,0;1,0,0;1,1,0;",sql("select * from extend"));
			assertTrue(bean.IntegrateData());
			// The 7 rows are the 3 orig rows plus the 4 extend rows.
			assertEquals("7;",sql("select count(*) from integrate"));
			ArrayList<?> itemsets=bean.getTransItemset("eve");
			// Counts follow the integrated rows: Apple is in all 7, Bread is in 2 orig rows plus 3
			// extend rows for 5, and Cake is only in cid's orig row for 1.
			assertEquals("Apple#&7",itemsets.get(0));
			assertEquals("Cake#&1",itemsets.get(3));
			assertTrue(itemsets.containsAll(Arrays.asList("Apple#Bread#&5","Bread#&5")));
		}
	}

	@Test
	public void itemsetMiningTwoDigitIds() throws SQLException
	{
		bean.addProduct(1,"Food","Apple",1f,"","dan","1.png");
		bean.addProduct(12,"Food","Bread",1f,"","eve","12.png");
		bean.CustTransaction("ann",new ArrayList<String>(Arrays.asList("1","12")));
		bean.CustTransaction("bob",new ArrayList<String>(Arrays.asList("1")));
		assertTrue(bean.createBinData());
		assertTrue(bean.createExtension(new ArrayList<String>(Arrays.asList("1@12")),0.5,new Vector<String>(Arrays.asList("12"))));
		assertTrue(bean.IntegrateData());
		assertEquals(Arrays.asList("Apple#&5","Bread#&1"),bean.getTransItemset("eve"));
	}

	@Test(timeout=10000)
	public void itemsetsOfLongTransaction()
	{
		bean.combinations=new HashSet<String>();
		bean.generate("abcdefghijklmn");
		// A 14-letter string has 2^14 - 1 = 16383 non-empty subsets; the 10-second timeout fails
		// the test if generating them is too slow.
		assertEquals(16383,bean.combinations.size());
	}

	@Test
	public void errorPaths() throws SQLException
	{
		sql("insert into bank values(4111222233334444,1234,100)");
		assertFalse(bean.CheckCardDetails("4111222233334444","4321"));
		// A charge equal to the whole balance of 100 is expected to be refused and leave the
		// balance untouched, unlike the 40 taken in cardPayment.
		assertFalse(bean.CheckBalance("4111222233334444",100));
		assertEquals("100.0;",sql("select balance from bank"));
		// An empty item list is expected to fail and to write no transaction row.
		assertFalse(bean.CustTransaction("ann",new ArrayList<String>()));
		assertEquals("0;",sql("select count(*) from custtrans"));
		assertEquals("",bean.getProductDetail("9"));
	}
}
