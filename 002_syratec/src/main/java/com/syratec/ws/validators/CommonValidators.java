package com.syratec.ws.validators;

import com.syratec.validators.ObjectNameValidator;
import com.syratec.validators.exceptions.InvalidValueLengthException;
import com.syratec.ws.validators.exceptions.ValidationException;
import com.syratec.ws.validators.exceptions.ValidationException.EmptyValueException;
import com.syratec.ws.validators.exceptions.ValidationException.IncompatibleTypeException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidCharactersException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidHostNameException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidRangeException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidStringValueException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidUrlException;
import com.syratec.ws.validators.exceptions.ValidationException.LengthOutOfRangeException;
import com.syratec.ws.validators.exceptions.ValidationException.MaximumLengthException;
import com.syratec.ws.validators.exceptions.ValidationException.NoOneFlagIsSetException;
import com.syratec.ws.validators.exceptions.ValidationException.NotAllFlagsAreSetExcepton;
import com.syratec.ws.validators.exceptions.ValidationException.OneFlagAlreadySetException;
import com.syratec.ws.validators.exceptions.ValidationException.OutOfRangeException;
import com.syratec.ws.validators.exceptions.ValidationException.PatternMismatchException;
import com.syratec.ws.validators.exceptions.ValidationException.ValueRequiredException;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Collection;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * Argument checks shared by the web-service value types; each failure is thrown as the
 * {@link ValidationException} subclass that the localizer knows. Optional values (null) pass every
 * check except the not-null and not-empty ones.
 */
public class CommonValidators {

    /**
     * Both validators are built once and shared by every call. The constructor flag decides
     * whether non-latin letters pass, which checkNameString picks from the flags.
     */
    private static final ObjectNameValidator ASCII_NAME_VALIDATOR = new ObjectNameValidator(false);
    private static final ObjectNameValidator UNICODE_NAME_VALIDATOR = new ObjectNameValidator(true);

    /**
     * The class has only static members. The protected constructor leaves room for subclasses that
     * add checks.
     */
    protected CommonValidators() {
    }

    public static void checkNotNull(Object value, String valueName) throws ValidationException {
        if (value == null) {
            throw new ValueRequiredException(valueName);
        }
    }

    /**
     * Null is reported as a missing value, a blank string as an empty one.
     */
    public static void checkNotEmpty(String value, String valueName) throws ValidationException {
        checkNotNull(value, valueName);
        // A value counts as empty after trimming, so "   " fails the same way as "".
        if (value.trim().isEmpty()) {
            throw new EmptyValueException(valueName);
        }
    }

    public static void checkNotEmpty(Collection<?> value, String valueName) throws ValidationException {
        checkNotNull(value, valueName);
        // Only the size counts, so a collection that holds only null or blank items still passes.
        if (value.isEmpty()) {
            throw new EmptyValueException(valueName);
        }
    }

    public static void checkMaxLength(String value, String valueName, int maxLength) throws ValidationException {
        // Length is counted in UTF-16 chars, so a character outside the Basic Multilingual Plane
        // uses two of maxLength. A null value passes.
        if (value != null && value.length() > maxLength) {
            throw new MaximumLengthException(valueName, maxLength, value.length());
        }
    }

    /**
     * The length of a collection is its number of items.
     */
    public static void checkMaxLength(Collection<?> value, String valueName, int maxLength) throws ValidationException {
        if (value != null && value.size() > maxLength) {
            throw new MaximumLengthException(valueName, maxLength, value.size());
        }
    }

    /**
     * Null counts as length 0.
     */
    public static void checkLengthRange(String value, String valueName, int minLength, int maxLength) throws ValidationException {
        // When minLength is above 0, a null value fails and is reported with length 0.
        int length = value == null ? 0 : value.length();
        if (length < minLength || length > maxLength) {
            throw new LengthOutOfRangeException(value, valueName, length, minLength, maxLength);
        }
    }

