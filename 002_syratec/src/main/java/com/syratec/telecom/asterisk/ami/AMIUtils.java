package com.syratec.telecom.asterisk.ami;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers of the AMI connection: action and transaction ids unique within this process, and the
 * hex form of the MD5 login key.
 */
public final class AMIUtils {

    /**
     * Seeded with the start time in ms, so the first id is that value + 1 and ids keep rising
     * within the process.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private AMIUtils() {
    }

    public static long getUniqueId() {
        return NEXT_ID.incrementAndGet();
    }

    /** A unique id with the prefix in front, for action ids such as "int-..." */
    public static String getUniqueId(String prefix) {
        // For example the prefix "act-" and id 1001 give "act-1001".
        return prefix + getUniqueId();
    }

    /** Lower-case hex of the bytes, as AMI expects the MD5 key. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0x0f drops the sign extension of negative bytes, so the byte -1 gives "ff" and
            // not an index below zero.
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
