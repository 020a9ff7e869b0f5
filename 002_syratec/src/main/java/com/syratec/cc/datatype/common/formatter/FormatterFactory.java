/*
 * Builds the Formatter for a contact field. The data type picks the item formatter, and
 * restriction values supply the number scale, currency symbol, date and time display formats and
 * time-period pattern. A SET or MULTISET restriction wraps that formatter in a SetFormatter
 * holding the list's item values. The static date helpers hand out fresh non-lenient
 * SimpleDateFormat instances in the fixed database patterns, by default in the GMT zone the values
 * are kept in. Both shorter create overloads call the five-argument one, which fills in the
 * default date-time visitor when none is given.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.DataTypeUtils;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Creates the formatter of a contact field from its data type and restrictions.
 */
public final class FormatterFactory {

    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";
    public static final String DEFAULT_TIME_PATTERN = "HH:mm:ss.SSS";
    /**
     * The combined pattern is the date pattern, one space, then the time pattern, with
     * milliseconds always written as three digits.
     */
    public static final String DEFAULT_DATE_TIME_PATTERN = DEFAULT_DATE_PATTERN + " " + DEFAULT_TIME_PATTERN;

    /** Dates and times are kept in this zone. */
    public static final TimeZone DB_TIME_ZONE = TimeZone.getTimeZone("GMT");

    /**
     * All members are static, so no instance is ever made.
     */
    private FormatterFactory() {
    }

    /** The default date format, in the zone the values are kept in. */
    public static DateFormat getDefaultDateFormat() {
        // A fixed zone makes parsing and formatting stored values independent of the JVM default
        // zone.
        return newFormat(DEFAULT_DATE_PATTERN, DB_TIME_ZONE);
    }

    /** The default date format, in the local time zone. */
    public static DateFormat getDefaultDateFormatLocalTz() {
        // TimeZone.getDefault() is read on each call, so a later change of the JVM default zone
        // affects only formats made after it.
        return newFormat(DEFAULT_DATE_PATTERN, TimeZone.getDefault());
    }

    public static DateFormat getDefaultDateTimeFormat() {
        return newFormat(DEFAULT_DATE_TIME_PATTERN, DB_TIME_ZONE);
    }

    public static DateFormat getDefaultTimeFormat() {
        return newFormat(DEFAULT_TIME_PATTERN, DB_TIME_ZONE);
    }

    /** The database format of DATE, TIME or DATE_TIME values. */
    public static DateFormat getDefaultFormat(CRMFieldDataType type) {
        // Only the three date and time types have a database pattern; any other type throws
        // IllegalArgumentException rather than returning null.
        switch (type) {
            case DATE:
                return getDefaultDateFormat();
            case TIME:
                return getDefaultTimeFormat();
            case DATE_TIME:
                return getDefaultDateTimeFormat();
            default:
                throw new IllegalArgumentException("not a date or time type: " + type);
        }
    }

    public static Formatter<?> create(CRMFieldDataType type, Collection<CRMFieldRestrictionValue> restrictions) {
        // Passes no display time zone, the default date-time visitor and no phone number format.
        return create(type, restrictions, null, null, null);
    }

    public static Formatter<?> create(CRMFieldDataType type, Collection<CRMFieldRestrictionValue> restrictions,
                                      PhoneUtils.NumberFormat nf) {
        return create(type, restrictions, null, null, nf);
    }

