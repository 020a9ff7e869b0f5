package com.syratec.cc.interfaces;

/**
 * Defaults of the skills of users.
 */
public final class SkillAttributes {

    /** The skill level that a user gets when added to a skill. */
    public static final long DEFAULT_LEVEL = 1L;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private SkillAttributes() {
    }
}
