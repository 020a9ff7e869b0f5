package com.syratec.util;

/**
 * Unchecked casts in one place, so callers need no @SuppressWarnings.
 */
public final class CastUtils {

    private CastUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // Nothing is checked here; a wrong type fails later, where the result is used.
        return (T) obj;
    }
}