    /**
     * Bounds are inclusive. Numbers of different classes (e.g. a float value against double
     * bounds) are compared by their double values.
     */
    @SuppressWarnings({"rawtypes"})
    public static void checkRange(Comparable value, String valueName, Comparable min, Comparable max) throws ValidationException {
        // A null value is optional and passes. A null bound leaves that side of the range open.
        if (value == null) {
            return;
        }
        if ((min != null && compare(value, min) < 0) || (max != null && compare(value, max) > 0)) {
            throw new OutOfRangeException(value, valueName, min, max);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int compare(Comparable value, Comparable bound) {
        // Mixed number classes are compared as doubles, so Integer 5 against Long 5L compares
        // equal instead of failing in compareTo. Longs beyond 2^53 lose precision on this path.
        // Any other pair of different classes goes to compareTo, which may throw
        // ClassCastException.
        if (value instanceof Number && bound instanceof Number && value.getClass() != bound.getClass()) {
            return Double.compare(((Number) value).doubleValue(), ((Number) bound).doubleValue());
        }
        return value.compareTo(bound);
    }

    /**
     * A range with a missing end is not checked; start may equal end.
     */
    public static <T extends Comparable<? super T>> void checkIsValidRange(T start, T end, String valueName) throws ValidationException {
        if (start != null && end != null && start.compareTo(end) > 0) {
            throw new InvalidRangeException(valueName, start, end);
        }
    }

    public static void checkIsValidDateRange(Calendar start, Calendar end, String valueName) throws ValidationException {
        // Calendars compare by their instant in milliseconds, so start and end may be in different
        // time zones.
        checkIsValidRange(start, end, valueName);
    }

    /**
     * Checks an object name with the default name rules, allowing non-latin letters when the flags
     * say so.
     */
    public static void checkNameString(String value, String valueName, ValidationFlags flags) throws ValidationException {
        // Null flags select the ASCII rules.
        boolean unicode = flags != null && flags.isUnicode();
        checkNameString(value, valueName, unicode ? UNICODE_NAME_VALIDATOR : ASCII_NAME_VALIDATOR);
    }

    /**
     * Null is a missing value; the name validator's own faults are turned into the web-service
     * validation exceptions.
     */
    public static void checkNameString(String value, String valueName, ObjectNameValidator validator) throws ValidationException {
        checkNotNull(value, valueName);
        try {
            // Only the three validator faults below are mapped. Any other exception from validate
            // passes through unchanged.
            validator.validate(value);
        } catch (com.syratec.validators.exceptions.EmptyValueException e) {
            throw new EmptyValueException(valueName);
        } catch (InvalidValueLengthException e) {
            // The limit comes from the validator and the actual length from the value.
            throw new MaximumLengthException(valueName, e.getMaxLength(), value.length());
        } catch (com.syratec.validators.exceptions.InvalidCharactersException e) {
            throw new InvalidCharactersException(value, valueName, e.getInvalidCharsStr());
        }
    }

    public static void checkPattern(String value, String valueName, String pattern) throws ValidationException {
        if (value == null) {
            return;
        }
        boolean matches;
        try {
            // matches needs the whole string to match: pattern "\\d+" rejects "12a". The pattern
            // is compiled again on every call.
            matches = value.matches(pattern);
        } catch (PatternSyntaxException e) {
            // A pattern that does not compile counts as a mismatch and is reported with the value.
            matches = false;
        }
        if (!matches) {
            throw new PatternMismatchException(value, valueName, pattern);
        }
    }

    public static void checkIsValidEmail(String value, String valueName) throws ValidationException {
        // An empty string passes like null; only a non-empty value is checked.
        if (value != null && !value.isEmpty() && !EmailValidator.getInstance().isValid(value)) {
            throw new InvalidStringValueException(value, valueName);
        }
    }

    public static void checkIsUrlValid(String value, String valueName) throws ValidationException {
        if (value == null || value.isEmpty()) {
            return;
        }
        try {
            new URL(value);
        } catch (MalformedURLException e) {
            throw new InvalidUrlException(value, valueName, e.getMessage());
        }
    }

    /**
     * The host must resolve from this server.
     */
    public static void checkHostResolve(String host, String valueName) throws ValidationException {
        if (host == null || host.isEmpty()) {
            return;
        }
        try {
            // A host name is looked up in DNS, which may block the request. An IP literal is only
            // checked for format.
            InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            throw new InvalidHostNameException(host, valueName);
        }
    }

    public static int safeIntegerParse(String value, String valueName) throws ValidationException {
        checkNotNull(value, valueName);
        try {
            // Surrounding blanks are allowed. A number outside the int range, such as
            // "2147483648", throws NumberFormatException and is reported as an invalid value.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new InvalidStringValueException(value, valueName);
        }
    }

    /**
     * Only "true" and "false" are accepted, in any case and with surrounding blanks.
     */
    public static void isValidBooleanString(String value, String valueName) throws ValidationException {
        checkNotNull(value, valueName);
        String trimmed = value.trim();
        // The value is only checked here; callers parse it themselves.
        if (!"true".equalsIgnoreCase(trimmed) && !"false".equalsIgnoreCase(trimmed)) {
            throw new InvalidStringValueException(value, valueName);
        }
    }

    /**
     * An enum value that JAXB could not map arrives as null, so null is reported as missing.
     */
    public static <E extends Enum<E>> void checkIsEnumValid(E value, String valueName, Class<E> enumClass) throws ValidationException {
        checkNotNull(value, valueName);
        // isInstance catches raw-typed callers that pass a value of another enum.
        if (!enumClass.isInstance(value)) {
            throw new IncompatibleTypeException(value.getClass(), valueName, enumClass);
        }
    }

    public static <E extends Enum<E>> void checkIsEnumSetValid(Collection<E> values, String valueName, Class<E> enumClass) throws ValidationException {
        if (values == null) {
            return;
        }
        for (E value : values) {
            // A null element fails as a missing value, while a null collection has already passed
            // above.
            checkIsEnumValid(value, valueName, enumClass);
        }
    }

    /**
     * Every listed bit must be set.
     */
    public static void checkAllFlagsSet(boolean[] flags, String message, int[] bits) throws ValidationException {
        // An empty bits list passes. A bit index outside the array counts as unset.
        for (int bit : bits) {
            if (!isSet(flags, bit)) {
                throw new NotAllFlagsAreSetExcepton(flags, bits, message);
            }
        }
    }

    /**
     * At least one of the listed bits must be set.
     */
    public static void checkAnyFlagSet(boolean[] flags, String message, int[] bits) throws ValidationException {
        // An empty bits list always fails here.
        if (countSet(flags, bits) == 0) {
            throw new NoOneFlagIsSetException(flags, bits, message);
        }
    }

    /**
     * Exactly one of the listed bits of the flags word must be set.
     */
    public static void checkOnlyOneFlagSet(long flags, String message, int[] bits) throws ValidationException {
        // Bit i of the word becomes flagArray[i]; for example, flags 5 (binary 101) sets indexes 0
        // and 2.
        boolean[] flagArray = new boolean[Long.SIZE];
        for (int i = 0; i < Long.SIZE; i++) {
            flagArray[i] = (flags & (1L << i)) != 0;
        }
        // With flags 5, bits {0, 2} give a count of 2 and bits {1} give 0. A repeated bit is
        // counted each time it is listed, so bits {0, 0} with bit 0 set also give 2.
        int count = countSet(flagArray, bits);
        if (count == 0) {
            throw new NoOneFlagIsSetException(flagArray, bits, message);
        }
        if (count > 1) {
            throw new OneFlagAlreadySetException(flagArray, bits, message);
        }
    }

    private static int countSet(boolean[] flags, int[] bits) {
        int count = 0;
        for (int bit : bits) {
            if (isSet(flags, bit)) {
                count++;
            }
        }
        return count;
    }

    private static boolean isSet(boolean[] flags, int bit) {
        // Null flags or an out-of-range bit read as unset instead of throwing.
        return flags != null && bit >= 0 && bit < flags.length && flags[bit];
    }
}
