/*
 * Checked exception for invalid setup, such as an unparsable service URL or failed URL encoding.
 */
package com.syratec.ws.ivr.exceptions;

public class MisconfigurationException extends Exception {

    public MisconfigurationException(String s) {
        super(s);
    }

    public MisconfigurationException(String s, Throwable throwable) {
        super(s, throwable);
    }

}
