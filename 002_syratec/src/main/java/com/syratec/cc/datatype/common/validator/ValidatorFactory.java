/*
 * Builds a validator for one contact field from its data type, its restrictions and a phone number
 * format. create prepares two formatters once and returns a closure over them. Each validate call
 * first handles empty input and the REQUIRED restriction. It then either splits a list value into
 * items or takes the value whole, and passes each piece to validateItem. validateItem parses the
 * piece and applies the checks of the data type, reading MIN and MAX as lengths, numbers, dates or
 * milliseconds depending on that type; the first failed check ends the call with a
 * ValidateException subclass.
 */
package com.syratec.cc.datatype.common.validator;

import com.syratec.cc.datatype.common.DataTypeUtils;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.SetFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.DateAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.DateBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.DateTimeAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.DateTimeBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.EmailFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.EmptyValueException;
import com.syratec.cc.datatype.common.validator.exceptions.LongValueException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberMaxException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberMinException;
import com.syratec.cc.datatype.common.validator.exceptions.RegexpException;
import com.syratec.cc.datatype.common.validator.exceptions.StringMaxException;
import com.syratec.cc.datatype.common.validator.exceptions.StringMinException;
import com.syratec.cc.datatype.common.validator.exceptions.TimeAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.TimeBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodMaxException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodMinException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodTooBigException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Creates the validator of a contact field: it checks a value in database form against the data
 * type and the restrictions of the field.
 */
public final class ValidatorFactory {

    /** The longest text a contact field keeps. */
    public static final int MAX_STRING_LENGTH = 250;

    /** The longest time period a contact field keeps, in milliseconds. */
    public static final long MAX_TIME_PERIOD = Integer.MAX_VALUE;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private ValidatorFactory() {
    }

    /**
     * The returned validator takes text in database form. A null restrictions collection means
     * none, and the formatters built here are shared by every later validate call.
     */
    public static Validator<String, ValidateException> create(final CRMFieldDataType type,
                                                               Collection<CRMFieldRestrictionValue> restrictions,
                                                               final PhoneUtils.NumberFormat nf) {
        // Because of this copy, later changes to the caller's collection don't reach the
        // validator.
        final Collection<CRMFieldRestrictionValue> rest = restrictions == null
                ? new ArrayList<CRMFieldRestrictionValue>() : new ArrayList<CRMFieldRestrictionValue>(restrictions);
        final Formatter<?> formatter = FormatterFactory.create(type, rest, nf);
        // Built without the SET and MULTISET restrictions; validateItem uses it to parse single
        // values, whether a whole value or one list item.
        final Formatter<?> itemFormatter = FormatterFactory.create(type, withoutLists(rest), nf);
        return new Validator<String, ValidateException>() {
            @Override
            public void validate(String value) throws ValidateException {
                // Null and "" both count as empty. An empty value fails only under REQUIRED and
                // otherwise skips every other check, so MIN, MAX and REGEXP never apply to it.
                if (value == null || value.isEmpty()) {
                    if (DataTypeUtils.hasRestrictionValue(rest, CRMFieldRestrictionType.REQUIRED)) {
                        throw new EmptyValueException(value);
                    }
                    return;
                }
                // A SetFormatter means the stored value is a list: it is split into items, the
                // list as a whole is checked, and then each item is checked on its own.
                if (formatter instanceof SetFormatter) {
                    SetFormatter setFormatter = (SetFormatter) formatter;
                    Collection<String> items = setFormatter.convertFromDB(value);
                    // checks that the items are predefined ones and that only one is picked for SET
                    setFormatter.formatToDB(items);
                    // The loop stops at the first failing item, so later items are not checked.
                    for (String item : items) {
                        validateItem(type, rest, itemFormatter, nf, item);
                    }
                } else {
                    validateItem(type, rest, itemFormatter, nf, value);
                }
            }
        };
    }

