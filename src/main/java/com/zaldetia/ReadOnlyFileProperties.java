/*
 * Loads a properties resource from the classpath into this Properties object when it is
 * constructed, so a subclass starts out as an already-filled map. The resource name is the base
 * name plus ".properties" unless the system property "<base>.configuration" names another one. A
 * missing resource or a read error is logged and leaves the map empty instead of failing the
 * constructor.
 */
package com.zaldetia;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public abstract class ReadOnlyFileProperties extends Properties {


    static Logger logger = Logger.getLogger(com.zaldetia.ReadOnlyFileProperties.class);

    protected ReadOnlyFileProperties(String baseFileName) {
        // For example, base "daoflex-runtime" first checks the system property
        // "daoflex-runtime.configuration" and otherwise reads "daoflex-runtime.properties".
        String propertiesFileName = System.getProperty(baseFileName + ".configuration");
        if (propertiesFileName == null) {
            propertiesFileName = baseFileName + ".properties";
        }
        InputStream is = null;

        try {
            // Uses the thread's context class loader when set; either way the name is taken from
            // the classpath root.
            if (Thread.currentThread().getContextClassLoader() != null) {
                is = Thread.currentThread().getContextClassLoader().getResourceAsStream( propertiesFileName);
            } else {
                is = ReadOnlyFileProperties.class.getResourceAsStream("/" + propertiesFileName);
            }
            if (is != null) {
                load(is);
            } else {
                logger.warn("File not found for SingletonProperties(\""+ baseFileName +"\")");
            }
        } catch (IOException ex) {
          logger.error("Failed initializing SingletonProperties(\""+ baseFileName +"\")", ex);
        }
        finally {

            // Close failures are swallowed so they cannot hide the result of the load.
            try{
                if(is != null){
                    is.close();
                }
            } catch(Exception exp){
            }

        }

    }

}
