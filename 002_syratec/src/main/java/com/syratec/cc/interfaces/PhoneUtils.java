package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Phone number rules of a domain: E.164 or North American numbering, ANI and DNIS checks,
 * and user extension checks.
 */
public final class PhoneUtils {

    /** North American numbering: country code 1, international prefix 011, national prefix 1. */
    public static final NumberFormat DEFAULT_FORMAT = new NumberFormat(false, "1", "011", "1", false);

    /**
     * Extension lengths apply only when checkExtension is given null bounds.
     */
    private static final int MIN_EXTENSION_LENGTH = 1;
    private static final int MAX_EXTENSION_LENGTH = 10;
    private static final int NANP_NUMBER_LENGTH = 10;
    /**
     * E.164 lengths count digits only, without the leading '+'.
     */
    private static final int MAX_E164_LENGTH = 15;
    private static final int MIN_E164_LENGTH = 7;

    /**
     * Unmodifiable, so getTollFreePrefixes can hand out this shared list.
     */
    private static final List<String> TOLL_FREE_PREFIXES =
            Collections.unmodifiableList(Arrays.asList("800", "833", "844", "855", "866", "877", "888"));

    private PhoneUtils() {
    }

    /**
     * How a domain writes phone numbers: either international (E.164, with the domain's country
     * and dialing prefixes) or ten-digit North American numbers.
     */
    public static final class NumberFormat implements Serializable {

        private static final long serialVersionUID = 1L;

        private final boolean e164;
        private final String localCountryCode;
        private final String localInternationalPrefix;
        private final String localNationalPrefix;
        private final boolean localizedCRMFormat;
        private final boolean localizedConnectorsFormat;
        private final Collection<String> didLoopbackPrefixes;
        private final boolean strictValidation;
        /**
         * The only mutable setting: it is false after either constructor and is changed only by
         * setE164Only.
         */
        private boolean e164Only;

        public NumberFormat(boolean e164, String localCountryCode, String localInternationalPrefix,
                            String localNationalPrefix, boolean localizedFormat) {
            // The single localizedFormat flag is used for both CRM and connectors, with no
            // loopback prefixes and no strict validation.
            this(e164, localCountryCode, localInternationalPrefix, localNationalPrefix, localizedFormat,
                 localizedFormat, Collections.<String>emptyList(), false);
        }

        public NumberFormat(boolean e164, String localCountryCode, String localInternationalPrefix,
                            String localNationalPrefix, boolean localizedCRMFormat,
                            boolean localizedConnectorsFormat, Collection<String> didLoopbackPrefixes,
                            boolean strictValidation) {
            this.e164 = e164;
            this.localCountryCode = localCountryCode;
            this.localInternationalPrefix = localInternationalPrefix;
            this.localNationalPrefix = localNationalPrefix;
            this.localizedCRMFormat = localizedCRMFormat;
            this.localizedConnectorsFormat = localizedConnectorsFormat;
            // A null prefix list becomes empty, so Dnis.isValid can iterate it without a null
            // check.
            this.didLoopbackPrefixes = didLoopbackPrefixes == null
                    ? Collections.<String>emptyList() : didLoopbackPrefixes;
            this.strictValidation = strictValidation;
        }

        public boolean isE164() {
            return e164;
        }

        public String localCountryCode() {
            return localCountryCode;
        }

        public String localInternationalPrefix() {
            return localInternationalPrefix;
        }

        public String localNationalPrefix() {
            return localNationalPrefix;
        }

        /** True when contact records and connectors keep numbers in the local (national) form. */
        public boolean isLocalizedCRMAndConnectorsFormat() {
            // Always false outside E.164 domains, whatever the two localized flags say.
            return e164 && localizedCRMFormat && localizedConnectorsFormat;
        }

        public Collection<String> getDidLoopbackPrefixes() {
            return didLoopbackPrefixes;
        }

        public boolean isStrictValidation() {
            return strictValidation;
        }

        public boolean isE164Only() {
            return e164Only;
        }

        /** When set, local numbers are not converted: only full international numbers are accepted. */
        public void setE164Only(boolean e164Only) {
            this.e164Only = e164Only;
        }

        @Override
        public String toString() {
            return "NumberFormat{e164=" + e164 + ", countryCode=" + localCountryCode + ", internationalPrefix="
                    + localInternationalPrefix + ", nationalPrefix=" + localNationalPrefix + "}";
        }
    }

    /** Numbers that may be dialed: contact numbers, transfer destinations, speed dials. */
    public static final class Dnis {

        private Dnis() {
        }

        public static boolean isValid(String number, NumberFormat nf) {
            return isValid(number, false, nf);
        }

