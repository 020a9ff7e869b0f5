/*
 * Checked exception carrying only a message; it does not extend TelecomException.
 */
package com.syratec.telecom.interfaces;

public class NoAvailableChannelException extends Exception {
    public NoAvailableChannelException(String msg) {
        super(msg);
    }
}
