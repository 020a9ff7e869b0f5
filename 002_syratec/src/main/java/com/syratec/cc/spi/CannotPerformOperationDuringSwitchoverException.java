package com.syratec.cc.spi;

/**
 * The host is handing its domains over to another one and takes no changes meanwhile.
 */
public class CannotPerformOperationDuringSwitchoverException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Checked, so callers must handle or declare it.
     */
    public CannotPerformOperationDuringSwitchoverException(String message) {
        super(message);
    }
}
