package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.InvalidNumberException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Numbers, currencies and percents: kept as plain decimal text, shown with grouping and the
 * field's number of digits after the decimal point.
 */
public class NumberFormatter extends Formatter<Double> {

    private final Integer scale;
    private final String prefix;
    private final String suffix;

    /**
     * @param scale the digits shown after the decimal point, or null to show them as stored
     * @param prefix text shown before the number (e.g. a currency sign), or null
     * @param suffix text shown after the number (e.g. "%"), or null
     */
    public NumberFormatter(Integer scale, String prefix, String suffix) {
        this.scale = scale;
        // Null prefix and suffix become empty, so later checks need no null tests.
        this.prefix = prefix == null ? "" : prefix;
        this.suffix = suffix == null ? "" : suffix;
    }

    /** The number without trailing zeros after the decimal point, e.g. 1.50 gives "1.5". */
    public static String formatWithoutZeros(Double value) {
        if (value == null) {
            return "";
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1". toPlainString
        // writes 100.0 as "100", not "1E+2".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    @Override
    public Double convertFromDB(String dbValue) throws ValidateException {
        if (isEmpty(dbValue)) {
            return null;
        }
        try {
            return Double.valueOf(dbValue.trim());
        } catch (NumberFormatException e) {
            throw new InvalidNumberException(dbValue);
        }
    }

    @Override
    public String formatToDB(Double value) throws ValidateException {
        if (value == null) {
            return null;
        }
        // NaN and infinity have no decimal text and are rejected.
        if (value.isNaN() || value.isInfinite()) {
            throw new InvalidNumberException(value);
        }
        return formatWithoutZeros(value);
    }

    @Override
    public Double convertFromUI(String uiValue) throws ValidateException {
        if (isEmpty(uiValue)) {
            return null;
        }
        String text = uiValue.trim();
        // Prefix and suffix are optional on input, so "$12.5" and "12.5" both give 12.5.
        if (!prefix.isEmpty() && text.startsWith(prefix)) {
            text = text.substring(prefix.length()).trim();
        }
        if (!suffix.isEmpty() && text.endsWith(suffix)) {
            text = text.substring(0, text.length() - suffix.length()).trim();
        }
        ParsePosition position = new ParsePosition(0);
        Number number = uiFormat().parse(text, position);
        // parse stops at the first character it cannot use. Requiring the end rejects trailing
        // text such as "12abc".
        if (number == null || position.getIndex() != text.length()) {
            throw new InvalidNumberException(uiValue);
        }
        // The value is not rounded to the scale here; only formatToUI applies it.
        return number.doubleValue();
    }

    @Override
    public String formatToUI(Double value) {
        if (value == null) {
            return "";
        }
        return prefix + uiFormat().format(value) + suffix;
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }

    private DecimalFormat uiFormat() {
        // US symbols fix "." as the decimal point and "," for grouping, whatever the default
        // locale.
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        if (scale == null) {
            format.setMaximumFractionDigits(340);
        } else {
            // With scale 2, 1234.5 shows as "1,234.50".
            format.setMinimumFractionDigits(scale);
            format.setMaximumFractionDigits(scale);
        }
        return format;
    }
}
