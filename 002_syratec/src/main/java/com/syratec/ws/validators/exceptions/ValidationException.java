/*
 * Defines the checked exceptions a validator raises, one nested subclass per kind of failure, all
 * sharing the abstract base that records the offending value, its name and a
 * ValidatorExceptionType tag. Each subclass constructor builds two texts: an English one from its
 * own DEFAULT_MESSAGE via defaultMessage, handed to Exception as getMessage, and a localized one,
 * mostly from an ExceptionMessages pattern via localizedMessage, stored through
 * setLocalizedMessage after super returns. Both go through MessageFormat, so {n} slots are filled
 * by argument position and a doubled single quote prints as one quote. The flag-related exceptions
 * share a private base that turns a boolean array into a list of 0/1 bytes and uses that list as
 * the stored value.
 */
package com.syratec.ws.validators.exceptions;

import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ValueNames;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Root class of exceptions related to
 * validation process
 */
public abstract class ValidationException extends Exception{

    private final String valueName;
    private final Object value;
    private final ValidatorExceptionType type;
    /**
     * Not final because subclasses can only set it after the super call, which must come first; it
     * stays null until setLocalizedMessage runs.
     */
    private String localizedMessage;

    public ValidationException(Object value, String valueName,
                               String message, ValidatorExceptionType type) {
        super(message);
        this.valueName = valueName;
        this.value = value;
        this.type = type;
    }

    /**
     * Name of value (or property)
     */
    public String getValueName() { return valueName; }

    /**
     * Value associated with exceptional situation
     */
    public Object getValue() { return value; }
    public ValidatorExceptionType getType() { return type; }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    /**
     * Returns the stored field rather than falling back to getMessage, so the result is null for
     * any subclass whose constructor never calls setLocalizedMessage.
     */
    @Override
    public String getLocalizedMessage() {
        return localizedMessage;
    }

    /**
     * A null pattern yields an empty string instead of reaching MessageFormat; for example pattern
     * "{0} is bad" with argument port gives "port is bad".
     */
    public static String localizedMessage(final String message, Object ... args) {
        return message != null ? MessageFormat.format(message, args) : "";
    }

    /**
     * Unlike localizedMessage, the pattern is not checked for null. Numeric arguments are
     * formatted with the default locale, so 1500 may print as 1,500.
     */
    public static String defaultMessage(final String format, Object ... args) {
        return MessageFormat.format(format, args);
    }

    /**
     * Carries a caller-supplied pattern; the same pattern and args produce both getMessage and
     * getLocalizedMessage, so braces and single quotes in it are interpreted by MessageFormat.
     */
    public static class CustomValidatorException extends ValidationException {

        private final Object[] args;

        public CustomValidatorException(Object value, final String valueName,
                                        final String message, Object ... args) {
            super(value, valueName, defaultMessage(message, args), ValidatorExceptionType.CustomFault);
            this.args = args;
            setLocalizedMessage(localizedMessage(message, args));
        }

        /**
         * Delegates with value and name null and an empty args array, so a message without
         * placeholders or quotes comes back unchanged.
         */
        public CustomValidatorException(final String message) {
            this(null, null, message);
        }

        public Object[] getArgs() { return args; }
    }

    /**
     * Bounds are kept as Object, so any type can be reported through its toString. Example: value
     * 15, name port, min 1, max 10 gives Value "15" of "port" is out of range [1 - 10].
     */
    public static class OutOfRangeException extends ValidationException {

        private static final String DEFAULT_MESSAGE = "Value \"{1}\" of \"{0}\" is out of range [{2} - {3}]";

        private final Object maxValue;
        private final Object minValue;

        public OutOfRangeException(Object value, String valueName, Object min, Object max) {
            super(value, valueName, defaultMessage(DEFAULT_MESSAGE, valueName, value, min, max), ValidatorExceptionType.OutOfRange);
            this.minValue = min;
            this.maxValue = max;
            // The localized pattern receives name, value, min and max in the same order as the
            // default message, so ExceptionMessages.VALUE_OUT_OF_RANGE must use {0} to {3} the
            // same way.
            setLocalizedMessage(localizedMessage(ExceptionMessages.VALUE_OUT_OF_RANGE, valueName, value, minValue, maxValue));
        }


