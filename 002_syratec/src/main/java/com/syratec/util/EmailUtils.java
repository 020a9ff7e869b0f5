package com.syratec.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks and splits e-mail address lists.
 */
public final class EmailUtils {

    /**
     * Longest address allowed (RFC 5321 path limit less the angle brackets).
     */
    public static final int MAX_EMAIL_LENGTH = 254;

    private EmailUtils() {
    }

    /**
     * The addresses in the text, split at any of the separator characters, trimmed; empty parts
     * are dropped.
     */
    public static List<String> splitEmails(String emails, String separators) {
        List<String> result = new ArrayList<String>();
        if (emails == null) {
            return result;
        }
        for (String part : emails.split("[" + Pattern.quote(separators) + "]")) {
            String email = part.trim();
            if (!email.isEmpty()) {
                result.add(email);
            }
        }
        return result;
    }

    /**
     * @throws InvalidEmailException when the address is too long or not of the form name@domain
     */
    public static void checkEmailValidity(String email) throws InvalidEmailException {
        // Length is checked first, so an over-long address reports EMAIL_TOO_LONG rather than
        // INVALID_EMAIL.
        if (email != null && email.length() > MAX_EMAIL_LENGTH) {
            throw new InvalidEmailException(email, InvalidEmailException.ReasonCode.EMAIL_TOO_LONG);
        }
        if (!NetUtils.isEMailValid(email)) {
            throw new InvalidEmailException(email, InvalidEmailException.ReasonCode.INVALID_EMAIL);
        }
    }

    /**
     * Checks every address of the list and gives it back joined by ",".
     */
    public static String formatEmailsString(String emails, String separators) throws InvalidEmailException {
        StringBuilder sb = new StringBuilder();
        for (String email : splitEmails(emails, separators)) {
            // The first invalid address throws and nothing is returned. Null or blank input gives
            // "".
            checkEmailValidity(email);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(email);
        }
        return sb.toString();
    }
}
