package com.syratec.ws.utils;

/**
 * Helpers for URI paths.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * Joins path segments with exactly one '/' between them, e.g. ("/ctx/", "/svc", "res") gives
     * "/ctx/svc/res". Null or empty segments are skipped; the first segment keeps its leading '/'
     * (or lack of it) and the last its trailing one.
     */
    public static String combinePaths(String... paths) {
        StringBuilder result = new StringBuilder();
        for (String path : paths) {
            if (path == null || path.isEmpty()) {
                continue;
            }
            // Segments that are only "/" join too, e.g. ("a", "/", "b") gives "a/b".
            if (result.length() == 0) {
                result.append(path);
                continue;
            }
            boolean endsWithSlash = result.charAt(result.length() - 1) == '/';
            boolean startsWithSlash = path.charAt(0) == '/';
            if (endsWithSlash && startsWithSlash) {
                // Only one slash is dropped, so "a/" and "//b" give "a//b".
                result.append(path, 1, path.length());
            } else if (endsWithSlash || startsWithSlash) {
                result.append(path);
            } else {
                result.append('/').append(path);
            }
        }
        // With no segments, or only null and empty ones, the result is an empty string.
        return result.toString();
    }
}
