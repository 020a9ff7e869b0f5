package com.syratec.inf.interfaces;

/**
 * Flag bit positions for file export rule flags
 */
public class FileExportRuleFlags {

    /**
     * These are bit positions, not masks; bit 0 is not defined here.
     */
    public static final int ENABLED_FLAG = 1;

    public static final int STITCHED_FLAG = 2;

    public static final int DELIVERY_MODE_BIT_0 = 3;
    public static final int DELIVERY_MODE_BIT_1 = 4;
    public static final int DELIVERY_MODE_BIT_2 = 5;
    /**
     * 56 is binary 111000, covering exactly bits 3, 4 and 5, so delivery mode holds values 0 to 7.
     */
    public static final long DELIVERY_MODE_VALUE_MASK = 56L;

    private FileExportRuleFlags() {
    }

    /**
     * Get value of delivery mode from value
     *
     * @param flags Current value of flags
     * @return value of delivery mode encoded in bits 3-5
     */
    public static int getDeliveryMode(long flags) {
        // For example flags 0b101001 (41) masks to 40 and shifts down to delivery mode 5.
        return (int) ((flags & DELIVERY_MODE_VALUE_MASK) >> DELIVERY_MODE_BIT_0);
    }

    /**
     * Set flags (bits 3-5) and return new flags value
     *
     * @param flags        value of flags
     * @param deliveryMode Delivery mode to be set
     * @return new flags value
     */

    public static long setDeliveryMode(long flags, int deliveryMode) {
        // Other bits are preserved, and a mode above 7 is truncated to its low three bits: mode 9
        // is stored as 1.
        return (flags & ~DELIVERY_MODE_VALUE_MASK) | (((long) deliveryMode << DELIVERY_MODE_BIT_0) & DELIVERY_MODE_VALUE_MASK);
    }
}
