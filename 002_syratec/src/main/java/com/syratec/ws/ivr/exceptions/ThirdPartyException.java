/*
 * Wraps failures of the external HTTP service: connection, bad status, bad URL or read errors.
 */
package com.syratec.ws.ivr.exceptions;

public class ThirdPartyException extends Exception {

    public ThirdPartyException(String s) {
        super(s);
    }

    public ThirdPartyException(String s, Throwable throwable) {
        super(s, throwable);
    }

}
