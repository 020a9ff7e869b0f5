/*
 * Pairs a bit position in a flags word with a display name, and renders them as, for example,
 * "Disabled (bit 0)".
 */
package com.syratec.logging.flags;

/**
 * One flag bit with its meaning.
 */
public class FlagInfo {

    private final int bit;
    private final String name;

    public FlagInfo(int bit, String name) {
        this.bit = bit;
        this.name = name;
    }

    public int getBit() {
        return bit;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " (bit " + bit + ")";
    }
}
