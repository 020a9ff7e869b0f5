/*
 * Capability bit flags ANALYZE (1) and SRTP (2), ORed into one int mask; packing both gives 3, no
 * input gives 0, and repeats change nothing.
 */
package com.syratec.telecom;

import java.util.Collection;

public final class ChannelCapabilities {
    public static final int ANALYZE = 1;
    public static final int SRTP = (1 << 1);

    private ChannelCapabilities() {
    }

    public static int packCaps(Collection<Integer> caps) {
        int result = 0;
        for (Integer cap : caps)
            result |= cap;
        return result;
    }

    public static int packCaps(int... data) {
        int rt = 0;
        for (int aData : data) {
            rt |= aData;
        }
        return rt;
    }

}
