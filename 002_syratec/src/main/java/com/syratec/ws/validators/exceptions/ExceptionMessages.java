/*
 * Message templates in java.text.MessageFormat pattern syntax, where {n} marks the n-th argument
 * and a doubled single quote prints one apostrophe. Only INVALID_URL is final; the rest are public
 * static fields any code can reassign. Callers must supply arguments in each template's own
 * placeholder order, which is not the same for every template.
 */
package com.syratec.ws.validators.exceptions;

public class ExceptionMessages {
    public static final transient String NAME = "ExceptionMessages";

    /**
     * {0} is the parameter name, {1} a second detail about it and {2} the offending value.
     */
    public static final String INVALID_URL = "Url parameter \"{0}\" ({1}) is invalid: \"{2}\"";
    public static String VALUE_IS_NULL = "\"{0}\" is required, but is \"null\"";
    /**
     * {0} is the name and {1} the value, so "lines", 5, 1, 4 gives: Value 5 of "lines" is out of
     * range [1 - 4].
     */
    public static String VALUE_OUT_OF_RANGE = "Value {1} of \"{0}\" is out of range [{2} - {3}]";
    /**
     * The doubled quote prints as one, giving: doesn't match pattern.
     */
    public static String PATTERN_MISMATCH = "\"{0}\" with value {1} doesn''t match pattern \"{2}\"";
    public static String VALUE_IS_EMPTY = "'Value of \"{0}\" must be not empty";
    public static String LENGTH_OUT_OF_RANGE = "Value \"{0}\" length {1} is out of range [ {2} - {3} ]";
    public static String INCOMPATIBLE_TYPE = "Type of {0} should be sub-classed from {1}, but is {2}";
    public static String CSV_EMPTY_HEADER = "CSV Data ({0}) has empty header";
    /**
     * The template already prints "0x", so {1} should be the character's hex digits alone.
     */
    public static String NON_PRINTABLE_CHARACTER = "Parameter \"{0}\" contains non-printable character \"0x{1}\"";
    public static String INVALID_STRING_VALUE = "String value \"{1}\" of parameter \"{0}\" is invalid";
    public static String EMPTY_DATA_SOURCE = "Data source for parameter \"{0}\" is empty or unreadable";
    public static String DATA_SOURCE_FAULT = "Access error occurred while \"{0}\" validation";
    /**
     * LocalizedValidator raises this when a collection argument holds a null item.
     */
    public static String ARGUMENT_COLLECTION_HAS_NULL =  "Argument \"{0}\" is collection,  contains null item";
    /**
     * The bounds are {1} and {2}, and the parameter name {0} comes after them in the text.
     */
    public static String INVALID_RANGE = "Invalid range [{1} - {2}] for parameter {0}";
    public static String MAX_LENGTH_EXCEEDED = "Value \"{0}\" has length ({1}) greater than maximum - {2}";
    public static String INVALID_CHARACTER = "Parameter \"{0}\" (\"{1}\") contains one of invalid character: {2}";
    /**
     * {1} is the host and {0} the parameter name, though the host appears first in the text.
     */
    public static String INVALID_HOST_NAME = "Invalid host name \"{1}\" of parameter \"{0}\"";
    /**
     * Here {0} is the value and {1} the parameter name, the reverse of most generic templates
     * above.
     */
    public static String INVALID_BOOLEAN_STR = "Value \"{0}\" of parameter \"{1}\" is not valid boolean string.";

    // campaign
    public static String CAMPAIGN_TYPE_NOT_SET = "Campaign type is not set";
    /**
     * The campaign messages are fixed text apart from CAMPAIGN_INVALID_MODE, whose {0} is the
     * mode.
     */
    public static String CAMPAIGN_TRAINING_MODE_ONLY_FOR_OUTBOUND = "training mode is available only for outbound campaigns";
    public static String CAMPAIGN_INVALID_MODE = "Invalid campaign mode \"{0}\"";

    // contact validators
    public static String INVALID_PHONE_NUMBER = "Invalid phone number: \"{1}\". Phone number should contain the following characters only: digits space # * - ( ) +";
    /**
     * The phone number templates use no placeholders except INVALID_PHONE_NUMBER, which prints
     * only {1}, so a name passed as {0} never appears.
     */
    public static String INVALID_INTERNATIONAL_NUMBER_LEN = "Length of international number should be no more than 16 digits";
    public static String INVALID_PHONE_NUMBER_LEN = "Length of number should be 10 digits or start with '011' (international number) and be at lease 4 digits";

    // user validators
    public static String USER_MUST_ABLE_TO_SEE_ONE_TAB = "Supervisor must be able to view at least one tab";
    /**
     * The user rule messages are fixed sentences that take no arguments.
     */
    public static String USER_CANT_REJECT_CALLS = "User should be permitted to configure auto-answer settings before he can reject ringing calls";
    public static String USER_CANT_DELETE_VMAIL = "User should be permitted to process voice mail before he can delete it";
    public static String USER_CANT_MONITOR_CALLS = "User should be permitted to view agents before he can monitor calls";
    public static String USER_CANT_CONTROL_CAMPAINGS = "User should be permitted to view campaigns before he can manage them";
    public static String USER_SKILL_LEVEL_MUST_BE_POSITIVE = "User's skill level should be greater than 0";
    public static String USER_WITH_DEFAULT_PASSWORD_CANT_CHANGE_IT = "You can't assign default password for user which can't change it";
    public static String USER_WITH_DEFAULT_PASSWORD_MUST_CHANGE_IT = "User with default password must change it";

    // schedules
    public static String SUM_SCHEDULE_CANNOT_BE_RUN = "Schedules with current time settings can not be run";
}
