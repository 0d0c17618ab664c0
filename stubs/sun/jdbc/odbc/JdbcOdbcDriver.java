/*
 * Stand-in for the JDBC-ODBC bridge, which current Java no longer has.
 * It takes jdbc:odbc:NAME and hands on to the JDBC URL in the system property odbc.NAME
 * (H2 in MSSQLServer mode by default), adding only the SQL Server parts that the bean uses
 * and H2 lacks: the sysobjects and syscolumns views, "select ... into T from ..." and
 * "drop table T" dropping the views that rest on T.
 */
package sun.jdbc.odbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
	private static final String PREFIX="jdbc:odbc:";

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch(SQLException se)
		{
			throw new ExceptionInInitializerError(se);
		}
	}

	public Connection connect(String url,Properties info) throws SQLException
	{
		if(!acceptsURL(url))
		{
			return null;
		}
		String property="odbc."+url.substring(PREFIX.length());
		String target=System.getProperty(property);
		if(target==null)
		{
			throw new SQLException("No database for "+url+": set the system property "+property+" to a JDBC URL");
		}
		Connection con=DriverManager.getConnection(target,info);
		Statement st=con.createStatement();
		st.execute("create or replace view sysobjects as select cast(table_name as varchar_ignorecase) name,table_name id from information_schema.tables where table_schema='PUBLIC'");
		st.execute("create or replace view syscolumns as select column_name name,table_name id from information_schema.columns where table_schema='PUBLIC'");
		st.close();
		return (Connection)wrap(con,Connection.class);
	}

	private static Object wrap(Object target,Class<?> type)
	{
		return Proxy.newProxyInstance(type.getClassLoader(),new Class<?>[]{type},(proxy,method,args)->
		{
			if(type==Statement.class && args!=null && args.length>0 && args[0] instanceof String)
			{
				args[0]=translate((String)args[0]);
			}
			try
			{
				Object result=method.invoke(target,args);
				return method.getName().equals("createStatement")?wrap(result,Statement.class):result;
			}
			catch(InvocationTargetException ite)
			{
				throw ite.getCause();
			}
		});
	}

	private static String translate(String sql)
	{
		String trimmed=sql.trim();
		if(trimmed.matches("(?is)drop\\s+table\\s+\\w+"))
		{
			return trimmed+" cascade";
		}
		return trimmed.replaceFirst("(?is)^select\\s+(.*?)\\s+into\\s+(\\w+)\\s+from\\s+(.*)$","create table $2 as select $1 from $3");
	}

	public boolean acceptsURL(String url)
	{
		return url!=null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url,Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
