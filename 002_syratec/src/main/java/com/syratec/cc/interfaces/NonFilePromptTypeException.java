package com.syratec.cc.interfaces;

/**
 * Reported by the server: non file prompt type.
 */
public class NonFilePromptTypeException extends Exception {

    /**
     * getMessage returns null after the no-argument constructor.
     */
    private static final long serialVersionUID = 1L;

    public NonFilePromptTypeException() {
    }

    public NonFilePromptTypeException(String message) {
        super(message);
    }
}
