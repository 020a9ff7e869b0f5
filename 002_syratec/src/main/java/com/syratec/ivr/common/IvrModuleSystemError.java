/*
 * Catalogues the system errors an IVR module can report, each pairing a numeric error code, a
 * one-byte persistent value and a readable description. A static map, built once from values(),
 * lets callers turn an error code back into its constant, test whether a code is known, or check
 * for success. Error codes and persistent values are separate numbering schemes. For example,
 * FAILED_TO_CONNECT has code 1103 but persistent value 3, and the constants are not declared in
 * code order.
 */
package com.syratec.ivr.common;

import java.util.HashMap;
import java.util.Map;

public enum IvrModuleSystemError implements IvrModuleError {
    /**
     * SUCCESS is the only constant with code 0, and isSuccess compares against it.
     */
    SUCCESS(0, (byte) 0, "Success"),
    SYSTEM_ERR(1001, (byte) 1, "System error"),
    TTS_ERROR(1002, (byte) 21, "TTS server hardware or connection error"),
    TTS_OUT_OF_LICENSE(1003, (byte)22, "Maximum TTS licenses already in use"),
    INVALID_RESPONSE(1101, (byte) 4, "Invalid response from server"),
    MALFORMED_URL(1102, (byte) 5, "Malformed URL"),
    FAILED_TO_CONNECT(1103, (byte) 3, "Failed to connect to server"),
    REQUEST_TOO_BIG(1104, (byte)39, "Size of request to Web server exceeds limit"),
    AUTH_PROFILE_NOT_FOUND(1105, (byte)47, "Auth Profile does not exist"),
    JS_EXECUTION_TIMEOUT(1106, (byte)48, "JS Function execution times out"),
    SECURE_VARS_IN_URL_ENCODED_PARAMS(1107, (byte)49, "Secure variables are used in URL encoded parameters"),
    SECURE_VARS_IN_HTTP_REQUEST(1108, (byte)50, "HTTP requests cannot use secure variables"),
    INVALID_USER_INPUT(1050, (byte) 6, "Invalid user input"),
    NO_USER_INPUT(1051, (byte) 7, "No user input"),
    VARIABLE_ERROR(1100, (byte) 8, "Incorrect operation with variable"),
    CANT_ASSIGN_ARGUMENTS(1150, (byte) 9, "Could not assign arguments while calling foreign script"),
    CRM_RECORD_NOT_FOUND(1200, (byte) 10, "Contact Record for given conditions does not exist"),
    CRM_NOT_UNIQUE(1201, (byte) 11, "More than one Contact Record found for given condition"),
    CRM_ADVANCED_CRITERIA_TOO_WIDE(1203, (byte)24, "Contact Record lookup returned too many records"),
    DB_REQUEST_TIMEDOUT(1204, (byte) 36, "Database request is timed out"),

    CRM_IS_NOT_SELECTED(1202, (byte) 12, "Contact Record is not selected"),
    CRM_RECORD_ALREADY_EXISTS(1250, (byte) 13, "Cannot add Contact Record as it already exists in DB"),
    CRM_FIELD_VALUE_INCORRECT(1251, (byte) 14, "Value of Contact field is incorrect"),
    INVALID_VALUE_IN_CONDITION(1300, (byte) 2, "Failed to calculate condition with given invalid arguments"),
    ANSMACH_UNDEFINED(1400, (byte)15, "Could not determine answering machine state"),
    FAX_DETECTED(1401, (byte) 16, "Fax detected"),
    INVALID_NUMBER(1500, (byte) 17, "Invalid number specified"),
    NO_CHANNEL_AVAILABLE(1501, (byte)26, "No free channel is available to make a call"),
    PROMPT_DOESNOT_EXIST(1600, (byte) 18, "Invalid prompt name"),
    ANSWERMACHINE_DETECTION_IN_PROGRESS(1601, (byte)25, "Cannot perform operation while answering machine detection is in progress"),
    INVALID_AGENT_OR_EXTENSION(1700, (byte) 19, "User with specified agent name or extension was not found or agent inactive "
            + "or user does not have agent role"),
	TRANSFER_TO_CAMPAIGN_FAILEd(1701, (byte) 34, "Transfer to campaign failed. Check the campaign is active"),
    ITERATOR_INDEX_OUT_OF_RANGE(1800, (byte) 20, "Iterator index is out of range"),
    ARRAY_IS_EMPTY_OR_DOES_NOT_EXIST(1801, (byte)23, "Array is empty or does not exist"),
    ATTEMPTS_MAX_NUMBER_REACHED(1901, (byte)29, "Max number of attempts reached"),
    MAX_SIMULTANEOUS_RECORDINGS_REACHED(1950, (byte)33, "Max number of simultaneous recording reached"),
    NO_CHOICES_TO_CHOOSE(2000, (byte)28, "Menu module has no paths to choose, referenced data may not yet be initialized"),
    NO_RECORDS(2100, (byte)30, "SystemInfo for given conditions does not exist"),
    SYSTEM_INFO_NOT_UNIQ(2101, (byte)31, "More than one SystemInfo record found for given condition"),
    DATA_RESTRICTION_VIOLATION(2200, (byte)32, "Data type or restriction violation"),
    INVALID_CAMPAIGN_NAME_OR_EXTENSION(2201, (byte) 37, "Invalid campaign name or extensions"),
    INVALID_SKILL(2300, (byte) 35, "Skill with specified name does not exist"),
    INCORRECT_DATA_TO_UPDATE(2400, (byte) 38, "System update is failed due to incorrect data"),
    NOT_APPLICABLE_MODULE(2500, (byte) 40, "The module cannot be executed in current media"),
    LANGUAGE_NOT_EXIST(2600, (byte) 41, "Language doesn't exist in this script"),
    VARIABLE_NOT_FOUND(2601, (byte) 42, "Variable isn't found"),
    URI_INVALID(2602, (byte) 43, "Incorrect reference to grammar file"),
    GRAMMAR_INVALID(2603, (byte) 44, "Incorrect content of grammar file"),
    CRM_IS_OBSOLETE(2604, (byte) 45, "Contact Record is obsolete"),
    WEB_ANALYTICS_NOT_ALLOWED(2102, (byte) 46, "Web analytics is not allowed"),

