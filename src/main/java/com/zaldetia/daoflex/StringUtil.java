/*
 * truncate trims leading and trailing whitespace and passes null through unchanged.
 */
package com.zaldetia.daoflex;

public class StringUtil {

  public final static String truncate(String s) {
    if(s != null) s = s.trim();
    return s;
  }

  public StringUtil() {
  }
}
