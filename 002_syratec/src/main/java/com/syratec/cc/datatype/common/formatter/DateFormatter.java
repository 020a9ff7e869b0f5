/*
 * Converts date, time and date-with-time values between Date and text in two forms: the default
 * database format for the type, taken from FormatterFactory, and the display format given by the
 * caller. Both directions share one parse routine, which requires the whole trimmed text to be
 * consumed and picks the exception kind from the type.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.InvalidDateException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidDateTimeException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidTimeException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Dates, times and dates with times: kept in the default database form of their type, shown in
 * the display format of the field.
 */
public class DateFormatter extends Formatter<Date> {

    private final CRMFieldDataType type;
    private final DateFormat dbFormat;
    private final DateFormat uiFormat;

    /**
     * @param type DATE, TIME or DATE_TIME
     * @param uiFormat the display format
     */
    public DateFormatter(CRMFieldDataType type, DateFormat uiFormat) {
        this.type = type;
        this.dbFormat = FormatterFactory.getDefaultFormat(type);
        this.uiFormat = uiFormat;
    }

    public CRMFieldDataType getType() {
        return type;
    }

    @Override
    public Date convertFromDB(String dbValue) throws ValidateException {
        return parse(dbFormat, dbValue);
    }

    @Override
    public String formatToDB(Date value) {
        if (value == null) {
            return null;
        }
        // DateFormat objects are not safe for concurrent use, so each format and parse here locks
        // the format object it uses.
        synchronized (dbFormat) {
            return dbFormat.format(value);
        }
    }

    @Override
    public Date convertFromUI(String uiValue) throws ValidateException {
        return parse(uiFormat, uiValue);
    }

    @Override
    public String formatToUI(Date value) {
        if (value == null) {
            return "";
        }
        synchronized (uiFormat) {
            return uiFormat.format(value);
        }
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }

    private Date parse(DateFormat format, String text) throws ValidateException {
        if (isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        ParsePosition position = new ParsePosition(0);
        Date date;
        synchronized (format) {
            date = format.parse(value, position);
        }
        // Parsing stops at the first character it cannot use, so a null result or an index short
        // of the text length rejects the input; e.g. "12:30 x" under a time pattern stops before "
        // x" and fails.
        if (date == null || position.getIndex() != value.length()) {
            switch (type) {
                case DATE:
                    throw new InvalidDateException(text);
                case TIME:
                    throw new InvalidTimeException(text);
                // Any type other than DATE and TIME, including DATE_TIME, reports a date-time
                // failure.
                default:
                    throw new InvalidDateTimeException(text);
            }
        }
        return date;
    }
}