    /**
     * @param timeZone the zone in which dates with times are shown; null for the zone they are kept in
     * @param visitor builds the display formats of dates and times; null for the default one
     * @param nf the phone number format, for PHONE fields
     */
    public static Formatter<?> create(CRMFieldDataType type, Collection<CRMFieldRestrictionValue> restrictions,
                                      TimeZone timeZone, DateTimeFormatterVisitor visitor, PhoneUtils.NumberFormat nf) {
        // The visitor default is applied here, so createItemFormatter never gets a null visitor; a
        // null timeZone is passed on as is.
        Formatter<?> itemFormatter = createItemFormatter(type, restrictions, timeZone,
                visitor == null ? DateTimeFormatterVisitor.getInstance() : visitor, nf);
        // MULTISET is checked first, so when both restrictions exist the field allows several
        // picks and the MULTISET values are used.
        boolean multiple = DataTypeUtils.hasRestrictionValue(restrictions, CRMFieldRestrictionType.MULTISET);
        if (multiple || DataTypeUtils.hasRestrictionValue(restrictions, CRMFieldRestrictionType.SET)) {
            List<String> items = new ArrayList<String>();
            for (String item : DataTypeUtils.getRestrictionValues(restrictions,
                    multiple ? CRMFieldRestrictionType.MULTISET : CRMFieldRestrictionType.SET)) {
                // Each restriction text is read as a SetItem and only its value is kept, e.g.
                // "7;2;1;Red" gives "Red"; these are the database texts SetFormatter checks picks
                // against.
                items.add(SetItem.createFromDB(item).getValue());
            }
            return new SetFormatter(itemFormatter, items, multiple);
        }
        return itemFormatter;
    }

    private static Formatter<?> createItemFormatter(CRMFieldDataType type, Collection<CRMFieldRestrictionValue> restrictions,
                                                    TimeZone timeZone, DateTimeFormatterVisitor visitor,
                                                    PhoneUtils.NumberFormat nf) {
        switch (type) {
            case NUMBER:
                // NUMBER has neither prefix nor suffix; PERCENT differs only by showing "%" after
                // the number, and CURRENCY shows its symbol before it.
                return new NumberFormatter(getScale(restrictions), null, null);
            case PERCENT:
                return new NumberFormatter(getScale(restrictions), null, "%");
            case CURRENCY:
                return new NumberFormatter(getScale(restrictions), getCurrencySymbol(restrictions), null);
            case DATE:
            case TIME:
            case DATE_TIME:
                // The visitor builds the display format from the DATE_FORMAT and TIME_FORMAT
                // restriction values and the display time zone.
                return new DateFormatter(type, visitor.getFormat(type,
                        DataTypeUtils.getRestrictionValue(restrictions, CRMFieldRestrictionType.DATE_FORMAT),
                        DataTypeUtils.getRestrictionValue(restrictions, CRMFieldRestrictionType.TIME_FORMAT), timeZone));
            case BOOLEAN:
                return BooleanFormatter.INSTANCE;
            case PHONE:
                return new PhoneFormatter(nf);
            case TIME_PERIOD:
                return new TimePeriodFormatter(
                        DataTypeUtils.getRestrictionValue(restrictions, CRMFieldRestrictionType.TIME_PERIOD_FORMAT));
            case STRING:
            case EMAIL:
            case URL:
            // Any type not listed above, like the text types, falls back to the shared
            // StringFormatter that keeps values unchanged.
            default:
                return StringFormatter.INSTANCE;
        }
    }

    private static Integer getScale(Collection<CRMFieldRestrictionValue> restrictions) {
        String scale = DataTypeUtils.getRestrictionValue(restrictions, CRMFieldRestrictionType.SCALE);
        // A missing, blank or non-integer SCALE gives null, which NumberFormatter takes as showing
        // the digits as stored; e.g. " 2 " gives 2.
        if (scale == null || scale.trim().isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(scale.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String getCurrencySymbol(Collection<CRMFieldRestrictionValue> restrictions) {
        String code = DataTypeUtils.getRestrictionValue(restrictions, CRMFieldRestrictionType.CURRENCY_TYPE);
        if (code == null || code.isEmpty()) {
            return null;
        }
        try {
            // The code is read as an ISO 4217 currency code, in any letter case, and its symbol
            // for Locale.US is shown, e.g. "usd" gives "$".
            return Currency.getInstance(code.trim().toUpperCase(Locale.US)).getSymbol(Locale.US);
        } catch (IllegalArgumentException e) {
            // An unknown code is shown as written, so a restriction holding a symbol or free text
            // still appears before the number.
            return code;
        }
    }

    private static DateFormat newFormat(String pattern, TimeZone timeZone) {
        // Each call makes a new SimpleDateFormat, since that class keeps mutable parse state and
        // is not meant to be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        // Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        return format;
    }
}
