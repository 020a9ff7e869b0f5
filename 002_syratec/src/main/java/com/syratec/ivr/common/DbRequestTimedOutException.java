/*
 * Checked exception for timed-out database requests, carrying only a message.
 */
package com.syratec.ivr.common;

public class DbRequestTimedOutException extends Exception {
    public DbRequestTimedOutException(String s) {
        super(s);
    }
}
