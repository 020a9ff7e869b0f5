/*
 * Checked exception raised when a looked-up object, such as a domain, is missing.
 */
package com.syratec.ws.ivr.exceptions;

public class NoSuchObjectException extends Exception {

    public NoSuchObjectException(String s) {
        super(s);
    }

}
