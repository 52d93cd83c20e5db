/*
 * Tests how getConnection resolves a name. It first looks for a DataSource bound in JNDI under the
 * configured root plus the name, then falls back to a properties file named after it on the
 * classpath, then to one in a props directory. When none matches, the NamingException reaches the
 * caller. Also checks that release closes the connection and accepts null.
 */
package com.zaldetia.daoflex;

import static org.junit.Assert.*;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class JDBCConnectionTest {

  @Test
  public void shippedSettingsGiveTheJndiRoot() {
    assertEquals("java:comp/env/", DaoFlexProperties.getInstance().getProperty("datasource.jndi.root"));
  }

  @Test
  public void connectsThroughTheDataSourceBoundAtRootPlusName() throws Exception {
    JdbcDataSource ds = new JdbcDataSource();
    ds.setURL("jdbc:h2:mem:jndidb");
    // The bound name is the shipped JNDI root plus the name later passed to getConnection.
    new InitialContext().bind("java:comp/env/jndidb", ds);
    Connection con = JDBCConnection.getConnection("jndidb");
    assertEquals("jdbc:h2:mem:jndidb", con.getMetaData().getURL());
    JDBCConnection.releaseConnection(con);
  }

  @Test
  public void fallsBackToPropertiesOnTheClasspathThenInPropsDir() throws Exception {
    Connection con = JDBCConnection.getConnection("h2db");
    assertEquals("jdbc:h2:mem:h2db", con.getMetaData().getURL());
    JDBCConnection.releaseConnection(con);
    // dirdb is meant to be found only through the props-directory fallback.
    con = JDBCConnection.getConnection("dirdb");
    assertEquals("jdbc:h2:mem:dirdb", con.getMetaData().getURL());
    JDBCConnection.releaseConnection(con);
  }

  @Test(expected = NamingException.class)
  public void unknownNameThrowsTheNamingException() throws Exception {
    JDBCConnection.getConnection("nosuchdb");
  }

  @Test
  public void releaseClosesAndAcceptsNull() throws Exception {
    Connection con = JDBCConnection.getConnection("h2db");
    JDBCConnection.releaseConnection(con);
    assertTrue(con.isClosed());
    // Null must be accepted without throwing.
    JDBCConnection.releaseConnection(null);
  }
}