        /**
         * A number is valid when, after its separators are dropped, it is all digits (a leading '+'
         * allowed in E.164 domains) of a length the format accepts; allowLoopback also accepts the
         * domain's DID loopback prefixes.
         */
        public static boolean isValid(String number, boolean allowLoopback, NumberFormat nf) {
            if (number == null) {
                return false;
            }
            String digits = filterDigits(number, nf);
            if (allowLoopback) {
                // The first loopback prefix that matches decides the result, and the length rules
                // below are skipped. With prefix "99", "991234" is valid but "99" alone is not.
                for (String prefix : nf.getDidLoopbackPrefixes()) {
                    if (prefix != null && !prefix.isEmpty() && digits.startsWith(prefix)) {
                        return digits.length() > prefix.length() && isDigits(digits);
                    }
                }
            }
            if (nf.isE164()) {
                // For example, "+4930123456" has a body of 10 digits, which lies within 7 to 15.
                String body = digits.startsWith("+") ? digits.substring(1) : digits;
                return isDigits(body) && body.length() >= MIN_E164_LENGTH && body.length() <= MAX_E164_LENGTH;
            }
            // Exactly ten digits, not starting with 0 or 1. "2125550100" passes; "12125550100"
            // fails here, which is why Ani.filter strips the leading 1 first.
            return isDigits(digits) && digits.length() == NANP_NUMBER_LENGTH && digits.charAt(0) > '1';
        }

        public static boolean isValidAreaCode(String areaCode, NumberFormat nf) {
            String digits = filterDigitsOnly(areaCode, nf);
            if (nf.isE164()) {
                // Separators and letters are dropped before counting, so "(49)" counts as two
                // digits.
                return !digits.isEmpty() && digits.length() <= 5;
            }
            return digits.length() == 3 && digits.charAt(0) > '1';
        }

        /** Drops spaces, dashes, dots and brackets; keeps the digits and a leading '+'. */
        public static String filterDigits(String number, NumberFormat nf) {
            if (number == null) {
                return null;
            }
            StringBuilder out = new StringBuilder(number.length());
            String trimmed = number.trim();
            for (int i = 0; i < trimmed.length(); i++) {
                char c = trimmed.charAt(i);
                // A '+' is kept only as the first kept character and only in E.164 domains;
                // elsewhere it is dropped. "(212) 555-0100" gives "2125550100", and "+44 20" gives
                // "+4420" in E.164 but "4420" otherwise.
                if (Character.isDigit(c) || (c == '+' && out.length() == 0 && nf.isE164())) {
                    out.append(c);
                } else if (Character.isLetterOrDigit(c)) {
                    // letters are kept so that isValid rejects the number
                    out.append(c);
                }
            }
            return out.toString();
        }

