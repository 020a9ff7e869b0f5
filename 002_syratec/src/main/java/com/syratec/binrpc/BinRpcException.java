/*
 * Checked base exception for BinRPC errors; the decode and end-of-stream exceptions derive from
 * it, and execute declares it.
 */
package com.syratec.binrpc;

public class BinRpcException extends Exception {
    public BinRpcException() {
    }

    public BinRpcException(String message) {
        super(message);
    }

    /**
     * Calls super() and then initCause, so unlike Exception(Throwable) getMessage stays null and
     * does not take the cause's text.
     */
    public BinRpcException(Throwable cause) {
        super();
        initCause(cause);
    }

    public BinRpcException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
