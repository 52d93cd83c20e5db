/*
 * Unchecked exception for data-access failures that logs its message at error level when it is
 * constructed, with the cause's stack trace when one is given, so each creation is recorded even
 * if callers never log it.
 */
package com.zaldetia.daoflex;

import org.apache.log4j.Logger;

public class DAOException extends RuntimeException {

	private static final long serialVersionUID = 1357672068614098158L;

	static Logger logger = Logger.getLogger(com.zaldetia.daoflex.DAOException.class);

    public DAOException(String message) {
        super (message);
        logger.error(message);
    }
    public DAOException(Throwable rootCause) {
        super (rootCause);
        logger.error(rootCause.getMessage(), rootCause);
    }
    public DAOException(String message, Throwable rootCause) {
        super (message, rootCause);
        logger.error(message, rootCause);
    }
}
