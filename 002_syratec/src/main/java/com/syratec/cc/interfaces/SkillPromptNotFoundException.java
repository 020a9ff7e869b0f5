/*
 * Checked exception listing ids of skill prompts; ids starts as an empty list and the two-argument
 * constructor replaces it with the caller's collection as given.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: skill prompt not found.
 */
public class SkillPromptNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private Collection<Long> ids = new ArrayList<>();

    public SkillPromptNotFoundException() {
    }

    public SkillPromptNotFoundException(String message) {
        super(message);
    }

    public SkillPromptNotFoundException(String message, Collection<Long> ids) {
        super(message);
        this.ids = ids;
    }

    public Collection<Long> getIds() {
        return ids;
    }
}
