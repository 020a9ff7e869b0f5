/*
 * A BinRPC exception that keeps the server's numeric fault code for callers.
 */
package com.syratec.binrpc;

/**
 * The BinRPC server answered with a fault.
 */
public class BinRpcFaultException extends BinRpcException {

    private static final long serialVersionUID = 1L;

    private final int faultCode;

    public BinRpcFaultException(String faultMessage, int faultCode) {
        // E.g. code 5 with "busy" gives "BinRPC fault 5: busy".
        super("BinRPC fault " + faultCode + ": " + faultMessage);
        this.faultCode = faultCode;
    }

    public int getFaultCode() {
        return faultCode;
    }
}
