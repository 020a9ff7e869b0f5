package com.syratec.cc.interfaces;

/**
 * Thrown by the server when skill already has greeting.
 */
public class SkillAlreadyHasGreetingException extends Exception {

    private static final long serialVersionUID = 1L;

    public SkillAlreadyHasGreetingException() {
    }

    public SkillAlreadyHasGreetingException(String message) {
        super(message);
    }
}