        public Object getMinValue() {
            return minValue;
        }

        public Object getMaxValue() {
            return maxValue;
        }
    }

    public static class PatternMismatchException extends ValidationException {

        /**
         * The doubled quote is MessageFormat's escape for a single quote and prints as doesn't.
         */
        private static final String DEFAULT_MESSAGE = "\"{0}\" with value {1} doesn''t match pattern \"{2}\"";


        private final String pattern;

        public PatternMismatchException(String value, String valueName, String pattern) {
            super(value, valueName, defaultMessage(DEFAULT_MESSAGE, valueName, value, pattern), ValidatorExceptionType.PatternMismath);
            this.pattern = pattern;
            setLocalizedMessage(localizedMessage(ExceptionMessages.PATTERN_MISMATCH, valueName, value, pattern));
        }

        /**
         * Narrows the return type; the cast holds because the only constructor takes the value as
         * a String.
         */
        public String getValue() {
            return (String)super.getValue();
        }

        public String getPattern() { return pattern; }
    }

    public static class ValueRequiredException extends ValidationException {

        private static final String DEFAULT_MESSAGE = "\"{0}\" is required, but is \"null\"";



        /**
         * The stored value is null, since the failure is the absence of a value; only the name
         * reaches the messages.
         */
        public ValueRequiredException(String valueName) {
            super(null, valueName, defaultMessage(DEFAULT_MESSAGE, valueName), ValidatorExceptionType.NullValue);
            setLocalizedMessage(localizedMessage(ExceptionMessages.VALUE_IS_NULL, valueName));
        }
    }

    public static class EmptyValueException extends ValidationException {

        private static final String DEFAULT_MESSAGE = "Value of \"{0}\" must be not empty";


        /**
         * The empty value itself is not kept; only the name is stored and printed.
         */
        public EmptyValueException(String valueName) {
            super(null, valueName, defaultMessage(DEFAULT_MESSAGE, valueName), ValidatorExceptionType.EmptyString);
            setLocalizedMessage(localizedMessage(ExceptionMessages.VALUE_IS_EMPTY, valueName));
        }

    }

    public static class LengthOutOfRangeException extends ValidationException {

        /**
         * Placeholder {0} receives the value name, not the value; the value is stored but not
         * printed. Example: name login, length 40, range 3 to 20 gives Value "login" length 40 is
         * out of range [ 3 - 20 ].
         */
        private static final String DEFAULT_MESSAGE = "Value \"{0}\" length {1} is out of range [ {2} - {3} ]";


        private final int length;
        private final int maxValue;
        private final int minValue;


        public LengthOutOfRangeException(Object value, String valueName, int length, int min, int max) {
            super(value, valueName, defaultMessage(DEFAULT_MESSAGE, valueName, length, min, max),
                                ValidatorExceptionType.LengthOutOfRange);
            this.length = length;
            this.maxValue = max;
            this.minValue = min;
            setLocalizedMessage(localizedMessage(ExceptionMessages.LENGTH_OUT_OF_RANGE, valueName, length, minValue, maxValue));
        }

        public int getLength() {
            return length;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMinValue() {
            return minValue;
        }


    }

    /**
     * Shared base for the flag exceptions: the stored value is the flags as a list of 0/1 bytes
     * under the fixed name ValueNames.FLAGS, and bits holds the bit numbers that the messages
     * print.
     */
    private static class FlagsException extends ValidationException {
        private final int[] bits;

        /**
         * Maps each flag to 1 or 0 in order; flags must not be null. Example: {true, false, true}
         * becomes [1, 0, 1], which is also how the list prints inside messages.
         */
        protected static List<Byte> toBitsList(boolean[] flags) {
            List<Byte> bits = new ArrayList<>();
            for (boolean flag : flags) {
                bits.add(Byte.valueOf((byte)(flag ? 1 : 0)));
            }
            return bits;
        }

