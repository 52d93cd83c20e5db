/*
 * Captures what dumpArray prints to System.out for each output kind, which is chosen through the
 * static DaoTest.kind field. Each result is compared with the exact expected plain listing,
 * ActionScript literal or XML text, along with the null-list and unknown-kind messages. dump sets
 * the kind, sends standard output into a buffer and restores it afterwards. The @After method puts
 * kind back to OUT_ARRAY because that static value is shared with other tests.
 */
package com.zaldetia.daoflex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class DaoTestTest {

  /**
   * The dumps read these public fields and print id before name.
   */
  public static class Item {
    public int id;
    public String name;

    Item(int id, String name) {
      this.id = id;
      this.name = name;
    }
  }

  /**
   * The second item has a null name, so each format's null handling is checked: "null" in the
   * listing and ActionScript, an empty element in XML.
   */
  private static final List ITEMS = Arrays.asList(new Item(1, "a"), new Item(2, null));

  @After
  public void resetKind() {
    DaoTest.kind = DaoTest.OUT_ARRAY;
  }

  private static String dump(int kind, List list) throws Exception {
    DaoTest.kind = kind;
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    try {
      DaoTest.dumpArray(list);
    } finally {
      System.setOut(out);
    }
    // Line separators are turned into \n so the expected strings match on any platform.
    return bytes.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  public void plainListing() throws Exception {
    String item = "object " + Item.class.getName() + "\n";
    assertEquals("array size: 2\nitem[0] \n" + item + "  id -> 1\n  name -> a\n"
        + "item[1] \n" + item + "  id -> 2\n  name -> null\n", dump(DaoTest.OUT_ARRAY, ITEMS));
  }

  @Test
  public void actionScriptLiterals() throws Exception {
    assertEquals("ActionScript array size: 2\n\n[\n{\n  id:1,\n  name:\"a\"\n}\n,\n{\n  id:2,\n  name:null\n}\n]\n",
        dump(DaoTest.OUT_AS_ARRAY, ITEMS));
  }

  @Test
  public void xml() throws Exception {
    assertEquals("XML, array size: 2\n<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<DATA>\n"
        + "<ITEM>\n  <id>1</id>\n  <name>a</name>\n</ITEM>\n"
        + "<ITEM>\n  <id>2</id>\n  <name></name>\n</ITEM>\n</DATA>\n", dump(DaoTest.OUT_XML, ITEMS));
  }

  @Test
  public void nullListAndUnknownKind() throws Exception {
    assertEquals("array is null\n", dump(DaoTest.OUT_ARRAY, null));
    // A kind outside the three constants prints a message naming that value instead of the list.
    assertEquals("Unknown format kind=9\n", dump(9, ITEMS));
  }
}