        /** Keeps the digits only. */
        public static String filterDigitsOnly(String number, NumberFormat nf) {
            if (number == null) {
                return null;
            }
            StringBuilder out = new StringBuilder(number.length());
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (Character.isDigit(c)) {
                    out.append(c);
                }
            }
            return out.toString();
        }
    }

    /** Caller ids that the domain shows on outbound calls. */
    public static final class Ani {

        private Ani() {
        }

        /** Drops separators and, outside E.164 domains, a leading national prefix "1". */
        public static String filter(String ani, NumberFormat nf) {
            String digits = Dnis.filterDigits(ani, nf);
            // Only an eleven-digit number that starts with 1 loses it: "1 (212) 555-0100" gives
            // "2125550100". A null ANI stays null.
            if (digits != null && !nf.isE164() && digits.length() == NANP_NUMBER_LENGTH + 1 && digits.startsWith("1")) {
                digits = digits.substring(1);
            }
            return digits;
        }

        public static boolean isValid(String ani, NumberFormat nf) {
            try {
                check(ani, nf);
                return true;
            } catch (InvalidANIException e) {
                return false;
            }
        }

        /**
         * @throws InvalidANINumberException when the number is not a dialable number
         * @throws InvalidANIFormatException when it is a reserved number (N11 and 555 numbers)
         */
        public static void check(String ani, NumberFormat nf) throws InvalidANIException {
            String digits = filter(ani, nf);
            // Loopback prefixes are not allowed here, and a null ANI fails this check.
            if (!Dnis.isValid(digits, nf)) {
                throw new InvalidANINumberException("Invalid ANI: " + ani);
            }
            if (!nf.isE164()) {
                // Safe to slice: a valid non-E.164 number has exactly ten digits. "2125550100" is
                // rejected for its 555 exchange.
                String areaCode = digits.substring(0, 3);
                String exchange = digits.substring(3, 6);
                if (areaCode.endsWith("11") || exchange.endsWith("11") || "555".equals(exchange)) {
                    throw new InvalidANIFormatException("Reserved ANI: " + ani);
                }
            }
        }

        public static boolean isTollFree(String ani, NumberFormat nf) {
            String digits = filter(ani, nf);
            // E.164 domains never report toll-free numbers.
            if (digits == null || nf.isE164()) {
                return false;
            }
            // Looks only at the first three digits. "18005550100" becomes "8005550100" after
            // filtering and matches "800".
            return digits.length() >= 3 && TOLL_FREE_PREFIXES.contains(digits.substring(0, 3));
        }
    }

    public static List<String> getTollFreePrefixes() {
        return TOLL_FREE_PREFIXES;
    }

    /**
     * Converts a number written in the domain's local form to E.164; returns null when it cannot
     * (no digits, or letters among them).
     */
    public static String localizedToE164(String number, NumberFormat nf) {
        if (number == null) {
            return null;
        }
        String digits = Dnis.filterDigits(number, nf);
        // A number with no digits, a lone '+', or letters among the digits gives null.
        if (!isDigits(digits.startsWith("+") ? digits.substring(1) : digits)) {
            return null;
        }
        // In non-E.164 domains, in E164-only mode, or for a number with '+', the filtered number
        // is returned unchanged, '+' included.
        if (!nf.isE164() || nf.isE164Only() || digits.startsWith("+")) {
            return digits;
        }
        // The international prefix is tested before the national one, since the two may share
        // leading digits. With country code "49", international prefix "00" and national prefix
        // "0": "0044 20" gives "4420", and "030 1234" gives "49301234".
        String intl = nf.localInternationalPrefix();
        if (intl != null && !intl.isEmpty() && digits.startsWith(intl)) {
            return digits.substring(intl.length());
        }
        String national = nf.localNationalPrefix();
        if (national != null && !national.isEmpty() && digits.startsWith(national)) {
            digits = digits.substring(national.length());
        }
        return (nf.localCountryCode() == null ? "" : nf.localCountryCode()) + digits;
    }

    /** Like localizedToE164, but returns the number unchanged when it cannot convert it. */
    public static String localizedToE164Try(String number, NumberFormat nf) {
        String result = localizedToE164(number, nf);
        // When conversion fails, the original text is returned, separators and all; null stays
        // null.
        return result == null ? number : result;
    }

    /** Writes an E.164 number of the domain's own country in the local form; others stay as they are. */
    public static String e164ToLocalizedTry(String number, NumberFormat nf) {
        if (number == null || !nf.isE164()) {
            return number;
        }
        String digits = number.startsWith("+") ? number.substring(1) : number;
        String cc = nf.localCountryCode();
        // A plain prefix test: with country code "1", every number starting with 1 counts as
        // domestic. For example, "+49301234" gives "0301234" with country code "49" and national
        // prefix "0". The input is not filtered, so separators stay.
        if (cc != null && !cc.isEmpty() && digits.startsWith(cc)) {
            String national = nf.localNationalPrefix() == null ? "" : nf.localNationalPrefix();
            return national + digits.substring(cc.length());
        }
        String intl = nf.localInternationalPrefix() == null ? "" : nf.localInternationalPrefix();
        return intl + digits;
    }

    public static String checkExtension(String extension)
            throws ExtensionIncorrectFormatException, ExtensionLengthTooSmallException, ExtensionLengthTooLargeException {
        return checkExtension(extension, MIN_EXTENSION_LENGTH, MAX_EXTENSION_LENGTH);
    }

    /**
     * An extension is all digits and no shorter than minLength and no longer than maxLength;
     * returns the extension checked.
     */
    public static String checkExtension(String extension, Integer minLength, Integer maxLength)
            throws ExtensionIncorrectFormatException, ExtensionLengthTooSmallException, ExtensionLengthTooLargeException {
        // The format is checked first, so a null or empty extension is a format error, not a
        // length error.
        if (extension == null || extension.isEmpty() || !isDigits(extension)) {
            throw new ExtensionIncorrectFormatException("Extension must consist of digits: " + extension);
        }
        // Null bounds fall back to 1 and 10.
        int min = minLength == null ? MIN_EXTENSION_LENGTH : minLength;
        int max = maxLength == null ? MAX_EXTENSION_LENGTH : maxLength;
        if (extension.length() < min) {
            throw new ExtensionLengthTooSmallException("Extension is shorter than " + min + ": " + extension);
        }
        if (extension.length() > max) {
            throw new ExtensionLengthTooLargeException("Extension is longer than " + max + ": " + extension);
        }
        return extension;
    }

    private static boolean isDigits(String s) {
        // An empty string is not all digits. Character.isDigit also accepts digits of scripts
        // other than ASCII.
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
