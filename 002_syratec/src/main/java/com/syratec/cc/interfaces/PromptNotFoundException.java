/*
 * Checked exception for a prompt lookup that fails; the three-argument constructor also records
 * the name and id that were asked for, which otherwise stay null.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: prompt not found.
 */
public class PromptNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long id;

    public PromptNotFoundException() {
    }

    public PromptNotFoundException(String message) {
        super(message);
    }

    public PromptNotFoundException(String message, String name, Long id) {
        super(message);
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }
}
