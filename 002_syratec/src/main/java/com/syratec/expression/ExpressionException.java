package com.syratec.expression;

/**
 * A custom grouping expression is not valid; the message says why.
 */
public class ExpressionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExpressionException(String message) {
        super(message);
    }

    /**
     * Keeps the parser's exception as cause when the syntax is wrong.
     */
    public ExpressionException(String message, Throwable cause) {
        super(message, cause);
    }
}
