/*
 * A checked exception that carries a fault name and an integer fault code alongside its message.
 * The two-argument constructor delegates to the three-argument one with the code set to -1.
 */
package com.syratec.ws.provider;

public class WsProviderException extends Exception {

    private final String faultName;
    private final int faultCode;

    public WsProviderException(String faultName, String message) {
        this(faultName, message, -1);
    }

    public WsProviderException(String faultName, String message, int faultCode) {
        super(message);
        this.faultName = faultName;
        this.faultCode = faultCode;
    }

    public String getFaultName() {
        return faultName;
    }

    public int getFaultCode() {
        return faultCode;
    }
}
