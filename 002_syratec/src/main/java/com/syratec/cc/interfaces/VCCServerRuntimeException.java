package com.syratec.cc.interfaces;

/**
 * An unexpected failure on the server, passed to the client with its cause.
 */
public class VCCServerRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public VCCServerRuntimeException(String message) {
        super(message);
    }

    public VCCServerRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Whether an exception of the type is in the chain of causes. */
    public boolean isCausedBy(Class<? extends Throwable> type) {
        // Starts at the cause, so this exception itself is never matched. A throwable that reports
        // itself as its own cause ends the walk without being tested.
        for (Throwable t = getCause(); t != null && t != t.getCause(); t = t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
