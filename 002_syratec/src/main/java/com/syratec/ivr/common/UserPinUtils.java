package com.syratec.ivr.common;

import java.util.regex.Pattern;

/**
 * Rules for the PIN with which a user reaches the voicemail box from the IVR.
 */
public final class UserPinUtils {

    public static final int MIN_PIN_LENGTH = 4;
    public static final int MAX_PIN_LENGTH = 10;

    /**
     * matches() below requires the whole string to fit, so "1234" passes while "12a4" or eleven
     * digits fail.
     */
    private static final Pattern PIN_PATTERN = Pattern.compile("[0-9]{" + MIN_PIN_LENGTH + "," + MAX_PIN_LENGTH + "}");

    private UserPinUtils() {
    }

    /**
     * A PIN is typed on a keypad, so it is 4 to 10 digits.
     */
    public static boolean isPinValid(String pin) {
        // Null is rejected here instead of reaching the matcher.
        return pin != null && PIN_PATTERN.matcher(pin).matches();
    }
}
