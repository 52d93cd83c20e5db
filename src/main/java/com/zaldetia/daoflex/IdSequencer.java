package com.zaldetia.daoflex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/*
 This class provides multithreaded incremental sequencer functionality
 If one needs synchronization across multiple JVM's some 3rd party service
 should be used
*/
public class IdSequencer {
  private static class Entry {
    public String logicalName; // id logical name
    
    public String tableName; // db table name
    public String fieldName; // field in the table
    
    public long id; // "next" value (if value is "used", it's already incremented)

    public Entry(String _logicalName, String _tableName, String _fieldName, long _id) {
      logicalName = _logicalName;

      tableName = _tableName;
      fieldName = _fieldName;

      id = _id;
    }

    /**
     * Returns the current value and reserves step ids, e.g. id=10, step=5 returns 10 and leaves
     * 15. A non-positive step returns -1 with no change.
     */
    public long nextId(long step) {
      long res = -1;
      if(step <= 0) return res;
      synchronized(this) {
        res = id;
        id += step;
      }
      return res;
    }
  }

  private static Object s_mutex = new Object(); // access to the map lock
  private static Hashtable s_map = new Hashtable(1000); // logical name -> registration id=next

  /**
   * Returns -1 for a non-positive step or an unregistered name. The map lock covers only the
   * lookup, so different names do not contend.
   */
  public static long getId(String logicalName, long step) {
    long res = -1;
    if(step <= 0) return res;
    Entry e = null;
    synchronized(s_mutex) {
      e = (Entry) s_map.get(logicalName); // could be == null 
    }
    if(e == null) return res;
    // the entry synchronizes on itself
    return e.nextId(step);
  }
  public static long getId(String logicalName) {
    return getId(logicalName, 1);
  }

  /**
   * The sequence continues after the given id: register2(n, 41) makes the next getId return 42.
   * Registering again replaces the entry.
   */
  public static void register2(String logicalName, long id) {
    Entry e = new Entry(logicalName, null, null, id + 1); // id points to "already-used" entry
    synchronized(s_mutex) {
      s_map.put(logicalName, e);
    }
  }  
  
  public static void register(Connection connection, String logicalName, String tableName, String fieldName)
    throws Exception {
    String sql = "SELECT MAX("+fieldName+") FROM "+tableName;
    PreparedStatement stmt = connection.prepareStatement(sql);
    try {
      ResultSet rs = stmt.executeQuery();
      // MAX over an empty table is SQL NULL, which getLong returns as 0, so the first id is 1.
      if(rs.next()) {
        long id = rs.getLong(1);
        Entry e = new Entry(logicalName, tableName, fieldName, id + 1); // id points to "already-used" entry
        synchronized(s_mutex) {
          s_map.put(logicalName, e);
        }
      }   
    }
    finally {
      stmt.close(); // closes the result set too
    }
  }

  public static void register(String connectionName, String logicalName, String tableName, String fieldName)
 throws Exception {
    Connection connection = null;     
    // The connection is released even when registration fails, and release errors are ignored.
    try {
      connection = JDBCConnection.getConnection(connectionName);
      register(connection, logicalName, tableName, fieldName);
    }
    finally {    
      try { 
        JDBCConnection.releaseConnection(connection); 
      }
      catch(Exception exc) { 
      }
    }
  }
  
}
