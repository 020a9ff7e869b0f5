/*
 * Shortens a byte array for display by decoding at most maxWidth bytes as UTF-8 and marking any
 * cut with "...".
 */
package com.syratec.ws.admin.rest.common.api.util;

import com.syratec.junit.connect.Tested;

import java.nio.charset.StandardCharsets;

@Tested
public class ArrayUtil {
    private ArrayUtil() {}

    public static String abbreviate(byte[] bytes, int maxWidth) {
        // The null check runs before the width check, so a null array returns "" even when
        // maxWidth is below 4.
        if (bytes == null) {
            return "";
        }
        if (maxWidth < 4) {
            throw new IllegalArgumentException("Minimum abbreviation width is 4");
        }
        if (bytes.length <= maxWidth) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        // Width counts bytes, not characters: 10 bytes at maxWidth 6 keep bytes 0 to 2 plus "...",
        // six in all, which is why at least 4 is required.
        return new String(bytes, 0, maxWidth - 3, StandardCharsets.UTF_8) + "...";
    }
}
