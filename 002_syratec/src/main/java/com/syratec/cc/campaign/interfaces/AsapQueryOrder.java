/*
 * Lists the ASAP query orders and maps a stored integer back to its constant by ordinal.
 */
package com.syratec.cc.campaign.interfaces;

public enum AsapQueryOrder {
    FIFO,
    LIFO,
    PROFILE;

    /**
     * Performs a linear scan by declaration position, so reordering the constants changes the
     * mapping.
     */
    public static AsapQueryOrder fromOrdinal(int ordinal) {
        for (AsapQueryOrder current : values()) {
            if (current.ordinal() == ordinal) {
                return current;
            }
        }

        // Any value outside 0 to 2, for example -1 or 3, returns null.
        return null;
    }
}
