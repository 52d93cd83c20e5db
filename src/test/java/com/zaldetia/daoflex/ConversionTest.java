/*
 * Tests the conversion helpers at their edges: reading a BLOB from an H2 query into bytes, passing
 * a byte array through unchanged, converting java.util.Date to and from the SQL date, time and
 * timestamp types by millisecond value, and trimming strings. The helpers tested with null input
 * all return null.
 */
package com.zaldetia.daoflex;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.Test;

public class ConversionTest {

  @Test
  public void blobIsReadWhole() throws Exception {
    Connection con = JDBCConnection.getConnection("h2db");
    // Casting a bound parameter to BLOB makes H2 return a real Blob without needing a table.
    PreparedStatement select = con.prepareStatement("SELECT CAST(? AS BLOB)");
    select.setBytes(1, new byte[] {1, 2, 3});
    ResultSet rs = select.executeQuery();
    rs.next();
    assertArrayEquals(new byte[] {1, 2, 3}, DataConversion.toByteArray(rs.getBlob(1)));
    JDBCConnection.releaseConnection(con);
    // The cast picks the Blob overload; a bare null would match both the Blob and the byte[]
    // overloads.
    assertNull(DataConversion.toByteArray((java.sql.Blob) null));
    byte[] bytes = {4};
    // assertSame shows the byte[] overload returns its own argument, not a copy.
    assertSame(bytes, DataConversion.toByteArray(bytes));
  }

  @Test
  public void datesConvertBothWaysAndNullStaysNull() {
    Date now = new Date();
    // Equal getTime values show the SQL date keeps the time of day to the millisecond instead of
    // cutting it to midnight.
    assertEquals(now.getTime(), DateTimeConversion.toSqlDate(now).getTime());
    assertEquals(now.getTime(), DateTimeConversion.toSqlTime(now).getTime());
    Timestamp ts = DateTimeConversion.toSqlTimestamp(now);
    assertEquals(now, DateTimeConversion.toUtilDate(ts));
    assertEquals(now, DateTimeConversion.toUtilDate(new java.sql.Date(now.getTime())));
    assertEquals(now, DateTimeConversion.toUtilDate(new java.sql.Time(now.getTime())));
    assertNull(DateTimeConversion.toSqlDate(null));
    assertNull(DateTimeConversion.toSqlTime(null));
    assertNull(DateTimeConversion.toSqlTimestamp(null));
    assertNull(DateTimeConversion.toUtilDate((Timestamp) null));
  }

  @Test
  public void truncateTrimsAndKeepsNull() {
    assertEquals("a b", StringUtil.truncate("  a b \t"));
    assertNull(StringUtil.truncate(null));
  }
}
