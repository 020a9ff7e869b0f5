/*
 * Matches with a recursive scan. Literal, '_' and escaped characters advance pattern and text
 * together, while a '%' tries every remaining text position for the rest of the pattern. Case
 * folding, when asked, is done once on both strings beforehand.
 */
package com.syratec.util;

/**
 * Matches text against an SQL LIKE pattern: "%" is any run of characters, "_" is one character,
 * and a backslash makes the next character literal.
 */
public final class SqlLikeParser {

    private SqlLikeParser() {
    }

    public static boolean match(boolean ignoreCase, String pattern, String text) {
        // A null pattern or text never matches.
        if (pattern == null || text == null) {
            return false;
        }
        if (ignoreCase) {
            pattern = pattern.toLowerCase();
            text = text.toLowerCase();
        }
        return match(pattern, 0, text, 0);
    }

    private static boolean match(String p, int pi, String t, int ti) {
        while (pi < p.length()) {
            char c = p.charAt(pi);
            if (c == '%') {
                // A run of '%' acts as one, which avoids repeating the same recursive tries.
                while (pi < p.length() && p.charAt(pi) == '%') {
                    pi++;
                }
                if (pi == p.length()) {
                    return true;
                }
                // k may equal t.length(), so '%' can match an empty tail. Example: "a%b" on "axb"
                // tries "b" at text position 1 (fails), then at 2 (matches).
                for (int k = ti; k <= t.length(); k++) {
                    if (match(p, pi, t, k)) {
                        return true;
                    }
                }
                return false;
            }
            if (ti >= t.length()) {
                return false;
            }
            if (c == '_') {
                pi++;
                ti++;
                continue;
            }
            // A trailing backslash with nothing after it is matched as a literal backslash.
            if (c == '\\' && pi + 1 < p.length()) {
                pi++;
                c = p.charAt(pi);
            }
            if (c != t.charAt(ti)) {
                return false;
            }
            pi++;
            ti++;
        }
        // The pattern is used up, so this succeeds only if the text is used up as well.
        return ti == t.length();
    }
}
