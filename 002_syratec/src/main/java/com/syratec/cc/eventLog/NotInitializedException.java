/*
 * Unchecked exception whose instances only this package can create.
 */
package com.syratec.cc.eventLog;

public class NotInitializedException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    
    NotInitializedException(String s) {
        super(s);
    }
}
