package com.syratec.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class StrUtils {

    /**
     * Line width used by {@link #wrapText(String)}.
     */
    public static final int DEFAULT_WRAP_WIDTH = 80;

    private StrUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a no-break space counts as content.
        return s == null || s.trim().isEmpty();
    }

    /**
     * The string, or "" for null.
     */
    public static String nonNullStr(String s) {
        return s == null ? "" : s;
    }

    /**
     * The string, or the default value for null.
     */
    public static String nonNullStr(String s, String defaultValue) {
        return s == null ? defaultValue : s;
    }

    /**
     * The string, or null when it is null or empty.
     */
    public static String nullStr(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /**
     * The text without the characters that start or end HTML markup ('<' and '>'), so it cannot
     * turn a Swing label into HTML.
     */
    public static String htmlClean(String s) {
        // For example, "<html>x" becomes "htmlx".
        return s == null ? null : s.replace("<", "").replace(">", "");
    }

    /**
     * The trimmed string, or null when it is null or blank.
     */
    public static String nullTrimStr(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        return t.isEmpty() ? null : t;
    }

    /**
     * The trimmed string; null stays null.
     */
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static String valueOf(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(Object s1, Object s2) {
        // For non-strings, the equals of the first argument decides.
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Compares with nulls first.
     */
    public static int compare(String s1, String s2) {
        if (s1 == s2) {
            return 0;
        }
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        // Orders by UTF-16 char values, so every uppercase ASCII letter comes before every
        // lowercase one.
        return s1.compareTo(s2);
    }

    /**
     * Compares ignoring case, with nulls first.
     */
    public static int compareIgnoreCase(String s1, String s2) {
        if (s1 == s2) {
            return 0;
        }
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        return s1.compareToIgnoreCase(s2);
    }

    public static boolean isASCII(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            // Any char above 127 fails; null and "" count as ASCII.
            if (s.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cuts the string to maxLength characters, the suffix included, and ends it with the suffix.
     */
    public static String crop(String s, int maxLength, String suffix) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        // crop("abcdefgh", 5, "...") gives "ab...". When the suffix is longer than maxLength, keep
        // is 0 and the result is the suffix alone.
        int keep = Math.max(0, maxLength - suffix.length());
        return s.substring(0, keep) + suffix;
    }

    /**
     * When the text is longer than maxLength, only its first cutLength characters are kept.
     */
    public static String truncateText(String s, int maxLength, int cutLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        // With maxLength 10 and cutLength 7, a 12-character text becomes 7 characters and a
        // 10-character text is unchanged.
        return s.substring(0, Math.min(cutLength, s.length()));
    }

    public static String join(Collection<?> items, String separator) {
        // items must not be null.
        return join(items.iterator(), separator);
    }

    public static String join(Iterator<?> it, String separator) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            // A null item is appended as "null".
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Splits by the regular expression, trims each part and drops the empty ones.
     */
    public static List<String> splitAndTrim(String s, String separatorRegExp) {
        List<String> result = new ArrayList<String>();
        if (s == null) {
            return result;
        }
        // split already drops trailing empty parts; the check removes leading and blank ones.
        for (String part : s.split(separatorRegExp)) {
            String t = part.trim();
            if (!t.isEmpty()) {
                result.add(t);
            }
        }
        return result;
    }

    public static String replaceLineTerminators(String s, String replacement) {
        // "\r\n" is listed first so that a CRLF becomes one replacement, not two.
        return s == null ? null : s.replaceAll("\r\n|\r|\n", replacement);
    }

    /**
     * The prefix followed by the lowest index from 1 that makes a name not yet in the collection.
     */
    public static String generateIndexedString(String prefix, Collection<String> existing) {
        // Ends after at most size + 1 tries: with "a1" and "a2" present, prefix "a" gives "a3".
        for (int i = 1;; i++) {
            String candidate = prefix + i;
            if (existing == null || !existing.contains(candidate)) {
                return candidate;
            }
        }
    }

    /**
     * "[a, b, c ... (N total)]": at most maxItems items of the collection, for log lines.
     */
    public static String collectionToInfoString(Collection<?> items, int maxItems) {
        if (items == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        int i = 0;
        for (Object item : items) {
            // With maxItems 2, [a, b, c] gives "[a, b ... (3 total)]". A negative maxItems never
            // matches, so every item is listed.
            if (i == maxItems) {
                sb.append(" ... (").append(items.size()).append(" total)");
                break;
            }
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(item);
            i++;
        }
        return sb.append(']').toString();
    }

    /**
     * Keeps only the digits of a phone number, and a plus sign when it is the first character
     * that is not blank; null stays null.
     */
    public static String filterDigitsAllowPlusPrefix(String s) {
        if (s == null) {
            return null;
        }
        String trimmed = s.trim();
        StringBuilder sb = new StringBuilder(trimmed.length());
        // The plus is kept only as the first character after trimming, and later plus signs are
        // dropped: " +49 (30) 123" gives "+4930123".
        if (trimmed.startsWith("+")) {
            sb.append('+');
        }
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String urlEncode(String s) {
        try {
            // Form encoding: a space becomes "+", not "%20".
            return s == null ? null : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM.
            throw new IllegalStateException(e);
        }
    }

    public static String[] wrapText(String text) {
        return wrapText(text, DEFAULT_WRAP_WIDTH);
    }

    /**
     * Wraps at the default width; when keepLineBreaks is set, the text's own line breaks start
     * new lines too.
     */
    public static String[] wrapText(String text, boolean keepLineBreaks) {
        if (!keepLineBreaks || text == null) {
            // Without keepLineBreaks, line breaks become spaces and the text wraps as one
            // paragraph.
            return wrapText(text == null ? null : replaceLineTerminators(text, " "), DEFAULT_WRAP_WIDTH);
        }
        List<String> lines = new ArrayList<String>();
        // Limit -1 keeps trailing empty strings, so blank lines, even a final one, stay as empty
        // lines.
        for (String paragraph : text.split("\r\n|\r|\n", -1)) {
            for (String line : wrapText(paragraph, DEFAULT_WRAP_WIDTH)) {
                lines.add(line);
            }
        }
        return lines.toArray(new String[0]);
    }

    /**
     * Breaks the text into lines of at most width characters, at spaces where possible.
     */
    public static String[] wrapText(String text, int width) {
        if (text == null) {
            return new String[0];
        }
        List<String> lines = new ArrayList<String>();
        String rest = text;
        while (rest.length() > width) {
            // A space at or before index width leaves a line of at most width characters before
            // it.
            int cut = rest.lastIndexOf(' ', width);
            // With no space, or only one at index 0, the word is cut hard at width.
            if (cut <= 0) {
                cut = width;
            }
            // Trimming drops the breaking space, so a line can be shorter than the cut.
            lines.add(rest.substring(0, cut).trim());
            rest = rest.substring(cut).trim();
        }
        // The last line can be empty: "" gives one empty line, while null gives none.
        lines.add(rest);
        return lines.toArray(new String[0]);
    }
}
