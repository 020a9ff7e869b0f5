/*
 * Checked exception carrying a skill count limit; limit stays 0 unless the two-argument
 * constructor sets it.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: skill count limit.
 */
public class SkillCountLimitException extends Exception {

    private static final long serialVersionUID = 1L;

    private int limit;

    public SkillCountLimitException() {
    }

    public SkillCountLimitException(String message) {
        super(message);
    }

    public SkillCountLimitException(String message, int limit) {
        super(message);
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
