/*
 * Signals that the buffered bytes end before the current item. The decoder rewinds to that item's
 * start, and execute catches it to read more and call decode again.
 */
package com.syratec.binrpc.impl;

import com.syratec.binrpc.BinRpcException;

public class BinRpcEOSException extends BinRpcException {
    public BinRpcEOSException() {
    }

    public BinRpcEOSException(String message) {
        super(message);
    }

    public BinRpcEOSException(Throwable cause) {
        super(cause);
    }

    public BinRpcEOSException(String message, Throwable cause) {
        super(message, cause);
    }
}