        public FlagsException(boolean[] flags, int[] bits,
                                 String message,
                                 ValidatorExceptionType type) {
            // toBitsList is static so it can run inside the super call, before the instance
            // exists.
            super(toBitsList(flags), ValueNames.FLAGS, message, type);
            this.bits = bits;
        }

        public int[] getBits() {
            return this.bits;
        }

        /**
         * The unchecked cast holds because the constructor stores the list built by toBitsList.
         */
        public List<Byte> getValue() {
            return (List<Byte>) super.getValue();
        }
    }



    /**
     * Unlike most subclasses, the localized message is the caller's text used verbatim, without
     * MessageFormat. Example: flags {false, true} and bits {0, 2} give For flags value "[0, 1]" no
     * one of bits [0, 2] is set.
     */
    public static class NoOneFlagIsSetException extends FlagsException {

        private static final String DEFAULT_MESSAGE = "For flags value \"{0}\" no one of bits {1} is set";

        public NoOneFlagIsSetException(boolean[] flags, int[] bits, String message) {
            super(flags, bits, defaultMessage(DEFAULT_MESSAGE, toBitsList(flags), Arrays.toString(bits)),
                    ValidatorExceptionType.NoOneFlagSet);
            setLocalizedMessage(message);
        }
    }

    /**
     * Same layout as NoOneFlagIsSetException; only the English text and the type tag differ, and
     * the caller's message is again used verbatim.
     */
    public static class NotAllFlagsAreSetExcepton extends FlagsException {
        private static final String DEFAULT_MESSAGE = "For flags value \"{0}\" not all of bits {1} is set";

        public NotAllFlagsAreSetExcepton(boolean[] flags, int[] bits, String message) {
            super(flags, bits, defaultMessage(DEFAULT_MESSAGE, toBitsList(flags), Arrays.toString(bits)),
                    ValidatorExceptionType.NotAllFlagsSet);
            setLocalizedMessage(message);
        }
    }

    /**
     * Same layout as the other flag exceptions, tagged OneFlagsSet, with the caller's message used
     * verbatim as the localized text.
     */
    public static class OneFlagAlreadySetException extends FlagsException {
        private static final String DEFAULT_MESSAGE = "For flags value \"{0}\" only one of the bits {1} should be set";
        public OneFlagAlreadySetException(boolean[] flags, int[] bits, String message) {
            super(flags,bits, defaultMessage(DEFAULT_MESSAGE, toBitsList(flags), Arrays.toString(bits)),
                    ValidatorExceptionType.OneFlagsSet);
            setLocalizedMessage(message);
        }
    }

    /**
     * The stored value is the actual Class, which getActualClass casts back. Class arguments print
     * through toString, for example class java.lang.String.
     */
    public static class IncompatibleTypeException extends ValidationException {

        private static final String DEFAULT_MESSAGE = "Type of {0} should be subclassed from {1}, but is {2}";

        private final Class<?> desiredClass;

        public IncompatibleTypeException(Class<?> actualClass, String valueName, Class<?> desiredClass) {
            // The constructor takes the actual class first, but both messages take name, desired
            // class, then actual class.
            super(actualClass, valueName, defaultMessage(DEFAULT_MESSAGE,
                            valueName, desiredClass, actualClass),
                        ValidatorExceptionType.IncompatibleType);
            this.desiredClass = desiredClass;
            setLocalizedMessage(localizedMessage(ExceptionMessages.INCOMPATIBLE_TYPE,
                                                        valueName, desiredClass, actualClass));
        }

        public Class<?> getDesiredClass() { return desiredClass; }
        public Class<?> getActualClass() { return (Class<?>)getValue(); }
    }

    public static class EmptyCSVDataHeaderException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "CSV Data ({0}) has empty header";