	FAILED_TO_GET_DATA_TO_SEND_TO_3RD_PARTY(2700, (byte) 51, "Failed to get data to send to third party"),
	TIMEOUT_3RD_PARTY_CALL(2701, (byte) 52, "Call duration on third party side exceeds max timeout"),
	FAILED_MAKE_3RD_PARTY_CALL(2702, (byte) 53, "Failed to make third party call"),
	FAILED_TRANSMIT_DATA_TO_3RD_PARTY(2703, (byte) 54, "Failed to transmit data to third party"),
	FAILED_RECEIVE_DATA_FROM_3RD_PARTY(2704, (byte) 55, "Failed to receive data from third party"),
	THIRD_PARTY_DESCENDANT_NOT_DEFINED(2705, (byte) 56, "Third party transfer doesn't have descendant"),
	RINGING_TIMEOUT(2706, (byte) 57, "No answer during ringing timeout"),

    FAILED_TO_GET_DATA_TO_SEND_TO_IVA(2800, (byte) 58, "Failed to get data to send to IVA"),
    TIMEOUT_IVA_CALL(2801, (byte) 59, "Call duration on IVA side exceeds max timeout"),
    FAILED_MAKE_IVA_CALL(2802, (byte) 60, "Failed to make IVA call"),
    IVA_DESCENDANT_NOT_DEFINED(2803, (byte) 61, "IVA transfer doesn't have descendant");

    /**
     * USER_ERROR is -1, a negative byte, so it cannot collide with the persistent values of the
     * constants here, which are all zero or positive.
     */
    public static final byte USER_ERROR = -1;

    /**
     * Keyed by error code, not by persistent value, so the map serves only getIvrModuleSystemError
     * and isValidErrorCode. If two constants shared a code, the one declared later would overwrite
     * the earlier one on put.
     */
    private static final Map<Integer, IvrModuleSystemError> errors = new HashMap<Integer, IvrModuleSystemError>();
    static {
        for(IvrModuleSystemError error : values()) {
            errors.put(error.getErrorCode(), error);
        }
    }

	/**
	 * Returns null for a code with no constant, such as 9999; isValidErrorCode tells that case
	 * apart beforehand.
	 */
	public static IvrModuleSystemError getIvrModuleSystemError(int errorCode) {
		return errors.get(errorCode);
	}

    public static boolean isValidErrorCode(int errorCode) {
        return errors.containsKey(errorCode);
    }

    /**
     * Takes a long so codes held in wider types compare directly; the int 0 of SUCCESS widens, so
     * only 0L returns true.
     */
    public static boolean isSuccess(long errorCode) {
        return SUCCESS.getErrorCode() == errorCode;
    }

    /**
     * Value returned by getErrorCode and used as the lookup key of the static map.
     */
    private final int errorCode;
    // IMPORTANT: make sure persistentValue is unique.
    // Use any negative value for IVRScript-specific errors/behaviors defined not in this class
    private final byte persistentValue;
    private final String description;

    IvrModuleSystemError(int errorCode, byte persistentValue, String description) {
        this.errorCode = errorCode;
        this.persistentValue = persistentValue;
        this.description = description;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the byte paired with the constant, independent of its error code; for example,
     * TTS_OUT_OF_LICENSE gives 22 while its code is 1003.
     */
    public byte getPersistentValue() {
        return persistentValue;
    }

    @Override
	public String getDescription() {
        return description;
    }

    @Override
    public String getDisplayName() {
        return errorCode + " " + name();
    }
}
