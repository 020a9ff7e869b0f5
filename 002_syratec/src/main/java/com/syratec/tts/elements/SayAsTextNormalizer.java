/*
 * Rewrites say-as dates, times and durations into fixed spoken-ready forms, picking a rewriter by
 * the say-as format value. The public normalize method looks the value up in a static map and
 * hands the text to the matching anonymous TextNormalizer. Each rewriter first matches the whole
 * text against the pattern held by its SayAsAttributeValue constant and returns the text unchanged
 * on no match. Date rewriters share composeDate, which pads parts and fills absent ones with
 * question marks. Time and duration rewriters zero-pad inline and then join the parts or fill a
 * format string.
 */
package com.syratec.tts.elements;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class SayAsTextNormalizer {
    private static final String YEAR20 = "20";
    private static final String ZERO = "0";
    private static final String DOUBLE_ZERO = "00";
    private static final String H_SIGN = "h";
    /**
     * These placeholders are exactly two and four characters long, so composeDate neither
     * zero-pads them nor prefixes the century to them.
     */
    private static final String DOUBLE_QUESTION_SING = "??";
    private static final String DOUBLE_DOUBLE_QUESTION_SING = "????";
    private static final String COLUMN_SING = ":";

    /**
     * Positional format strings: the colon form is used only when hours, minutes and seconds are
     * all present; the others spell out units.
     */
    private static final String DUR_HMS = "%1$s:%2$s:%3$s";
    private static final String DUR_HM = "%1$s hr %2$s min";
    private static final String DUR_H = "%1$s hr";
    private static final String DUR_MS = "%1$s min %2$s sec";
    private static final String DUR_M = "%1$s min";
    private static final String DUR_S = "%1$s sec";

    /**
     * Keyed by the SayAsAttributeValue constants; filled once by the static block below and only
     * read afterwards.
     */
    private static final Map<AttributeValue, TextNormalizer> NORMALIZERS = new HashMap<AttributeValue, TextNormalizer>();

    // Builds a yyyyMMdd string; missing parts are passed in as question-mark placeholders
    private static String composeDate(String year, String month, String day) {
        StringBuilder dateBuilder = new StringBuilder();

        // Only a two-character year gets the century prefix, so "24" becomes "2024" while "2024"
        // or "????" pass through as they are.
        if (year.length() == 2) {
            dateBuilder.append(YEAR20);
        }
        dateBuilder.append(year);
        // Single-digit month and day are padded to two characters so every result has a fixed
        // eight-character layout.
        if (month.length() == 1) {
            dateBuilder.append(ZERO);
        }
        dateBuilder.append(month);
        if (day.length() == 1) {
            dateBuilder.append(ZERO);
        }
        dateBuilder.append(day);
        return dateBuilder.toString();
    }

    /**
     * matches() requires the whole text to fit the pattern; group 2 is not read. Month "3", day
     * "7", year "24" yields "20240307".
     */
    private static final TextNormalizer MDY = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_MDY.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String month = matcher.group(1);
            String day = matcher.group(3);
            String year = matcher.group(4);

            return composeDate(year, month, day);
        }
    };
    /**
     * Same as the month-first rewriter but reads the day from group 1 and the month from group 3.
     */
    private static final TextNormalizer DMY = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_DMY.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String day = matcher.group(1);
            String month = matcher.group(3);
            String year = matcher.group(4);

            return composeDate(year, month, day);
        }
    };
    /**
     * Groups 2 and 3 are not read; year "2024", month "3", day "7" yields "20240307".
     */
    private static final TextNormalizer YMD = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_YMD.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String year = matcher.group(1);
            String month = matcher.group(4);
            String day = matcher.group(5);

            return composeDate(year, month, day);
        }
    };
    /**
     * The day is unknown, so month "3" and year "24" yield "202403??".
     */
    private static final TextNormalizer MY = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_MY.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String month = matcher.group(1);
            String year = matcher.group(3);

            return composeDate(year, month, DOUBLE_QUESTION_SING);
        }
    };
    /**
     * Month comes from group 4; groups 2 and 3 are not read.
     */
    private static final TextNormalizer YM = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_YM.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String year = matcher.group(1);
            String month = matcher.group(4);

            return composeDate(year, month, DOUBLE_QUESTION_SING);
        }
    };
    /**
     * The year is unknown, so month "3" and day "7" yield "????0307".
     */
    private static final TextNormalizer MD = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_MD.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String month = matcher.group(1);
            String day = matcher.group(3);

            return composeDate(DOUBLE_DOUBLE_QUESTION_SING, month, day);
        }
    };
    private static final TextNormalizer DM = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_DM.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String day = matcher.group(1);
            String month = matcher.group(3);

            return composeDate(DOUBLE_DOUBLE_QUESTION_SING, month, day);
        }
    };
    /**
     * Year "2024" yields "2024????".
     */
    private static final TextNormalizer Y = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_Y.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String year = matcher.group(1);

            return composeDate(year, DOUBLE_QUESTION_SING, DOUBLE_QUESTION_SING);
        }
    };
    /**
     * Only the day is known: day "7" yields "??????07".
     */
    private static final TextNormalizer D = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_D.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String day = matcher.group(1);

            return composeDate(DOUBLE_DOUBLE_QUESTION_SING, DOUBLE_QUESTION_SING, day);
        }
    };
    /**
     * Only the month is known: month "3" yields "????03??".
     */
    private static final TextNormalizer M = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DATE_M.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String month = matcher.group(1);

            return composeDate(DOUBLE_DOUBLE_QUESTION_SING, month, DOUBLE_QUESTION_SING);
        }
    };

    private static final TextNormalizer HMS = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.TIME_HMS.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            // The pattern has two alternatives; groups 7 to 9 come from one of them. An empty
            // group 9 means the other alternative matched, and its groups 2 to 4 must then hold
            // all three parts.
            String hours = matcher.group(7);
            String minutes = matcher.group(8);
            String seconds = matcher.group(9);

            if (seconds == null) {
                hours = matcher.group(2);
                minutes = matcher.group(3);
                seconds = matcher.group(4);
            }

            // Each part is padded to two digits and joined with colons: "9", "5", "7" yields
            // "09:05:07".
            StringBuilder timeBuilder = new StringBuilder();
            if (hours.length() == 1) {
                timeBuilder.append(ZERO);
            }
            timeBuilder.append(hours).append(COLUMN_SING);
            if (minutes.length() == 1) {
                timeBuilder.append(ZERO);
            }
            timeBuilder.append(minutes).append(COLUMN_SING);
            if (seconds.length() == 1) {
                timeBuilder.append(ZERO);
            }
            timeBuilder.append(seconds);
            return timeBuilder.toString();
        }
    };

    private static final TextNormalizer HM = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.TIME_HM.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            // The marker from group 5 is lowercased; without it, the fixed "h" is used.
            String timeSign = (matcher.group(5) != null) ? matcher.group(5).toLowerCase() : H_SIGN;
            String hours = matcher.group(7);
            String minutes = matcher.group(8);

            // As with the full time, an empty group 8 means the text matched the alternative that
            // fills groups 2 and 3.
            if (minutes == null) {
                hours = matcher.group(2);
                minutes = matcher.group(3);
            }

            // Hours and minutes are joined with no separator and the marker goes last: "9", "5"
            // with no marker yields "0905h".
            StringBuilder timeBuilder = new StringBuilder();
            if (hours.length() == 1) {
                timeBuilder.append(ZERO);
            }
            timeBuilder.append(hours);
            if (minutes.length() == 1) {
                timeBuilder.append(ZERO);
            }
            timeBuilder.append(minutes).append(timeSign);
            return timeBuilder.toString();
        }
    };

    private static final TextNormalizer H = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.TIME_H.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String timeSign = H_SIGN;
            // Group 2 set means the text matched the bare-hour alternative, which gets the fixed
            // "h". Otherwise the hour comes from group 4 and the marker from group 6, which must
            // then be present.
            String hours = matcher.group(2);

            if (hours == null) {
                hours = matcher.group(4);
                timeSign = matcher.group(6).toLowerCase();
            }

            StringBuilder timeBuilder = new StringBuilder();
            if (hours.length() == 1) {
                timeBuilder.append(ZERO);
            }
            // Minutes are always written as "00": hour "7" yields "0700h".
            timeBuilder.append(hours).append(DOUBLE_ZERO).append(timeSign);
            return timeBuilder.toString();
        }
    };

    private static final TextNormalizer DURHMS = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DURATION_HMS.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            // Hours are left unpadded; only minutes and seconds get a leading zero.
            String hours = matcher.group(1);
            String minutes = matcher.group(2);
            String seconds = matcher.group(3);

            if (minutes.length() == 1) {
                minutes = ZERO.concat(minutes);
            }
            if (seconds.length() == 1) {
                seconds = ZERO.concat(seconds);
            }

            // "1", "5", "9" yields "1:05:09".
            return String.format(DUR_HMS, hours, minutes, seconds);
        }
    };

    private static final TextNormalizer DURHM = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DURATION_HM.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String hours = matcher.group(1);
            String minutes = matcher.group(2);

            if (minutes.length() == 1) {
                minutes = ZERO.concat(minutes);
            }

            // "2", "5" yields "2 hr 05 min".
            return String.format(DUR_HM, hours, minutes);
        }
    };

    private static final TextNormalizer DURH = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DURATION_H.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            // The hour count is used as matched, so "3" yields "3 hr".
            String hours = matcher.group(1);

            return String.format(DUR_H, hours);
        }
    };

    private static final TextNormalizer DURMS = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DURATION_MS.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            String minutes = matcher.group(1);
            String seconds = matcher.group(2);

            // Both parts are padded: "5", "9" yields "05 min 09 sec".
            if (minutes.length() == 1) {
                minutes = ZERO.concat(minutes);
            }
            if (seconds.length() == 1) {
                seconds = ZERO.concat(seconds);
            }

            return String.format(DUR_MS, minutes, seconds);
        }
    };

    private static final TextNormalizer DURM = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DURATION_M.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            // No padding for a single unit: "5" yields "5 min".
            String minutes = matcher.group(1);

            return String.format(DUR_M, minutes);
        }
    };

    private static final TextNormalizer DURS = new TextNormalizer() {
        public String normalize(String text) {
            Matcher matcher = SayAsAttributeValue.DURATION_S.getPattern().matcher(text);
            if (!matcher.matches()) {
                return text;
            }
            // "9" yields "9 sec".
            String seconds = matcher.group(1);

            return String.format(DUR_S, seconds);
        }
    };


    static {
        // Static initializers run in textual order, so this block must stay below the rewriter
        // fields; placed above them, it would store nulls.
        NORMALIZERS.put(SayAsAttributeValue.DATE_MDY, MDY);
        NORMALIZERS.put(SayAsAttributeValue.DATE_DMY, DMY);
        NORMALIZERS.put(SayAsAttributeValue.DATE_YMD, YMD);
        NORMALIZERS.put(SayAsAttributeValue.DATE_MY, MY);
        NORMALIZERS.put(SayAsAttributeValue.DATE_YM, YM);
        NORMALIZERS.put(SayAsAttributeValue.DATE_MD, MD);
        NORMALIZERS.put(SayAsAttributeValue.DATE_DM, DM);
        NORMALIZERS.put(SayAsAttributeValue.DATE_D, D);
        NORMALIZERS.put(SayAsAttributeValue.DATE_M, M);
        NORMALIZERS.put(SayAsAttributeValue.DATE_Y, Y);

        NORMALIZERS.put(SayAsAttributeValue.TIME_HMS, HMS);
        NORMALIZERS.put(SayAsAttributeValue.TIME_HM, HM);
        NORMALIZERS.put(SayAsAttributeValue.TIME_H, H);

        NORMALIZERS.put(SayAsAttributeValue.DURATION_HMS, DURHMS);
        NORMALIZERS.put(SayAsAttributeValue.DURATION_HM, DURHM);
        NORMALIZERS.put(SayAsAttributeValue.DURATION_H, DURH);
        NORMALIZERS.put(SayAsAttributeValue.DURATION_MS, DURMS);
        NORMALIZERS.put(SayAsAttributeValue.DURATION_M, DURM);
        NORMALIZERS.put(SayAsAttributeValue.DURATION_S, DURS);
    }

    /**
     * Only static use is intended; the private constructor blocks instances.
     */
    private SayAsTextNormalizer() {
    }

    /**
     * An unmapped value, including null, returns the text unchanged, and so does text that the
     * chosen pattern does not fully match.
     */
    public static String normalize(String text, AttributeValue value) {
        TextNormalizer impl = NORMALIZERS.get(value);
        return (null == impl) ? text : impl.normalize(text);
    }
}
