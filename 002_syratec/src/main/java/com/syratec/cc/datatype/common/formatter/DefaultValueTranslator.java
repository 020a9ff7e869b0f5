package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads default values of date and time fields. A default is either a fixed value in the
 * database form of the type, or an offset from the current date: "field,amount" pairs joined by
 * ";", where the field is a {@link java.util.Calendar} constant (see {@link DefaultValueFormatter}).
 */
public final class DefaultValueTranslator {

    /** The calendar fields an offset may have, largest first. */
    public static final Collection<Integer> TIME_FIELDS = DefaultValueFormatter.TIME_FIELDS;

    private DefaultValueTranslator() {
    }

    /** The offset fields of a default value, or null when it is not an offset. */
    public static Map<Integer, Integer> convertToMap(String value) {
        // Null means the field has no default; it is passed on as null rather than read as an
        // empty offset.
        if (value == null) {
            return null;
        }
        Map<Integer, Integer> fields = new LinkedHashMap<Integer, Integer>();
        // Empty text is an offset with no fields, not a fixed value.
        if (value.isEmpty()) {
            return fields;
        }
        for (String pair : value.split(DefaultValueFormatter.FIELD_SEPARATOR)) {
            String[] parts = pair.split(DefaultValueFormatter.PAIR_SEPARATOR);
            // One malformed pair makes the whole text a fixed value; no partial offset is
            // returned.
            if (parts.length != 2) {
                return null;
            }
            try {
                Integer field = Integer.valueOf(parts[0].trim());
                if (!TIME_FIELDS.contains(field)) {
                    return null;
                }
                // A repeated field keeps its first position but takes the last amount.
                fields.put(field, Integer.valueOf(parts[1].trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return fields;
    }

    /**
     * A format that turns the database text of a fixed default value into the text users see, and
     * parses it back.
     */
    public static Format getFormat(CRMFieldDataType type) {
        // With no restrictions the item formatter comes back, never a set formatter. The cast only
        // passes values between this formatter's own methods.
        @SuppressWarnings("unchecked")
        final Formatter<Object> formatter = (Formatter<Object>) FormatterFactory.create(type,
                Collections.emptyList());
        return new Format() {
            private static final long serialVersionUID = 1L;

            @Override
            public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
                String text = obj == null ? null : obj.toString();
                try {
                    return toAppendTo.append(formatter.formatToUI(formatter.convertFromDB(text)));
                } catch (ValidateException e) {
                    // Text the formatter rejects is shown as it is, and null is shown as empty.
                    return toAppendTo.append(text == null ? "" : text);
                }
            }

            @Override
            public Object parseObject(String source, ParsePosition pos) {
                try {
                    String text = source.substring(pos.getIndex());
                    String result = formatter.formatToDB(formatter.convertFromUI(text));
                    // Success consumes the rest of the source. On failure the index stays put, so
                    // Format.parseObject(String) throws ParseException.
                    pos.setIndex(source.length());
                    return result;
                } catch (ValidateException e) {
                    pos.setErrorIndex(pos.getIndex());
                    return null;
                }
            }
        };
    }
}
