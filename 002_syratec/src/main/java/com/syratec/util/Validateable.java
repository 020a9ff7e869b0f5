package com.syratec.util;

/**
 * Checks its own state; false means it is not valid and the caller should not go on.
 */
public interface Validateable {

    /**
     * Returns false rather than throwing when the state is not valid.
     */
    boolean validate();
}
