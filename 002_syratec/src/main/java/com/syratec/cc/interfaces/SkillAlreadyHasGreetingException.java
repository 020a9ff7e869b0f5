package com.syratec.cc.interfaces;

/**
 * Reported by the server: skill already has greeting.
 */
public class SkillAlreadyHasGreetingException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Holds only a message; this constructor leaves it null.
     */
    public SkillAlreadyHasGreetingException() {
    }

    public SkillAlreadyHasGreetingException(String message) {
        super(message);
    }
}
