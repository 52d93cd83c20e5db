/*
 * Checks, through a minimal subclass, how the properties set finds its resource: a system property
 * named "<base>.configuration" can point it at a different resource, a missing resource gives an
 * empty set, and loading still works with the thread's context class loader cleared. Each test
 * restores the global state it changes in a finally block.
 */
package com.zaldetia;

import static org.junit.Assert.*;

import org.junit.Test;

public class ReadOnlyFilePropertiesTest {

  static class Settings extends ReadOnlyFileProperties {
    Settings(String baseFileName) {
      super(baseFileName);
    }
  }

  @Test
  public void configurationPropertyNamesTheResource() {
    System.setProperty("other.configuration", "h2db.properties");
    try {
      assertEquals("org.h2.Driver", new Settings("other").getProperty("driver"));
    } finally {
      System.clearProperty("other.configuration");
    }
  }

  @Test
  public void missingResourceLeavesTheSetEmpty() {
    assertTrue(new Settings("missing").isEmpty());
  }

  @Test
  public void loadsFromTheClasspathRootWithoutAContextClassLoader() {
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    // Clearing the context loader shows the lookup does not depend on it; the finally restores it
    // so later tests on this thread see the usual loader.
    thread.setContextClassLoader(null);
    try {
      assertEquals("java:comp/env/", new Settings("daoflex-runtime").getProperty("datasource.jndi.root"));
    } finally {
      thread.setContextClassLoader(loader);
    }
  }
}
