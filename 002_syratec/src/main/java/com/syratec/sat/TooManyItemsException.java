package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/**
 * More items were selected than an operation accepts at once.
 */
public class TooManyItemsException extends KnownException {

    private static final long serialVersionUID = 1L;

    /**
     * Built by SelectedItemsLimitChecker with the selected count and the limit.
     */
    public TooManyItemsException(String message) {
        super(message);
    }
}
