package com.syratec.util;

import java.util.Set;
import java.util.TreeSet;

/**
 * Bit flags kept in a long (bit index 0..63), a second long for bits 64..127 (the "2" methods),
 * or a boolean array (one entry per index).
 */
public class FlagsUtil {

    /**
     * Index of the first bit kept in the second flags word.
     */
    public static final int SECOND_WORD_START = 64;

    protected FlagsUtil() {
    }

    /**
     * Bits above 63 would wrap with a plain shift (1L << 64 == 1L), so out-of-range indexes throw
     * instead. Index 63 gives Long.MIN_VALUE.
     */
    private static long mask(int index) {
        if (index < 0 || index > 63) {
            throw new IllegalArgumentException("flag index out of range: " + index);
        }
        return 1L << index;
    }

    public static boolean isSet(long flags, int index) {
        // Compares with != 0 rather than > 0 so that bit 63, the sign bit, also tests as set.
        return (flags & mask(index)) != 0;
    }

    public static boolean isNotSet(long flags, int index) {
        return !isSet(flags, index);
    }

    public static boolean isSet(boolean[] flags, int index) {
        // Unlike the long version, a null array or an index out of range reads as not set instead
        // of throwing.
        return flags != null && index >= 0 && index < flags.length && flags[index];
    }

    public static boolean isNotSet(boolean[] flags, int index) {
        return !isSet(flags, index);
    }

    /**
     * Tests bit index (64..127) of the second flags word.
     */
    public static boolean isSet2(long flags2, int index) {
        // Example: index 70 tests bit 6 of flags2. Indexes outside 64..127 throw.
        return isSet(flags2, index - SECOND_WORD_START);
    }

    /**
     * With no indexes this returns true; isSetAny returns false.
     */
    public static boolean isSetAll(long flags, int... indexes) {
        for (int index : indexes) {
            if (!isSet(flags, index)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSetAll(boolean[] flags, int... indexes) {
        for (int index : indexes) {
            if (!isSet(flags, index)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSetAny(long flags, int... indexes) {
        for (int index : indexes) {
            if (isSet(flags, index)) {
                return true;
            }
        }
        return false;
    }

    public static long set(long flags, int index) {
        return flags | mask(index);
    }

    public static long unset(long flags, int index) {
        return flags & ~mask(index);
    }

    public static long set(long flags, int index, boolean value) {
        return value ? set(flags, index) : unset(flags, index);
    }

    /**
     * Changes the given array in place and returns that same array. An index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean[] set(boolean[] flags, int index, boolean value) {
        flags[index] = value;
        return flags;
    }

    /**
     * Sets (value true) or clears (value false) each of the given bits.
     */
    public static long setFlags(long flags, boolean value, int... indexes) {
        for (int index : indexes) {
            flags = set(flags, index, value);
        }
        return flags;
    }

    /**
     * A null element cannot be unboxed and throws NullPointerException; bits already handled are
     * lost with the returned value.
     */
    public static long setFlags(long flags, boolean value, Integer[] indexes) {
        for (Integer index : indexes) {
            flags = set(flags, index, value);
        }
        return flags;
    }

    public static boolean[] setFlags(boolean[] flags, boolean value, int... indexes) {
        for (int index : indexes) {
            flags[index] = value;
        }
        return flags;
    }

    /**
     * Sets or clears bits (64..127) of the second flags word.
     */
    public static long setFlags2(long flags2, boolean value, int... indexes) {
        for (int index : indexes) {
            flags2 = set(flags2, index - SECOND_WORD_START, value);
        }
        return flags2;
    }

    /**
     * The indexes of the set bits, in ascending order.
     */
    public static Set<Integer> getSetFlags(long flags) {
        // A TreeSet keeps the indexes ascending. Example: flags 5 (binary 101) gives {0, 2}.
        Set<Integer> result = new TreeSet<Integer>();
        for (int i = 0; i < 64; i++) {
            if (isSet(flags, i)) {
                result.add(i);
            }
        }
        return result;
    }
}
