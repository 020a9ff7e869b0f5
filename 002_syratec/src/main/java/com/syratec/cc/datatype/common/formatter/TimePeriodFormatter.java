/*
 * Converts time-period fields between a millisecond count, kept as decimal text in the database,
 * and text written in a display pattern. getMiliseconds and format both scan the pattern from left
 * to right with fieldAt, treating hh, mm, ss and SSS as fields and any other character as a
 * literal. Parsing builds a regex from the pattern, while formatting fills in zero-padded numbers.
 * The first field of a pattern is unbounded, so "mm:ss" can show 62 minutes.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.InvalidTimePeriodException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodIncorrectFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time periods: kept as a number of milliseconds, shown in a pattern of the fields hh (hours,
 * any number of digits), mm (minutes), ss (seconds) and SSS (milliseconds), e.g. "hh:mm:ss".
 */
public class TimePeriodFormatter extends Formatter<Long> {

    public static final String DEFAULT_FORMAT = "hh:mm:ss.SSS";

    /**
     * FIELDS and MILLIS are parallel arrays: indexes 0 to 3 are hours, minutes, seconds and
     * milliseconds, each paired with its length in milliseconds.
     */
    private static final String[] FIELDS = {"hh", "mm", "ss", "SSS"};
    private static final long[] MILLIS = {3600000L, 60000L, 1000L, 1L};

    private final String format;

    public TimePeriodFormatter(String format) {
        // A null or empty pattern falls back to DEFAULT_FORMAT, so format is never null.
        this.format = format == null || format.isEmpty() ? DEFAULT_FORMAT : format;
    }

    public String getFormat() {
        return format;
    }

    /**
     * The milliseconds of a period written in the given pattern.
     *
     * @throws ValidateException when the value does not match the pattern
     */
    public static Long getMiliseconds(String value, String format) throws ValidateException {
        if (value == null || format == null) {
            throw new InvalidTimePeriodException(value);
        }
        List<Integer> fields = new ArrayList<Integer>();
        StringBuilder regex = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            int field = fieldAt(format, i);
            if (field >= 0) {
                // hh, and a first field other than SSS, take any number of digits; SSS takes one
                // to three and other fields take one or two. E.g. "hh:mm:ss.SSS" gives (\d+),
                // quoted ":", (\d{1,2}), quoted ":", (\d{1,2}), quoted ".", (\d{1,3}).
                regex.append(field == 0 || (fields.isEmpty() && field < 3) ? "(\\d+)" : field == 3 ? "(\\d{1,3})" : "(\\d{1,2})");
                fields.add(field);
                i += FIELDS[field].length();
            } else {
                // Literals are quoted, so pattern characters like "." match only themselves and
                // not any character.
                regex.append(Pattern.quote(String.valueOf(format.charAt(i))));
                i++;
            }
        }
        // The whole trimmed value must match, so extra text before or after the period fails.
        Matcher matcher = Pattern.compile(regex.toString()).matcher(value.trim());
        if (!matcher.matches()) {
            throw new InvalidTimePeriodException(value);
        }
        long millis = 0;
        for (int g = 0; g < fields.size(); g++) {
            int field = fields.get(g);
            long amount = Long.parseLong(matcher.group(g + 1));
            if (field == 3) {
                // "5" after a decimal point is 500 ms
                String digits = matcher.group(g + 1);
                // SSS digits are right-padded to three before parsing, so "5" is 500 ms and "05"
                // is 50 ms.
                amount = Long.parseLong((digits + "00").substring(0, 3));
            } else if (field > 0 && g > 0 && amount > 59) {
                throw new InvalidTimePeriodException(value);
            }
            // E.g. "1:02:03.5" in the default pattern gives 3600000 + 120000 + 3000 + 500 =
            // 3723500.
            millis += amount * MILLIS[field];
        }
        return millis;
    }

    /** The period written in the given pattern; the largest field of the pattern takes the rest. */
    public static String format(long millis, String format) {
        StringBuilder result = new StringBuilder();
        // Works on the absolute value and adds the sign at the end, so -1500 in "ss.SSS" gives
        // "-01.500".
        long rest = Math.abs(millis);
        boolean first = true;
        int i = 0;
        while (i < format.length()) {
            int field = fieldAt(format, i);
            if (field >= 0) {
                // The first field takes the whole quotient, and later fields wrap at 60, or at
                // 1000 for SSS. E.g. 3723500 in "hh:mm:ss.SSS" gives 1, 2, 3 and 500, shown as
                // "01:02:03.500", while "mm:ss" gives "62:03".
                long amount = first ? rest / MILLIS[field] : (rest / MILLIS[field]) % (field == 3 ? 1000 : 60);
                if (first) {
                    rest = rest % MILLIS[field];
                    first = false;
                } else {
                    rest = rest - amount * MILLIS[field];
                }
                String text = String.valueOf(amount);
                int width = field == 3 ? 3 : 2;
                // Padding to two digits, or three for SSS, only lengthens a number; a larger first
                // field, such as 123 hours, is kept whole.
                while (text.length() < width) {
                    text = "0" + text;
                }
                result.append(text);
                i += FIELDS[field].length();
            } else {
                result.append(format.charAt(i));
                i++;
            }
        }
        return millis < 0 ? "-" + result : result.toString();
    }

    /**
     * Returns the FIELDS index of the field starting at index, or -1 for a literal; matching is
     * case-sensitive, so "HH" or "SS" are read as literal text.
     */
    private static int fieldAt(String format, int index) {
        for (int f = FIELDS.length - 1; f >= 0; f--) {
            if (format.startsWith(FIELDS[f], index)) {
                return f;
            }
        }
        return -1;
    }

    @Override
    public Long convertFromDB(String dbValue) throws ValidateException {
        if (isEmpty(dbValue)) {
            return null;
        }
        try {
            // Stored periods are plain millisecond counts; non-numeric text throws
            // TimePeriodIncorrectFormatException.
            return Long.valueOf(dbValue.trim());
        } catch (NumberFormatException e) {
            throw new TimePeriodIncorrectFormatException(dbValue);
        }
    }

    @Override
    public String formatToDB(Long value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Long convertFromUI(String uiValue) throws ValidateException {
        // Blank input gives null; any other input must match this field's pattern.
        return isEmpty(uiValue) ? null : getMiliseconds(uiValue, format);
    }

    @Override
    public String formatToUI(Long value) {
        return value == null ? "" : format(value, format);
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }
}
