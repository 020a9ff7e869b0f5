/*
 * Signals bytes that break the format, such as a bad first byte, an unknown type or a misplaced
 * end marker; execute also throws it for a wrong cookie or an unexpected packet type.
 */
package com.syratec.binrpc.impl;

import com.syratec.binrpc.BinRpcException;

public class BinRpcDecodeException extends BinRpcException {
    public BinRpcDecodeException() {
    }

    public BinRpcDecodeException(String message) {
        super(message);
    }

    public BinRpcDecodeException(Throwable cause) {
        super(cause);
    }

    public BinRpcDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
