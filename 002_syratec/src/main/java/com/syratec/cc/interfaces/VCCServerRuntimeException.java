package com.syratec.cc.interfaces;

import java.security.AccessControlException;

/**
 * Thrown by the server when v c c server runtime.
 */
public class VCCServerRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public VCCServerRuntimeException() {
    }

    public VCCServerRuntimeException(String message) {
        super(message);
    }

    public boolean isCausedBy(Class<AccessControlException> type) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static class CannotPerformOperationDuringSwitchoverException extends VCCServerRuntimeException {

        private static final long serialVersionUID = 1L;

        public CannotPerformOperationDuringSwitchoverException(String message) {
            super(message);
        }
    }
}
