/*
 * Checked exception thrown by the QuerySessionsInfo query methods; it can carry a message, a
 * cause, or both.
 */
package com.syratec.cti.verint.ris;

@SuppressWarnings("serial")
public class QuerySessionInfoException extends Exception {

    public QuerySessionInfoException(String message) {
    	super(message);
	}

    public QuerySessionInfoException(Throwable cause) {
    	super(cause);
	}

    public QuerySessionInfoException(String message, Throwable cause) {
    	super(message, cause);
	}
}
