/*
 * Lists request outcomes, each pairing a numeric code with a MessageFormat template. Code 0 is
 * success, 6xx covers CRM fields, email and existing records, 7xx covers invalid input, 8xx covers
 * failures during execution, and for 9xx the whole text is the caller's argument. Callers pick a
 * constant and fill its {n} placeholders through getDescription.
 */
package com.syratec.ws.web2campaign;

import java.text.MessageFormat;

public enum W2CResultCode {
	
	SUCCESS (0, "The request was successfully processed"),

	FIELD_NOT_EXIST_IN_CRM (600, "The following field(s) not exist in the CRM table: {0}"),
	
	SEND_EMAIL_NOT_SUPPORTED (601, "Sending email not supported in this release"),
	
	RECORD_EXIST (602, "Contact record already existed. It was added to the list"),
	
	RECORD_EXIST_IN_LIST (603, "No new records were added: the record already is in the list. "),
	
	//70X
	MANDATORY_FIELD_MISSING (700, "Mandatory field {0} missing"),
	
	MAX_CRM_FIELD_EXCEED (701, "There can be maximum of 64 CRM fields"),
	
	NUMBER_NOT_VALID (702, "Number {0} is not correctly formatted."),
	
	NUMBER_NOT_IN_RANGE (703, "Number {0} has to be less than or equals to 16 digit and greater than or equals to 10 digit."),
	
	LIST_WAS_NOT_FOUND (704, "List was not found."),
	
	NO_NUMBER_SPECIFIED (706, "At least one number should be specified for new record"),
	
	NO_VALUE_PROVIDED_FOR_KEY (707, "No value provided for key {0}"),
	
	MORE_THAN_ONE_RECORD_FOUND (708, "More than one record matches specified criteria"),
	
	NO_KEYS_PROVIDED (709, "At least one key must be provided"),
	
	NO_TIME_FORMAT_PROVIDED (710, "Time format must be provided along with Time to Dial"),
	
	INCORRECT_TIME_PROVIDED (711, "Incorrect Time to Dial"),
	
	/**
	 * The &quot; entities are literal text in the template, so they show as quote marks only when
	 * the description is rendered as HTML.
	 */
	INCORRECT_KEY_PROVIDED (712, "Incorrect key &quot;{0}&quot;. No such field"),
	
	VALUE_TOO_LONG (713, "Value of field &quot;{0}&quot; is too long"),

	INCORRECT_FORMAT (714, "Value of field &quot;{0}&quot; has incorrect format{1}"),

	/**
	 * Under an English default locale MessageFormat groups digits, so an argument of 1000 reads as
	 * 1,000.
	 */
	NUMBER_OF_REQUESTS_EXCEED_MAX_VALUE (715, "Number of requests exceed maximum allowed value: &quot;{0}&quot;"),

	DOMAIN_DISABLED (716, "The requested domain is disabled."),

	NO_RECOURSES_FOR_HANDLING_REQUEST (717, "There is no resources for processing the request at the moment. Please try to re-send the request."),
	
	DOMAIN_WAS_NOT_FOUND (718, "Domain wasn't found."),
	
	COUNTRY_CODE_NOT_VALID (719, "Incorrect country code {0}. Country code is string contains 2 letters."),
	
	COUNTRY_CODE_NOT_FOUND (720, "The {0} country code is not found."),
	
	PROVIDE_KEYS_OR_CRM_ID (721, "Either key field(s) or CRM ID should be provided"),
	
	CRM_ID_NOT_VALID (722, "Incorrect CRM ID ''{0}''"),
	
	CRM_ID_NOT_FOUND (723, "CRM record with ID ''{0}'' is not found"),
	
	//80X	
	ERR_EXE_REQUEST (800, "Error while executing request "),
	
	UNKNOWN_ERROR (801, "Unknow error {0}"),
	
	ERR_EXE_SQL_STAT (802, "Error while executing SQL statement {0}"),
	
	ERR_EXE_SQL_STAT_WITH_VALUES (803, "Error while executing SQL statement {0} with values {1}"),
	
	ERR_NOTIFYING_DOMAIN (804, "Error while processing 'Call ASAP' and 'Time to call' parameters - service temporary unavailable"),
	
	EXT_SETTINGS_CAN_NOT_BE_LOADED (805, "Error while loading external params"),
	
	
	//9xx custom localized error
	INVALID_ARGUMENT (901, "{0}"),
	
	MISSING_ARGUMENT (902, "{0}")
	
;
	public int code;
	public String description;
	
	private W2CResultCode(int code, String description) {
		this.code = code;
		this.description = description;
	}
	
	/**
	 * With no arguments or a null array, the raw template comes back unformatted, so {0} stays
	 * literal and doubled quotes stay doubled. For example, CRM_ID_NOT_VALID.getDescription()
	 * gives Incorrect CRM ID ''{0}'', while getDescription("42") gives Incorrect CRM ID '42'.
	 */
	public String getDescription(Object ... arguments) {
		if (arguments == null || arguments.length < 1) {
			return description;
		} else {
			// MessageFormat treats single quotes as escapes, so literal quotes are written
			// doubled, as in 722 and 723.
			return MessageFormat.format(description, arguments);
		}
	}
	
	/**
	 * Appended as the second argument of INCORRECT_FORMAT, e.g. "Value of field &quot;x&quot; has
	 * incorrect format. Value cannot be empty."
	 */
	public static final String E_714_VALUE_CANNOT_BE_EMPTY = ". Value cannot be empty.";
	
}
