package com.syratec.cc.interfaces;

import com.syratec.util.EmailUtils;
import com.syratec.util.InvalidEmailException;
import com.syratec.util.StrUtils;

public final class Five9AccessSettingsUtils {

    private Five9AccessSettingsUtils() {
    }

    /**
     * Formats comma- and/or semicolon-separated string of email addresses.
     * <br />
     * If at least one of the email address is an invalid email, throws an exception and does not return Null instead!
     *
     * @return formatted email address string or empty string if the input is null
     * @throws Five9AccessIncorrectSettingsException if an email address is invalid
     */
    public static String formatEmail(String email) throws Five9AccessIncorrectSettingsException {
        try {
            // Only the formatter's InvalidEmailException is translated; a null input
            // short-circuits to "" without calling the formatter.
            return email == null ? "" : EmailUtils.formatEmailsString(email, ",;");
        } catch (InvalidEmailException e) {
            throw new Five9AccessIncorrectSettingsException(Five9AccessIncorrectSettingsException.Cause.INVALID_EMAIL_ADDRESS, e);
        }
    }

    /**
     * Checks emails and date-time if any
     *
     * @throws Five9AccessIncorrectSettingsException if the settings are inconsistent
     */
    public static void checkFive9AccessSettings(final Five9AccessSettings settings) throws Five9AccessIncorrectSettingsException {
        // An email address is required only when email notification is on; the empty
        // InvalidEmailException just carries the reason code.
        if (settings.isNotifyByEmail() && StrUtils.isEmpty(settings.getEmail())) {
            throw new Five9AccessIncorrectSettingsException(
                    Five9AccessIncorrectSettingsException.Cause.INVALID_EMAIL_ADDRESS,
                    new InvalidEmailException("", InvalidEmailException.ReasonCode.INVALID_EMAIL));
        }
        // The time window is checked only in LIMITED_ACCESS mode, and equal from and to values
        // pass.
        if (settings.getAccessMode() == Five9AccessSettings.AccessMode.LIMITED_ACCESS) {
            if (settings.getToMillis() < settings.getFromMillis()) {
                throw new Five9AccessIncorrectSettingsException(
                        Five9AccessIncorrectSettingsException.Cause.DATETIME_FROM_BEFORE_TO);
            }
        }
    }

}
