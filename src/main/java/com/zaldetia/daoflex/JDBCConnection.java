/*
 * Opens database connections by name. It first tries a JNDI DataSource under the root set by
 * datasource.jndi.root in the daoflex-runtime settings. If that lookup fails, it opens a
 * DriverManager connection described by a "<name>.properties" file. Each name's file is cached in
 * a synchronized map shared by all threads. Callers hand connections back through
 * releaseConnection, which closes them.
 */
package com.zaldetia.daoflex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

// Handles connections to a JNDI DataSource and plain JDBC
public class JDBCConnection {
	    
	/**
	 * Maps a data source name to its loaded Properties. This class only adds entries and never
	 * removes them.
	 */
	private static Map _conPropertiesMap = Collections.synchronizedMap(new HashMap());
    /**
     * Optional directory searched for "<name>.properties" when the classpath lacks that resource;
     * it is read once, when the class loads.
     */
    private static final String PROPS_DIR = System.getProperty( "props.dir" );
    
    static Logger logger = Logger.getLogger(com.zaldetia.daoflex.JDBCConnection.class);

    private static DataSource getDataSource(String dataSourceName) throws NamingException {

        //lookup the data source
        Context ctx = new InitialContext();
        DaoFlexProperties properties = DaoFlexProperties.getInstance();
        String dataSourceJndiRoot =  properties.getProperty("datasource.jndi.root");
        // Without a configured root, the name is looked up as given; for example, root
        // "java:comp/env/" plus "mydb" looks up "java:comp/env/mydb".
        if(dataSourceJndiRoot == null) dataSourceJndiRoot = "";
        return (DataSource)ctx.lookup(dataSourceJndiRoot + dataSourceName);
    }

    public static Connection getConnection(DataSource dataSource) throws SQLException {
        return dataSource.getConnection();
    }

    public static Connection getConnection(String dataSourceName) throws NamingException, SQLException {
        try {
            DataSource ds = getDataSource(dataSourceName);
            return JDBCConnection.getConnection(ds);
        }
        catch (NamingException ne) {
			// just in case it's regular JDBC
            try {
                // The plain-JDBC path needs "driver" and "url" entries in the file, and every
                // property in it is also passed to the driver. Any failure here is dropped and the
                // original NamingException is rethrown. A SQLException from a DataSource that was
                // found is not caught, and no JDBC attempt follows it.
                Properties props = _getProps(dataSourceName);
                Class.forName(props.getProperty("driver"));
                return DriverManager.getConnection(props.getProperty("url"), props);
            }catch (Exception e) {
				// re-throw
				throw ne;
			}
         }

    }

	 private static Properties _getProps(String dataSourceName) throws IOException
	 {
	 	 Properties props = (Properties) _conPropertiesMap.get(dataSourceName);
	 	 if(props == null)
	 	 {
	 	 	InputStream is = null;
	 	 	try
	 	 	{
	 	 		is = JDBCConnection.class.getResourceAsStream( "/" + dataSourceName + ".properties" );
	 	 		// The classpath root is tried first. The props.dir directory is tried only when
	 	 		// that resource is absent and the property is set.
	 	 		if(is == null && PROPS_DIR != null) //look into PROPS_DIR directory
	 	 		{
			  		File file = new File( PROPS_DIR + "/" + dataSourceName + ".properties");
					is = new FileInputStream( file );
	 	 		}
	 	 		props = new Properties();
	 	 		props.load(is);
	 	 		// Two threads that miss the cache at the same time may both read the file; the
	 	 		// later put replaces the earlier one.
	 	 		_conPropertiesMap.put(dataSourceName, props);
	 	 	}
	 	 	catch(IOException e)
	 	 	{
	 	 		String message = "Could not find " + dataSourceName + ".properies "
						+ "on the doclet classpath or via system property props.dir[=" + (PROPS_DIR == null? "": PROPS_DIR) + "].\n";
					logger.error(message);
					// Rethrown with the original message appended; getConnection replaces it with
					// its own NamingException.
					throw new IOException(message + ":" + e.getMessage());
	 	 	}
	 	 	finally
	 	 	{
				try
	 	 		{
					if(is != null) is.close();
	 	 		}
	 	 		catch(Exception ee) {}
	 	 	}
	 	 }
	 	 return props;
	 }
    public static void releaseConnection(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (Exception e) {
                // Close errors are printed, not thrown, so release can be called from a finally
                // block.
                e.printStackTrace();
            }
        }
    }

}
