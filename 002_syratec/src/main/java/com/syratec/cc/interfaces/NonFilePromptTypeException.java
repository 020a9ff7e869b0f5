package com.syratec.cc.interfaces;

/**
 * Thrown by the server when non file prompt type.
 */
public class NonFilePromptTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    public NonFilePromptTypeException() {
    }

    public NonFilePromptTypeException(String message) {
        super(message);
    }
}
