package com.syratec.cc.jms;

/**
 * A chat session could not be opened or used, or a chat message could not be sent.
 */
public class ChatException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChatException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, for getCause and for stack traces.
     */
    public ChatException(String message, Throwable cause) {
        super(message, cause);
    }
}
