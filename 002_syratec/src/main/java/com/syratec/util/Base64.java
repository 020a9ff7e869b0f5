package com.syratec.util;

/**
 * Standard Base64 text of byte arrays; decoding also accepts the MIME form with line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        // No line breaks are written.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * @throws IllegalArgumentException when the text is not Base64
     */
    public static byte[] decode(String text) {
        // Line breaks and other characters outside the Base64 alphabet are skipped.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