        public EmptyCSVDataHeaderException(String valueName) {
            super(null, valueName, defaultMessage(DEFAULT_MESSAGE, valueName), ValidatorExceptionType.EmptyCSVDataHeader);
            setLocalizedMessage(localizedMessage(ExceptionMessages.CSV_EMPTY_HEADER, valueName));
        }
    }

    public static class NotPrintableCharacterException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "Parameter \"{0}\" contains non-printable character \"0x{1}\"";

        /**
         * The code point is kept, boxed, as the value and printed in hex without leading zeros, so
         * 31 gives "0x1f" and 7 gives "0x7".
         */
        public NotPrintableCharacterException(int value, String valueName) {
            super(value, valueName, defaultMessage(DEFAULT_MESSAGE, valueName, Integer.toHexString(value)),
                    ValidatorExceptionType.NoPrintableCharacter);
            setLocalizedMessage(localizedMessage(ExceptionMessages.NON_PRINTABLE_CHARACTER, valueName, Integer.toHexString(value)));
        }
    }

    public static class InvalidStringValueException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "String value \"{1}\" of parameter \"{0}\" is invalid";

        public InvalidStringValueException(String value, String valueName) {
            // The value goes through CommonUtils.escapeFormatChars before being used as a message
            // argument, while the raw string is what getValue returns.
            super(value, valueName,
                  defaultMessage(DEFAULT_MESSAGE, valueName, CommonUtils.escapeFormatChars(value)),
                    ValidatorExceptionType.InvalidStringValue
              );
            setLocalizedMessage(localizedMessage(ExceptionMessages.INVALID_STRING_VALUE,
                                        valueName, CommonUtils.escapeFormatChars(value)));
        }
    }

    public static class InvalidHostNameException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "Invalid host name \"{1}\" of parameter \"{0}\"";

        public InvalidHostNameException(String value, String valueName) {
            // Shares the InvalidStringValue type tag with InvalidStringValueException, so only the
            // exception class distinguishes the two.
            super(value, valueName,
                  defaultMessage(DEFAULT_MESSAGE, valueName, CommonUtils.escapeFormatChars(value)),
                    ValidatorExceptionType.InvalidStringValue
              );

            setLocalizedMessage(localizedMessage(ExceptionMessages.INVALID_HOST_NAME,
                                                        valueName, CommonUtils.escapeFormatChars(value)));
        }
    }

    public static class InvalidCharactersException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "Parameter \"{0}\" (\"{1}\") contains one of invalid character: {2}";

        private final String invalidChars;

        /**
         * The value is passed through escapeFormatChars, but invalidChars is inserted into both
         * messages as given.
         */
        public InvalidCharactersException(String value, String valueName, String invalidChars) {
            super(value, valueName, defaultMessage(DEFAULT_MESSAGE, valueName,
                                   CommonUtils.escapeFormatChars(value), invalidChars),
                                            ValidatorExceptionType.InvalidCharacter
            );
            setLocalizedMessage(localizedMessage(ExceptionMessages.INVALID_CHARACTER,
                                    valueName, CommonUtils.escapeFormatChars(value),
                                                        invalidChars)
                    );

            this.invalidChars = invalidChars;
        }

        public String getInvalidChars() { return this.invalidChars; }
    }

    public static class EmptyDataSourceExcepton extends ValidationException {

        private static final String DEFAULT_MESSAGE = "Data source for parameter \"{0}\" is empty or unreadable";

        public EmptyDataSourceExcepton(String valueName) {
            super(null, valueName, defaultMessage(DEFAULT_MESSAGE, valueName),
                    ValidatorExceptionType.EmptyDataSource
                 );
            setLocalizedMessage(localizedMessage(ExceptionMessages.EMPTY_DATA_SOURCE, valueName));
        }
    }

    public static class NoSeparatorInDataException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "There is no separator \"{1}\" in data for parameter \"{0}\"";
        /**
         * No localized message is set here, so getLocalizedMessage returns null for this exception
         * and the stored value is null.
         */
        public NoSeparatorInDataException(String valueName, String separator) {
            super(null, valueName, defaultMessage(DEFAULT_MESSAGE, valueName, separator),
                    ValidatorExceptionType.NoSeparatorInData);
        }
    }

    public static class DataSourceException extends ValidationException {
        private static final String DEFAULT_MESSAGE = "Access error occured while \"{0}\" validation";
        public DataSourceException(String valueName) {
            super(null, valueName, defaultMessage(DEFAULT_MESSAGE, valueName),
                    ValidatorExceptionType.DataSource
                    );
            setLocalizedMessage(localizedMessage(ExceptionMessages.DATA_SOURCE_FAULT, valueName));
        }
    }

    public static class InvalidRangeException extends ValidationException {

        private final Object start;
        private final Object end;

        private static final String DEFAULT_MESSAGE = "Invalid range [{1} - {2}] for parameter {0}";

        public InvalidRangeException(String valueName, Object start, Object end) {
            // The stored value is the pair rendered as text, for example start 5 and end 2 give "5
            // - 2", while getStart and getEnd return the original objects.
            super(String.format("%s - %s", start, end), valueName,
                        defaultMessage(DEFAULT_MESSAGE, valueName, start, end), ValidatorExceptionType.InvalidRange
                    );
            setLocalizedMessage(localizedMessage(ExceptionMessages.INVALID_RANGE, valueName, start, end));
            this.start = start;
            this.end = end;
        }

        public Object getStart() { return this.start; }
        public Object getEnd() { return this.end; }
    }

    public static class MaximumLengthException extends ValidationException {
        private final long maxLength;

        private static final String DEFAULT_MESSAGE = "Value \"{0}\" has length ({1}) greater than maximum - {2}";

        /**
         * Parameters arrive as maxLen then length, but the messages take length before maxLen.
         * Example: name body, maxLen 100, length 250 gives Value "body" has length (250) greater
         * than maximum - 100.
         */
        public MaximumLengthException(String valueName, long maxLen, long length) {
            super(new Long(length), valueName,
                    defaultMessage(DEFAULT_MESSAGE, valueName, length, maxLen),
                    ValidatorExceptionType.MaxLengthExceeded);
            setLocalizedMessage(localizedMessage(ExceptionMessages.MAX_LENGTH_EXCEEDED,
                                                        valueName, length, maxLen));
            this.maxLength = maxLen;
        }

        public long getMaxLength() {
            return this.maxLength;
        }

    }

    public static class InvalidBooleanStringException extends ValidationException {

        /**
         * Here {0} is the value and {1} the name, the reverse of most messages in this file, and
         * the localized pattern receives the same order.
         */
        private static final String DEFAULT_MESSAGE = "Value \"{0}\" of parameter \"{1}\" is not valid boolean string.";

        public InvalidBooleanStringException(final String value, String valueName) {
            super(value, valueName,
                    defaultMessage(DEFAULT_MESSAGE, value, valueName),
                    ValidatorExceptionType.InvalidBooleanString
                );
            setLocalizedMessage(localizedMessage(ExceptionMessages.INVALID_BOOLEAN_STR, value, valueName));
        }
    }

    public static class InvalidUrlException extends ValidationException {

        private static final String DEFAULT_MESSAGE = "Url parameter \"{0}\" ({1}) is invalid: \"{2}\"";

        private final String reason;

        public InvalidUrlException(final String value, String valueName, final String reason) {
            super(value, valueName,
                  defaultMessage(DEFAULT_MESSAGE, valueName, value, reason),
                  ValidatorExceptionType.InvalidUrl
                );
            // The localized text is built from the same English DEFAULT_MESSAGE and arguments, so
            // both messages come out identical.
            setLocalizedMessage(localizedMessage(DEFAULT_MESSAGE, valueName, value, reason));
            this.reason = reason;
        }

        public String getReason() { return reason; }
    }

}
