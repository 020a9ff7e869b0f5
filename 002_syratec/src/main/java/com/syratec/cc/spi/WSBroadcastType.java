package com.syratec.cc.spi;

/**
 * To whom a supervisor's broadcast message goes. The constants are in the order of the web
 * service's broadcast types, which are converted by position.
 */
public enum WSBroadcastType {
    /**
     * Do not reorder or insert constants: convert maps the web service's type by position, so any
     * shift changes which audience a message reaches.
     */
    ALL, MY_SKILLS, SPEC_SKILL, MY_AGENT_GROUPS, SPEC_AGENT_GROUP;

    /** The type at the given position. */
    public static WSBroadcastType convert(int ordinal) {
        WSBroadcastType[] values = values();
        // Out-of-range positions throw rather than falling back to ALL.
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalArgumentException("Unknown broadcast type: " + ordinal);
        }
        return values[ordinal];
    }
}
