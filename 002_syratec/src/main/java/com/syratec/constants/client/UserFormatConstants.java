/*
 * Exposes localized date, time and number format patterns and short display labels as public
 * static strings, each looked up once from the messages for this class when the class is first
 * initialized. All fields are filled by the same pattern: the static `MESSAGES` handle is created
 * first, then each field calls `getString` with a key spelled exactly like the field name. Because
 * the fields are not final, any code can reassign them at runtime, and readers see whatever value
 * was assigned last.
 */
package com.syratec.constants.client;

import com.syratec.i18n.Messages;

/**
 * Holds default formatting constants and display strings, loaded from messages
 *
 */
public class UserFormatConstants {
	/**
	 * Must stay declared above every other field, since static initializers run in textual order;
	 * moved below them, `MESSAGES` would still be null when the `getString` calls run and class
	 * initialization would fail with a `NullPointerException`.
	 */
	private static final Messages MESSAGES = Messages.getMessages(UserFormatConstants.class.getName());
	
    /**
     * Format patterns used as defaults; each is fetched only once, during class initialization, so
     * a later change to the messages is not seen unless the field is reassigned.
     */
    public static String DEFAULT_DATE_FORMAT = MESSAGES.getString("DEFAULT_DATE_FORMAT");
    public static String DEFAULT_MED_DATE_FORMAT = MESSAGES.getString("DEFAULT_MED_DATE_FORMAT");
    public static String DEFAULT_TIME_FORMAT = MESSAGES.getString("DEFAULT_TIME_FORMAT");
    public static String DEFAULT_CALL_TIME_FORMAT = MESSAGES.getString("DEFAULT_CALL_TIME_FORMAT");
    public static String DEFAULT_EVENT_TIME_FORMAT = MESSAGES.getString("DEFAULT_EVENT_TIME_FORMAT");
    public static String DEFAULT_TIME_OF_DAY_FORMAT = MESSAGES.getString("DEFAULT_TIME_OF_DAY_FORMAT");
    public static String DEFAULT_MIN_SEC_FORMAT = MESSAGES.getString("DEFAULT_MIN_SEC_FORMAT");
    public static String DEFAULT_TIME_OF_RECORDING_FORMAT = MESSAGES.getString("DEFAULT_TIME_OF_RECORDING_FORMAT");

    /**
     * Short and medium variants, looked up the same way as the defaults above and kept as separate
     * keys so each can be set independently in the messages.
     */
    public static String DEFAULT_SHORT_DATE_FORMAT = MESSAGES.getString("DEFAULT_SHORT_DATE_FORMAT");
    public static String DEFAULT_MED_TIME_FORMAT = MESSAGES.getString("DEFAULT_MED_TIME_FORMAT");
    public static String DEFAULT_SHORT_TIME_FORMAT = MESSAGES.getString("DEFAULT_SHORT_TIME_FORMAT");

