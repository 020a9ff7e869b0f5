package com.syratec.util;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * String.format that never throws: a bad pattern gives the pattern followed by the arguments.
 */
public final class SafeFormat {

    private SafeFormat() {
    }

    public static String format(String pattern, Object... args) {
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException | NullPointerException e) {
            return pattern + " " + Arrays.toString(args);
        }
    }
}
