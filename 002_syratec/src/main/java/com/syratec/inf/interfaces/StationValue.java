package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * A station (phone line) of a station group.
 */
public class StationValue implements IdObject<String>, Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final long flags;

    public StationValue(String id, long flags) {
        this.id = id;
        this.flags = flags;
    }

    @Override
    public String getId() {
        return id;
    }

    /** Bit 0 marks a disabled station; bit 33 a station that may be a softphone. */
    public long getFlags() {
        // Bit 33 needs a long: test it with (flags & (1L << 33)) != 0, since the int 1 << 33 is 2.
        return flags;
    }
}