    /**
     * From here on the entries are labels and punctuation rather than patterns; each field name is
     * also its lookup key, so renaming a field without renaming the key breaks the pairing.
     */
    public static String GMT_OFFSET_STRING = MESSAGES.getString("GMT_OFFSET_STRING");
    public static String REPORT_DATE_FORMAT = MESSAGES.getString("REPORT_DATE_FORMAT");
    public static String ACCT_ACTION_STRING = MESSAGES.getString("ACCT_ACTION_STRING");
    public static String AGENT_STRING = MESSAGES.getString("AGENT_STRING");
    public static String AMOUNT_N_STRING = MESSAGES.getString("AMOUNT_N_STRING");
    public static String AMT_STRING = MESSAGES.getString("AMT_STRING");
    public static String AUTODIAL_STRING = MESSAGES.getString("AUTODIAL_STRING");
    public static String CALL_LENGTH_STRING = MESSAGES.getString("CALL_LENGTH_STRING");
    public static String CAMPAIGN_ID_STRING = MESSAGES.getString("CAMPAIGN_ID_STRING");
    public static String CAMPAIGN_STRING = MESSAGES.getString("CAMPAIGN_STRING");
    public static String CENTS_N_STRING = MESSAGES.getString("CENTS_N_STRING");
    public static String CNONE_STRING = MESSAGES.getString("CNONE_STRING");
    public static String COLON_STRING = MESSAGES.getString("COLON_STRING");
    public static String COMMA_STRING = MESSAGES.getString("COMMA_STRING");
    public static String CRM_SESSION_ID_STRING = MESSAGES.getString("CRM_SESSION_ID_STRING");
    public static String DASH_STRING = MESSAGES.getString("DASH_STRING");
    public static String DASH_TIME_STRING = MESSAGES.getString("DASH_TIME_STRING");
    public static String DATE_STRING = MESSAGES.getString("DATE_STRING");
    public static String DBG_STRING = MESSAGES.getString("DBG_STRING");
    public static String DM_STRING = MESSAGES.getString("DM_STRING");
    public static String DOLLAR_SIGN_STRING = MESSAGES.getString("DOLLAR_SIGN_STRING");
    /**
     * Looked up like every other entry, so its text comes from the messages rather than from a
     * literal in this class.
     */
    public static String EMPTY_STRING = MESSAGES.getString("EMPTY_STRING");
    public static String EVENT_TIME_STRING = MESSAGES.getString("EVENT_TIME_STRING");
    public static String FLAGS_STRING = MESSAGES.getString("FLAGS_STRING");
    public static String INBOUND_STRING = MESSAGES.getString("INBOUND_STRING");
    public static String INTERNAL_STRING = MESSAGES.getString("INTERNAL_STRING");
    public static String INT_STRING = MESSAGES.getString("INT_STRING");
    public static String MED_DATE_STRING = MESSAGES.getString("MED_DATE_STRING");
    public static String MED_TIME_STRING = MESSAGES.getString("MED_TIME_STRING");
    public static String NONE_STRING = MESSAGES.getString("NONE_STRING");
    public static String OUTBOUND_STRING = MESSAGES.getString("OUTBOUND_STRING");
    public static String PP_STRING = MESSAGES.getString("PP_STRING");
    public static String QUESTION_MARK_STRING = MESSAGES.getString("QUESTION_MARK_STRING");
    public static String QUEUE_CALLBACK_STRING = MESSAGES.getString("QUEUE_CALLBACK_STRING");
    public static String RM_STRING = MESSAGES.getString("RM_STRING");
    public static String SESSION_STRING = MESSAGES.getString("SESSION_STRING");
    public static String SHORT_DATE_STRING = MESSAGES.getString("SHORT_DATE_STRING");
    public static String SHORT_TIME_STRING = MESSAGES.getString("SHORT_TIME_STRING");
    public static String TEST_STRING = MESSAGES.getString("TEST_STRING");
    public static String TIME_OF_DAY_STRING = MESSAGES.getString("TIME_OF_DAY_STRING");
    public static String TIME_OF_RECORDING_STRING = MESSAGES.getString("TIME_OF_RECORDING_STRING");
    public static String TIME_STRING = MESSAGES.getString("TIME_STRING");
    public static String X_STRING = MESSAGES.getString("X_STRING");
    public static String ZERO_STRING = MESSAGES.getString("ZERO_STRING");
    public static String USER_SESSION_LENGTH_STRING = MESSAGES.getString("USER_SESSION_LENGTH_STRING");
    public static String CALL_TIME_STRING = MESSAGES.getString("CALL_TIME_STRING");
    public static String CALL_TYPE_STRING = MESSAGES.getString("CALL_TYPE_STRING");
    public static String CREDIT_STRING = MESSAGES.getString("CREDIT_STRING");
    public static String DEBIT_STRING = MESSAGES.getString("DEBIT_STRING");
    public static String INTERNAL_VOICEMAIL_STRING = MESSAGES.getString("INTERNAL_VOICEMAIL_STRING");
    public static String INBOUND_VOICEMAIL_STRING = MESSAGES.getString("INBOUND_VOICEMAIL_STRING");
    public static String OUTBOUND_VOICEMAIL_STRING = MESSAGES.getString("OUTBOUND_VOICEMAIL_STRING");
    public static String OUTBOUND_PREVIEW_STRING = MESSAGES.getString("OUTBOUND_PREVIEW_STRING");
    public static String INT_FORMAT_DOT_STRING = MESSAGES.getString("INT_FORMAT_DOT_STRING");
    public static String MSG_DEFAULT_SKILL_STRING = MESSAGES.getString("MSG_DEFAULT_SKILL_STRING");
    public static String VISUAL_IVR_STRING = MESSAGES.getString("VISUAL_IVR_STRING");
    /**
     * A new entry follows the same pattern: the key passed to `getString` must match the field
     * name and must be present in the messages for this class.
     */
    public static String UNKNOWN_STRING = MESSAGES.getString("UNKNOWN_STRING");
}
