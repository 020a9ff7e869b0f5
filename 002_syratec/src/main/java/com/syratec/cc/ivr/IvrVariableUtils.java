/*
 * Marks IVR variable values as text by wrapping them in a pair of "&&" markers, and can test for
 * and remove that wrapping. A null value stays null when escaped, and a null or empty value never
 * counts as escaped.
 */
package com.syratec.cc.ivr;

import com.syratec.util.StrUtils;

public class IvrVariableUtils {

    private static final String TEXT_VAR_MARKER = "&&";

    private IvrVariableUtils() {

    }

    public static String escapeValue(String value) {
        if (value == null) {
            return null;
        }

        return TEXT_VAR_MARKER + value + TEXT_VAR_MARKER;
    }

    public static boolean isEscapedValue(String value) {
        if (StrUtils.isEmpty(value)) {
            return false;
        }

        int firstIndex = value.indexOf(TEXT_VAR_MARKER);
        // The second marker is searched for only after the first one, so "&&" alone finds none and
        // is rejected. "&&abc&&" gives 0 and 5, which is 7 - 2, and passes. "&&&&" also passes and
        // unescapes to "".
        int lastIndex = value.indexOf(TEXT_VAR_MARKER, firstIndex + TEXT_VAR_MARKER.length());

        return firstIndex == 0 && lastIndex == value.length() - TEXT_VAR_MARKER.length();
    }

    public static String unescapeValue(String value) {
        if (isEscapedValue(value)) {
            int firstIndex = value.indexOf(TEXT_VAR_MARKER) + TEXT_VAR_MARKER.length();
            // The search starts after the opening marker and stops at the first later "&&". That
            // is the closing marker, because isEscapedValue has just confirmed it.
            int lastIndex = value.indexOf(TEXT_VAR_MARKER, firstIndex);

            return value.substring(firstIndex, lastIndex);
        }

        return value;
    }

}
