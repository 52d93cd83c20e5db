/*
 * Pins down the sequencer's numbering. Registering from a table starts after the column's current
 * maximum, or at 1 when the table is empty. register2 starts after a given value, and getId with a
 * step reserves a block. Unknown names and non-positive steps give -1. Sequences are held by name
 * across tests, so each test uses its own names.
 */
package com.zaldetia.daoflex;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IdSequencerTest {

  @Test
  public void registerStartsAfterTheTableMaximum() throws Exception {
    Connection con = JDBCConnection.getConnection("h2db");
    con.createStatement().execute("CREATE TABLE seq_rows (id BIGINT)");
    con.createStatement().execute("CREATE TABLE seq_empty (id BIGINT)");
    PreparedStatement insert = con.prepareStatement("INSERT INTO seq_rows (id) VALUES (?)");
    insert.setLong(1, 7);
    insert.executeUpdate();
    final List<PreparedStatement> prepared = new ArrayList<PreparedStatement>();
    // The proxy passes every call through to the real connection and records each
    // PreparedStatement it returns.
    Connection watched = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {Connection.class}, (proxy, method, args) -> {
          Object result = method.invoke(con, args);
          if (result instanceof PreparedStatement) prepared.add((PreparedStatement) result);
          return result;
        });
    // The first statement prepared during registration must already be closed when register
    // returns.
    IdSequencer.register(watched, "rows", "seq_rows", "id");
    assertTrue(prepared.get(0).isClosed());
    JDBCConnection.releaseConnection(con);
    // This overload takes a connection name instead of a Connection, because con has already been
    // released.
    IdSequencer.register("h2db", "empty", "seq_empty", "id");

    assertEquals(8, IdSequencer.getId("rows"));
    // After 8, a step of 5 returns 9 and reserves 9 to 13, so the next single id is 14.
    assertEquals(9, IdSequencer.getId("rows", 5));
    assertEquals(14, IdSequencer.getId("rows"));
    assertEquals(1, IdSequencer.getId("empty"));
  }

  @Test
  public void register2ContinuesAfterTheGivenId() {
    IdSequencer.register2("given", 41);
    assertEquals(42, IdSequencer.getId("given"));
  }

  @Test
  public void unregisteredNameOrNonPositiveStepGivesMinusOne() {
    assertEquals(-1, IdSequencer.getId("nobody"));
    IdSequencer.register2("stepped", 0);
    // A zero step returns -1 and advances nothing, so the next plain call still gives 1.
    assertEquals(-1, IdSequencer.getId("stepped", 0));
    assertEquals(1, IdSequencer.getId("stepped"));
  }
}
