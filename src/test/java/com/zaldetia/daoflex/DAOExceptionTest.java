/*
 * Verifies that merely constructing the exception, before any throw, logs its message at ERROR on
 * the class's shared log4j logger, and that it is a RuntimeException.
 */
package com.zaldetia.daoflex;

import static org.junit.Assert.*;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class DAOExceptionTest {

  @Test
  public void isUncheckedAndLogsAtErrorLevelWhenCreated() {
    // A one-element array lets the anonymous appender hand back the captured event, since it
    // cannot assign a local variable.
    final LoggingEvent[] logged = new LoggingEvent[1];
    AppenderSkeleton appender = new AppenderSkeleton() {
      protected void append(LoggingEvent event) { logged[0] = event; }
      public void close() {}
      public boolean requiresLayout() { return false; }
    };
    DAOException.logger.addAppender(appender);
    try {
      RuntimeException e = new DAOException("lost row");
      assertEquals(Level.ERROR, logged[0].getLevel());
      assertEquals("lost row", logged[0].getMessage());
    } finally {
      DAOException.logger.removeAppender(appender);
    }
  }
}
