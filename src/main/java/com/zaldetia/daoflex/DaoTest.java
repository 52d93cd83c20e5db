/*
 * Prints objects, or lists of objects, to standard output for inspection, reading each object's
 * public fields by reflection. The static kind setting picks one of three layouts for both lists
 * and single items: plain "name -> value" lines, an ActionScript-style array of object literals,
 * or an XML document with one ITEM element per object. Set kind before calling dumpArray. The
 * plain list dumper prints each item through dump; the other two call their matching item dumper
 * directly.
 */
package com.zaldetia.daoflex;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public class DaoTest {
 
  public static final int OUT_ARRAY = 0;
  public static final int OUT_AS_ARRAY = 1;
  public static final int OUT_XML = 2;

  /**
   * Global selector read on every call. A value outside the three constants makes dumpArray log
   * one "Unknown format" line, and makes dump print nothing, because dump has no default case.
   */
  public static int kind = OUT_ARRAY;

  public static void log(String msg) {
    System.out.println(msg);   
  }
 
  public static void dumpArray(List s) throws Exception {
    switch(kind) {
      case(OUT_ARRAY):  _dumpArray(s); break;
      case(OUT_AS_ARRAY): _dumpAsArray(s); break;
      case(OUT_XML): _dumpXmlArray(s); break;
      default: log("Unknown format kind="+kind);
    }   
  }
  protected static void dump(Object s) throws Exception {
    switch(kind) {
      case(OUT_ARRAY):  _dump(s); break;
      case(OUT_AS_ARRAY): _dumpAs(s); break;
      case(OUT_XML): _dumpXml(s); break;
    }   
  }
  
  private static void _dump(Object obj) throws Exception {
    if( obj == null ) {
      log("null");
      return; 
    }
    Class clz = obj.getClass();
    log("object "+clz.getName());
    // getFields returns only public fields, inherited ones included, so non-public state never
    // appears in any layout.
    Field[] arr = clz.getFields();
    for(int ii=0; arr != null && ii < arr.length; ii++) {
      Field fld = arr[ii];
      log("  "+fld.getName()+" -> "+fld.get(obj));     
    }   
  }
  
  private static void _dumpArray(List s) throws Exception {
    if( s == null ) {
      log("array is null");
      return; 
    }
    log("array size: "+s.size());
    for(int ii=0; ii < s.size(); ii++) {
      log("item[" + ii + "] ");
      // The item goes through dump, so its layout follows kind as it stands at this moment.
      dump( s.get(ii) );
    }    
  }

  private static void _dumpAs(Object obj) throws Exception {
    if( obj == null ) {
      log("null");
      return; 
    }   
    int ii;
    StringBuffer sb = new StringBuffer();
    sb.append("{");

    Class clz = obj.getClass();
    Field[] arr = clz.getFields();
    for(ii=0; arr != null && ii < arr.length; ii++) {
      Field fld = arr[ii];
      // A comma goes before every field except the first, then a newline, so the output has no
      // trailing comma, e.g. {\n  a:1,\n  b:"x"\n}.
      if(ii>0) sb.append(',');
      sb.append('\n');
      // print "  <fieldName>:<fieldValue>"
      sb.append("  ");
      sb.append(fld.getName());
      sb.append(':');
      Object val = fld.get(obj);
      // Strings are quoted, Booleans are written as true or false, Dates as new Date(<millis>),
      // and anything else through its toString.
      if( val == null ) sb.append("null");
      else if( val instanceof String ) sb.append("\""+val+"\"");
      else if( val instanceof Boolean ) sb.append( (val == Boolean.TRUE) ? "true" : "false" ); 
      else if( val instanceof Date ) sb.append( val == null ? "null" : "new Date("+ ((Date) val).getTime()+")" ); 
      else sb.append(""+val);
    }   
    sb.append("\n}");
    log(sb.toString());
  }
  
  private static void _dumpAsArray(List s) throws Exception {
    if( s == null ) {
      log("array is null");
      return; 
    }
    log("ActionScript array size: "+s.size());
    log("");
    log("[");
    for(int ii=0; ii < s.size(); ii++) {
      // The separating comma is logged on its own line between items, never after the last one.
      if(ii>0) log(",");
      _dumpAs( s.get(ii) );
    }   
    log("]");
  }   


  private static void _dumpXml(Object obj) throws Exception {
    if( obj == null ) {
      log("<ITEM/>");
      return; 
    }   
    int ii;
    StringBuffer sb = new StringBuffer();
    sb.append("<ITEM>\n");

    Class clz = obj.getClass();
    Field[] arr = clz.getFields();
    for(ii=0; arr != null && ii < arr.length; ii++) {
      Field fld = arr[ii];
      sb.append("  ");
      sb.append("<"+fld.getName()+">");
      Object val = fld.get(obj);
      // A null field gives an empty element such as <name></name> instead of being left out.
      if( val != null ) sb.append("" + val); 
      sb.append("</"+fld.getName()+">\n");
    }	

    sb.append("</ITEM>");
    log(sb.toString());
  }

  private static void _dumpXmlArray(List s) throws Exception {
    // A null list reports size 0 and still prints the declaration and an empty DATA element.
    log("XML, array size: "+(s == null ? 0 : s.size()));  
    log("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
    log("<DATA>");
    if( s != null ) {
      for(int ii=0; ii < s.size(); ii++) {
        _dumpXml( s.get(ii) );
      }   
    }
    log("</DATA>");
  }

}
