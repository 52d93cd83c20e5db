/*
 * Runs a whole pass against the in-memory H2 database. It creates a note table, seeds the id
 * sequencer from it, inserts two rows with generated ids, reads them back into Note objects
 * through the conversion helpers, and prints the list once per output kind. The connection is
 * released in the finally block even when a step fails.
 */
package com.zaldetia.daoflex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.BasicConfigurator;

/** The caller's part: a DAO that stores notes and dumps them in each of the three kinds. */
public class Example {

  public static class Note {
    public long id;
    public String title;
    public Date created;
    public String text;
  }

  public static void main(String[] args) throws Exception {
    BasicConfigurator.configure();
    // nothing is bound in JNDI, so this reads h2db.properties from the classpath
    Connection con = JDBCConnection.getConnection("h2db");
    try {
      con.createStatement().execute(
          "CREATE TABLE note (id BIGINT PRIMARY KEY, title CHAR(20), created TIMESTAMP, text BLOB)");
      // This must come before getId, which gives -1 for an unregistered name; since the new table
      // is empty, the two inserts get ids 1 and 2.
      IdSequencer.register(con, "note", "note", "id");
      PreparedStatement insert = con.prepareStatement("INSERT INTO note VALUES (?, ?, ?, ?)");
      String[] titles = {"first", "second"};
      for (int ii = 0; ii < titles.length; ii++) {
        insert.setLong(1, IdSequencer.getId("note"));
        insert.setString(2, titles[ii]);
        insert.setTimestamp(3, DateTimeConversion.toSqlTimestamp(new Date()));
        // The text is stored as UTF-8 bytes and decoded with the same charset when it is read
        // back.
        insert.setBytes(4, ("text of the " + titles[ii] + " note").getBytes("UTF-8"));
        insert.executeUpdate();
      }

      List notes = new ArrayList();
      ResultSet rs = con.createStatement().executeQuery("SELECT id, title, created, text FROM note ORDER BY id");
      while (rs.next()) {
        Note note = new Note();
        note.id = rs.getLong(1);
        // truncate removes surrounding whitespace, such as padding that a fixed-width CHAR column
        // may return.
        note.title = StringUtil.truncate(rs.getString(2));
        note.created = DateTimeConversion.toUtilDate(rs.getTimestamp(3));
        note.text = new String(DataConversion.toByteArray(rs.getBlob(4)), "UTF-8");
        notes.add(note);
      }
      // DaoTest.kind is static, so after this loop it is left at OUT_XML.
      for (int kind : new int[] {DaoTest.OUT_ARRAY, DaoTest.OUT_AS_ARRAY, DaoTest.OUT_XML}) {
        DaoTest.kind = kind;
        DaoTest.dumpArray(notes);
      }
    } finally {
      JDBCConnection.releaseConnection(con);
    }
  }
}
