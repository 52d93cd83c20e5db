/*
 * Reads a whole JDBC Blob into a byte array, with a pass-through overload so callers can use
 * either column type; a null Blob yields null.
 */
package com.zaldetia.daoflex;

import java.sql.Blob;
import java.sql.SQLException;

public class DataConversion {

  public static final byte[] toByteArray(Blob b) throws SQLException {
    if( b == null ) return null;
    // Blob positions start at 1, and the length is narrowed to int.
    return b.getBytes (1, (int) b.length ());
  }

  // NOP: returns the array unchanged
  public static final byte[] toByteArray(byte[] b) throws SQLException {
    return b;
  }

}