    /**
     * Returns a new list in the same order with every SET and MULTISET restriction left out; the
     * input is not changed.
     */
    private static Collection<CRMFieldRestrictionValue> withoutLists(Collection<CRMFieldRestrictionValue> rest) {
        Collection<CRMFieldRestrictionValue> result = new ArrayList<CRMFieldRestrictionValue>();
        for (CRMFieldRestrictionValue r : rest) {
            if (r.getRestrictionType() != CRMFieldRestrictionType.SET && r.getRestrictionType() != CRMFieldRestrictionType.MULTISET) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * The value is parsed before the switch for every data type, and the number, date and time
     * period branches cast that result. MIN and MAX are read once, and each branch gives them its
     * own meaning.
     */
    private static void validateItem(CRMFieldDataType type, Collection<CRMFieldRestrictionValue> rest,
                                     Formatter<?> formatter, PhoneUtils.NumberFormat nf, String value)
            throws ValidateException {
        Object parsed = formatter.convertFromDB(value);
        String min = DataTypeUtils.getRestrictionValue(rest, CRMFieldRestrictionType.MIN);
        String max = DataTypeUtils.getRestrictionValue(rest, CRMFieldRestrictionType.MAX);
        switch (type) {
            case STRING:
                validateString(rest, value, min, max);
                break;
            case EMAIL:
                if (!EMAIL.matcher(value).matches()) {
                    throw new EmailFormatException(value);
                }
                validateRegexp(rest, value);
                break;
            case URL:
                URLValidator.INSTANCE.validate(value);
                validateRegexp(rest, value);
                break;
            case PHONE:
                // A new PhoneValidator is made for each value because it carries the field's
                // number format.
                new PhoneValidator(nf).validate(value);
                validateRegexp(rest, value);
                break;
            case NUMBER:
            case CURRENCY:
            case PERCENT: {
                Double number = (Double) parsed;
                // A precision or scale that is missing or not a whole number comes back from
                // toInteger as null and sets no limit.
                new NumberValidator(toInteger(DataTypeUtils.getRestrictionValue(rest, CRMFieldRestrictionType.PRECISION)),
                        toInteger(DataTypeUtils.getRestrictionValue(rest, CRMFieldRestrictionType.SCALE))).validate(number);
                // Both bounds are inclusive: with MIN "10", the value 10 passes and 9.5 throws
                // NumberMinException.
                if (min != null && !min.isEmpty() && number < Double.parseDouble(min)) {
                    throw new NumberMinException(value, Double.parseDouble(min));
                }
                if (max != null && !max.isEmpty() && number > Double.parseDouble(max)) {
                    throw new NumberMaxException(value, Double.parseDouble(max));
                }
                break;
            }
            case DATE:
            case TIME:
            case DATE_TIME: {
                Date date = (Date) parsed;
                // The bounds are parsed with the same formatter as the value, so they must be in
                // its database form. A date equal to a bound passes, because before and after are
                // strict.
                if (min != null && !min.isEmpty() && date.before((Date) formatter.convertFromDB(min))) {
                    // DATE, TIME and DATE_TIME each get their own exception type; DATE_TIME takes
                    // the last arm.
                    throw type == CRMFieldDataType.DATE ? new DateBeforeException(value, min)
                            : type == CRMFieldDataType.TIME ? new TimeBeforeException(value, min)
                            : new DateTimeBeforeException(value, min);
                }
                if (max != null && !max.isEmpty() && date.after((Date) formatter.convertFromDB(max))) {
                    throw type == CRMFieldDataType.DATE ? new DateAfterException(value, max)
                            : type == CRMFieldDataType.TIME ? new TimeAfterException(value, max)
                            : new DateTimeAfterException(value, max);
                }
                break;
            }
            case TIME_PERIOD: {
                Long period = (Long) parsed;
                // This fixed limit of 2147483647 ms, about 24.8 days, is tested before MIN and
                // MAX, so 3000000000 throws TimePeriodTooBigException even when MAX is larger.
                if (period > MAX_TIME_PERIOD) {
                    throw new TimePeriodTooBigException(value, MAX_TIME_PERIOD);
                }
                // MIN and MAX are inclusive milliseconds: with MAX "60000", 60000 passes and 60001
                // fails.
                if (min != null && !min.isEmpty() && period < Long.parseLong(min)) {
                    throw new TimePeriodMinException(value, Long.valueOf(min));
                }
                if (max != null && !max.isEmpty() && period > Long.parseLong(max)) {
                    throw new TimePeriodMaxException(value, Long.valueOf(max));
                }
                break;
            }
            default:
                break;
        }
    }

    private static void validateString(Collection<CRMFieldRestrictionValue> rest, String value, String min, String max)
            throws ValidateException {
        // The limit of 250 characters comes first, so a 251-character text throws
        // LongValueException even under a MAX of 300. MIN, MAX and REGEXP follow in that order.
        if (value.length() > MAX_STRING_LENGTH) {
            throw new LongValueException(value);
        }
        // Here MIN and MAX are lengths in chars; text that is not a whole number sets no limit.
        Integer minLength = toInteger(min);
        if (minLength != null && value.length() < minLength) {
            throw new StringMinException(value, minLength);
        }
        Integer maxLength = toInteger(max);
        if (maxLength != null && value.length() > maxLength) {
            throw new StringMaxException(value, maxLength);
        }
        validateRegexp(rest, value);
    }

    /**
     * Each REGEXP restriction must match the whole value: with "[0-9]+", "123" passes and "a123"
     * fails. A pattern that doesn't compile is reported with the same RegexpException.
     */
    private static void validateRegexp(Collection<CRMFieldRestrictionValue> rest, String value) throws ValidateException {
        for (String regexp : DataTypeUtils.getRestrictionValues(rest, CRMFieldRestrictionType.REGEXP)) {
            try {
                if (!Pattern.compile(regexp).matcher(value).matches()) {
                    throw new RegexpException(value, regexp);
                }
            } catch (PatternSyntaxException e) {
                throw new RegexpException(value, regexp);
            }
        }
    }

    /**
     * Gives null for null, blank or non-integer text, which callers read as no limit; surrounding
     * spaces are trimmed, so " 5 " gives 5.
     */
    private static Integer toInteger(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
