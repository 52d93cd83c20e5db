/*
 * Each method copies the millisecond instant into a new object of the target class, so the result
 * never shares a mutable date with its argument.
 */
package com.zaldetia.daoflex;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

// converts java.util.Date values to and from java.sql.Date/Time/Timestamp values
// null-safe
public class DateTimeConversion {

  public static final Date toSqlDate(java.util.Date v) {
    // The full instant is kept. The java.sql.Date is not cut back to midnight, and toSqlTime keeps
    // the date part as well.
    return v == null ? null : new Date( v.getTime() );
  }
  public static final Time toSqlTime(java.util.Date v) {
    return v == null ? null : new Time( v.getTime() );
  }
  public static final Timestamp toSqlTimestamp(java.util.Date v) {
    return v == null ? null : new Timestamp( v.getTime() );
  }

  public static final java.util.Date toUtilDate(Date v) {
    return v == null ? null : new java.util.Date( v.getTime() );
  }
  public static final java.util.Date toUtilDate(Time v) {
    return v == null ? null : new java.util.Date( v.getTime() );
  }
  public static final java.util.Date toUtilDate(Timestamp v) {
    // Timestamp.getTime includes the whole milliseconds of the nanos field, so only
    // sub-millisecond precision is dropped.
    return v == null ? null : new java.util.Date( v.getTime() );
  }
}
