package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Holds localized admin UI strings. Each string constant is loaded from the
 * message bundle by its key.
 */
public class Strings {
    /**
     * This must stay declared above every string field. Static initializers run in source order,
     * so a field placed above it would call getString on a null MESSAGES and fail class
     * initialization. The bundle name comes from the fully qualified class name,
     * com.syratec.cc.ui.i18n.admin.Strings. Moving or renaming this class changes which bundle is
     * looked up.
     */
    private static final Messages MESSAGES = Messages.getMessages( Strings.class.getName() );

    /**
     * Each value is fetched once, when the class is initialized, and is kept from then on. Later
     * changes to what the bundle returns are not seen here. Each key string repeats its field
     * name, and it must match the bundle entry exactly. Renaming a field without also changing its
     * key string leaves it reading the old entry.
     */
    public static String LABEL_WEEKS = MESSAGES.getString( "LABEL_WEEKS" );
    public static String LABEL_WRAP_TIME_LIMIT = MESSAGES.getString( "LABEL_WRAP_TIME_LIMIT" );

    /**
     * The tooltip and warning share the OPEN_DISPOSITION_TYPE prefix with their label. Keep new
     * related keys under the same prefix so they sit together in the bundle.
     */
    public static String OPEN_DISPOSITION_TYPE = MESSAGES.getString( "OPEN_DISPOSITION_TYPE" );
    public static String OPEN_DISPOSITION_TYPE_TOOLTIP = MESSAGES.getString( "OPEN_DISPOSITION_TYPE_TOOLTIP" );
    public static String OPEN_DISPOSITION_TYPE_WARNING = MESSAGES.getString( "OPEN_DISPOSITION_TYPE_WARNING" );

    /**
     * The OPTION_ entries are kept in alphabetical order by key. Insert new ones in place so
     * duplicates stand out. A repeated key would silently give two fields the same text.
     */
    public static String OPTION_ADD_ACTIVE_NUMBER_TO_DNC = MESSAGES.getString( "OPTION_ADD_ACTIVE_NUMBER_TO_DNC" );
    public static String OPTION_ADD_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD = MESSAGES.getString( "OPTION_ADD_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD" );
    public static String OPTION_ADD_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD = MESSAGES.getString( "OPTION_ADD_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD" );
    public static String OPTION_ADD_NUMBER_TO_DNC_LIST = MESSAGES.getString( "OPTION_ADD_NUMBER_TO_DNC_LIST" );
    public static String OPTION_ADD_RECORDS_TO_CRM = MESSAGES.getString( "OPTION_ADD_RECORDS_TO_CRM" );
    public static String OPTION_ADD_RECORDS_TO_LIST = MESSAGES.getString( "OPTION_ADD_RECORDS_TO_LIST" );
    public static String OPTION_ADVANCED_MODE = MESSAGES.getString( "OPTION_ADVANCED_MODE" );
    public static String OPTION_ALL = MESSAGES.getString( "OPTION_ALL" );
    public static String OPTION_ALLOW_AGENTS_TO_CHANGE_REACTIVATION_TIME = MESSAGES.getString( "OPTION_ALLOW_AGENTS_TO_CHANGE_REACTIVATION_TIME" );
    public static String OPTION_ALLOW_AGENTS_TO_CHANGE_REDIAL_TIME = MESSAGES.getString( "OPTION_ALLOW_AGENTS_TO_CHANGE_REDIAL_TIME" );
    public static String OPTION_BASIC_MODE = MESSAGES.getString( "OPTION_BASIC_MODE" );
    public static String OPTION_CALL_ATTACHED_VARIABLE = MESSAGES.getString( "OPTION_CALL_ATTACHED_VARIABLE" );
    /**
     * OPTION_COLON, OPTION_COMMA and OPTION_SEMICOLON are looked up like any other label. Their
     * text comes from the bundle, not from the punctuation their names suggest.
     */
    public static String OPTION_COLON = MESSAGES.getString( "OPTION_COLON" );
    public static String OPTION_COMBINED_RECORDING_MATCH_FILTER = MESSAGES.getString( "OPTION_COMBINED_RECORDING_MATCH_FILTER" );
    public static String OPTION_COMBINED_RECORDING_PER_AGENT = MESSAGES.getString( "OPTION_COMBINED_RECORDING_PER_AGENT" );
    public static String OPTION_COMBINED_RECORDING_PER_CALL = MESSAGES.getString( "OPTION_COMBINED_RECORDING_PER_CALL" );
    public static String OPTION_COMMA = MESSAGES.getString( "OPTION_COMMA" );
    public static String OPTION_CONFERENCE_INITIATOR_DECIDES_WHO_DISPOSITION = MESSAGES.getString( "OPTION_CONFERENCE_INITIATOR_DECIDES_WHO_DISPOSITION" );
    public static String OPTION_CONFERENCE_INITIATOR_DISPOSITION = MESSAGES.getString( "OPTION_CONFERENCE_INITIATOR_DISPOSITION" );
    public static String OPTION_CONFERENCE_LAST_AGENT_DISPOSITION = MESSAGES.getString( "OPTION_CONFERENCE_LAST_AGENT_DISPOSITION" );
    public static String OPTION_CONTACT_FIELD = MESSAGES.getString( "OPTION_CONTACT_FIELD" );
    public static String OPTION_CREATE_NEW_CRM_RECORD = MESSAGES.getString( "OPTION_CREATE_NEW_CRM_RECORD" );
    public static String OPTION_CRM_REMOVE_ALL = MESSAGES.getString( "OPTION_CRM_REMOVE_ALL" );
    public static String OPTION_CRM_REMOVE_ALL_BUT_FIRST = MESSAGES.getString( "OPTION_CRM_REMOVE_ALL_BUT_FIRST" );
    public static String OPTION_CRM_REMOVE_SINGLE = MESSAGES.getString( "OPTION_CRM_REMOVE_SINGLE" );
    public static String OPTION_CURRENT_BROWSER_WINDOW = MESSAGES.getString( "OPTION_CURRENT_BROWSER_WINDOW" );
    public static String OPTION_CUSTOM = MESSAGES.getString( "OPTION_CUSTOM" );
    public static String OPTION_CUSTOM_CAMPAIGN_SETTINGS = MESSAGES.getString( "OPTION_CUSTOM_CAMPAIGN_SETTINGS" );
    public static String OPTION_CUSTOM_EMAIL_SUBJECT = MESSAGES.getString( "OPTION_CUSTOM_EMAIL_SUBJECT" );
    public static String OPTION_CUSTOM_EMAIL_TEMPLATE = MESSAGES.getString( "OPTION_CUSTOM_EMAIL_TEMPLATE" );
    public static String OPTION_DATA_TYPE_ERROR_LEAVE_BLANK = MESSAGES.getString( "OPTION_DATA_TYPE_ERROR_LEAVE_BLANK" );
    public static String OPTION_DATA_TYPE_ERROR_REPORT_AS_ERROR = MESSAGES.getString( "OPTION_DATA_TYPE_ERROR_REPORT_AS_ERROR" );
    public static String OPTION_DEFAULT_CRM_SETTINGS = MESSAGES.getString( "OPTION_DEFAULT_CRM_SETTINGS" );
    public static String OPTION_DIAL_IMMEDIATELY = MESSAGES.getString( "OPTION_DIAL_IMMEDIATELY" );
    public static String OPTION_DIAL_NUMBER = MESSAGES.getString( "OPTION_DIAL_NUMBER" );
    public static String OPTION_DISPOSITION_FROM_DB = MESSAGES.getString( "OPTION_DISPOSITION_FROM_DB" );
    public static String OPTION_DISPOSITION_FROM_SOURCE_FIELD = MESSAGES.getString( "OPTION_DISPOSITION_FROM_SOURCE_FIELD" );
    public static String OPTION_DISPOSITION_NAME_AS_SUBJECT = MESSAGES.getString( "OPTION_DISPOSITION_NAME_AS_SUBJECT" );
    public static String OPTION_DONT_CHANGE_CRM_RECORD = MESSAGES.getString( "OPTION_DONT_CHANGE_CRM_RECORD" );
    public static String OPTION_DONT_CHANGE_CRM_VARIABLES = MESSAGES.getString( "OPTION_DONT_CHANGE_CRM_VARIABLES" );
    public static String OPTION_DO_NOT_DIAL_FOR_CAMPAIGN = MESSAGES.getString( "OPTION_DO_NOT_DIAL_FOR_CAMPAIGN" );
    public static String OPTION_DO_NOT_USE_DNC_LIST = MESSAGES.getString( "OPTION_DO_NOT_USE_DNC_LIST" );
    public static String OPTION_EXPORT_CRM_TO_EXISTING_LIST = MESSAGES.getString( "OPTION_EXPORT_CRM_TO_EXISTING_LIST" );
    public static String OPTION_EXPORT_CRM_TO_NEW_LIST = MESSAGES.getString( "OPTION_EXPORT_CRM_TO_NEW_LIST" );
    public static String OPTION_FILTER_BY_ADV_CONNECTORS = MESSAGES.getString( "OPTION_FILTER_BY_ADV_CONNECTORS" );
    public static String OPTION_FILTER_BY_CAMPAIGNS = MESSAGES.getString( "OPTION_FILTER_BY_CAMPAIGNS" );
    public static String OPTION_FILTER_BY_CONNECTORS = MESSAGES.getString( "OPTION_FILTER_BY_CONNECTORS" );
    public static String OPTION_FILTER_BY_DISPOSITIONS = MESSAGES.getString( "OPTION_FILTER_BY_DISPOSITIONS" );
    public static String OPTION_FILTER_BY_PROFILES = MESSAGES.getString( "OPTION_FILTER_BY_PROFILES" );
    public static String OPTION_FILTER_BY_WR = MESSAGES.getString( "OPTION_FILTER_BY_WR" );
    public static String OPTION_FINAL_DISPOSITION_FOR_CRM = MESSAGES.getString( "OPTION_FINAL_DISPOSITION_FOR_CRM" );
    public static String OPTION_FIRST_RECORD = MESSAGES.getString( "OPTION_FIRST_RECORD" );
    public static String OPTION_FTP = MESSAGES.getString( "OPTION_FTP" );
    public static String OPTION_IM_RECORD_INPUT_AS_FILE = MESSAGES.getString( "OPTION_IM_RECORD_INPUT_AS_FILE" );
    public static String OPTION_INDIVIDUAL_RECORDINGS_ENTIRE_CALL = MESSAGES.getString( "OPTION_INDIVIDUAL_RECORDINGS_ENTIRE_CALL" );
    public static String OPTION_INDIVIDUAL_RECORDINGS_MATCH_FILTER = MESSAGES.getString( "OPTION_INDIVIDUAL_RECORDINGS_MATCH_FILTER" );
    public static String OPTION_LAST_RECORD = MESSAGES.getString( "OPTION_LAST_RECORD" );
    public static String OPTION_LIMIT_PREVIEW_TIME = MESSAGES.getString( "OPTION_LIMIT_PREVIEW_TIME" );
    public static String OPTION_LIST_ADD_ALL = MESSAGES.getString( "OPTION_LIST_ADD_ALL" );
    public static String OPTION_LIST_ADD_FIRST = MESSAGES.getString( "OPTION_LIST_ADD_FIRST" );
    public static String OPTION_LIST_ADD_SINGLE = MESSAGES.getString( "OPTION_LIST_ADD_SINGLE" );
    public static String OPTION_LIST_REMOVE_ALL = MESSAGES.getString( "OPTION_LIST_REMOVE_ALL" );
    public static String OPTION_LIST_REMOVE_ALL_BUT_FIRST = MESSAGES.getString( "OPTION_LIST_REMOVE_ALL_BUT_FIRST" );
    public static String OPTION_LOCAL_FILE = MESSAGES.getString( "OPTION_LOCAL_FILE" );
    public static String OPTION_MANUALLY = MESSAGES.getString( "OPTION_MANUALLY" );
    public static String OPTION_MANUALLY_STARTED = MESSAGES.getString( "OPTION_MANUALLY_STARTED" );
    public static String OPTION_MM_LEAVE_MODULE = MESSAGES.getString( "OPTION_MM_LEAVE_MODULE" );
    public static String OPTION_MM_THROUGH_EVENT = MESSAGES.getString( "OPTION_MM_THROUGH_EVENT" );
    public static String OPTION_NEW_BROWSER_WINDOW = MESSAGES.getString( "OPTION_NEW_BROWSER_WINDOW" );
    public static String OPTION_NEXT_RECORD = MESSAGES.getString( "OPTION_NEXT_RECORD" );
    public static String OPTION_NO_FILTER = MESSAGES.getString( "OPTION_NO_FILTER" );
    public static String OPTION_ON_CALL_EVENT = MESSAGES.getString( "OPTION_ON_CALL_EVENT" );
    public static String OPTION_ON_CHAT_EVENT = MESSAGES.getString( "OPTION_ON_CHAT_EVENT" );
    public static String OPTION_ON_CRM_SELECTED = MESSAGES.getString( "OPTION_ON_CRM_SELECTED" );
    public static String OPTION_ON_EMAIL_EVENT = MESSAGES.getString( "OPTION_ON_EMAIL_EVENT" );
    public static String OPTION_ON_PREVIEW = MESSAGES.getString( "OPTION_ON_PREVIEW" );
    public static String OPTION_ON_SOCIAL_EVENT = MESSAGES.getString( "OPTION_ON_SOCIAL_EVENT" );
    public static String OPTION_ON_WARM_TRANSFER_INITIATED = MESSAGES.getString( "OPTION_ON_WARM_TRANSFER_INITIATED" );
    public static String OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES = MESSAGES.getString( "OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES" );
    public static String OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_TRANSFER = MESSAGES.getString( "OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_TRANSFER" );
    public static String OPTION_POWER_DIALING = MESSAGES.getString( "OPTION_POWER_DIALING" );
    public static String OPTION_PREDICTIVE_DIALING = MESSAGES.getString( "OPTION_PREDICTIVE_DIALING" );
    public static String OPTION_PREVIEW_DIALING = MESSAGES.getString( "OPTION_PREVIEW_DIALING" );
    public static String OPTION_PREVIEW_ONLY_DIALING = MESSAGES.getString( "OPTION_PREVIEW_ONLY_DIALING" );
    public static String OPTION_PREVIOUS_RECORD = MESSAGES.getString( "OPTION_PREVIOUS_RECORD" );
    public static String OPTION_PROGRESSIVE_DIALING = MESSAGES.getString( "OPTION_PROGRESSIVE_DIALING" );
    public static String OPTION_RECORD_WITH_NUMBER_SPECIFIED_BY = MESSAGES.getString( "OPTION_RECORD_WITH_NUMBER_SPECIFIED_BY" );
    public static String OPTION_REDIAL_NUMBER = MESSAGES.getString( "OPTION_REDIAL_NUMBER" );
    public static String OPTION_REMOVE_RECORDS_FROM_CRM = MESSAGES.getString( "OPTION_REMOVE_RECORDS_FROM_CRM" );
    public static String OPTION_REMOVE_RECORDS_FROM_LIST = MESSAGES.getString( "OPTION_REMOVE_RECORDS_FROM_LIST" );
    public static String OPTION_RESET_CRM_VARIABLES = MESSAGES.getString( "OPTION_RESET_CRM_VARIABLES" );
    public static String OPTION_SELECTED = MESSAGES.getString( "OPTION_SELECTED" );
    public static String OPTION_SEMICOLON = MESSAGES.getString( "OPTION_SEMICOLON" );
    public static String OPTION_SHOW_OTHER_USER_CRM_SESSIONS = MESSAGES.getString( "OPTION_SHOW_OTHER_USER_CRM_SESSIONS" );
    public static String OPTION_SHOW_OUT_OF_NUMBERS_ALERT = MESSAGES.getString( "OPTION_SHOW_OUT_OF_NUMBERS_ALERT" );
    public static String OPTION_STANDARD_EMAIL_TEMPLATE = MESSAGES.getString( "OPTION_STANDARD_EMAIL_TEMPLATE" );
    public static String OPTION_SWITCH_AGENT_TO_NOT_READY = MESSAGES.getString( "OPTION_SWITCH_AGENT_TO_NOT_READY" );
    public static String OPTION_SYNCHRONIZE_CRM_VARIABLES = MESSAGES.getString( "OPTION_SYNCHRONIZE_CRM_VARIABLES" );
    public static String OPTION_TRAINING_MODE = MESSAGES.getString( "OPTION_TRAINING_MODE" );
    public static String OPTION_UNLIMITED_PREVIEW_TIME = MESSAGES.getString( "OPTION_UNLIMITED_PREVIEW_TIME" );
    public static String OPTION_UPDATE_CRM_ALL_RECORDS = MESSAGES.getString( "OPTION_UPDATE_CRM_ALL_RECORDS" );
    public static String OPTION_UPDATE_CRM_FIRST_RECORD = MESSAGES.getString( "OPTION_UPDATE_CRM_FIRST_RECORD" );
    public static String OPTION_UPDATE_CRM_SINGLE = MESSAGES.getString( "OPTION_UPDATE_CRM_SINGLE" );
    public static String OPTION_UPDATE_IF_SELECTED_OTHERWISE_CREATE = MESSAGES.getString( "OPTION_UPDATE_IF_SELECTED_OTHERWISE_CREATE" );
    public static String OPTION_UPDATE_SELECTED_CRM_RECORD = MESSAGES.getString( "OPTION_UPDATE_SELECTED_CRM_RECORD" );
    public static String OPTION_USERSCAN_PERFORM_LOOKUP = MESSAGES.getString( "OPTION_USERSCAN_PERFORM_LOOKUP" );
    public static String OPTION_USER_PROFILE_SETTINGS = MESSAGES.getString( "OPTION_USER_PROFILE_SETTINGS" );
    public static String OPTION_USE_EMBEDDED_BROWSER = MESSAGES.getString( "OPTION_USE_EMBEDDED_BROWSER" );
    public static String OPTION_USE_EMBEDDED_BROWSER_FREEDOM_ENABLED = MESSAGES.getString( "OPTION_USE_EMBEDDED_BROWSER_FREEDOM_ENABLED" );
    public static String OPTION_USE_EXTERNAL_BROWSER = MESSAGES.getString( "OPTION_USE_EXTERNAL_BROWSER" );
    public static String OPTION_USE_EXTERNAL_BROWSER_FREEDOM_ENABLED = MESSAGES.getString( "OPTION_USE_EXTERNAL_BROWSER_FREEDOM_ENABLED" );

    /**
     * RADIOBUTTON_ keys are a separate prefix from OPTION_ keys, even where the wording could
     * overlap. Moving a string between the groups means renaming both the field and the key.
     */
    public static String RADIOBUTTON_3RD_PARTY_NUMBER_CONSTANT = MESSAGES.getString( "RADIOBUTTON_3RD_PARTY_NUMBER_CONSTANT" );
    public static String RADIOBUTTON_AGENT_NAME = MESSAGES.getString( "RADIOBUTTON_AGENT_NAME" );
    public static String RADIOBUTTON_DECREASE = MESSAGES.getString( "RADIOBUTTON_DECREASE" );
    public static String RADIOBUTTON_EXTENSION = MESSAGES.getString( "RADIOBUTTON_EXTENSION" );
    public static String RADIOBUTTON_INCREASE = MESSAGES.getString( "RADIOBUTTON_INCREASE" );
    public static String RADIOBUTTON_PERSONAL = MESSAGES.getString( "RADIOBUTTON_PERSONAL" );
    public static String RADIOBUTTON_SKILL = MESSAGES.getString( "RADIOBUTTON_SKILL" );

    public static String REUSE_SINGLE_CONNECTOR_TAB = MESSAGES.getString( "REUSE_SINGLE_CONNECTOR_TAB" );

    public static String SILENT_EXECUTION_OPTION_CORS = MESSAGES.getString( "SILENT_EXECUTION_OPTION_CORS" );
    /**
     * The key is spelled SUMBISSION here. Whatever spelling is used, it must be identical in this
     * call and in the bundle, or the lookup no longer finds the entry. Change both sides together
     * or neither.
     */
    public static String SILENT_EXECUTION_OPTION_FORM_SUMBISSION = MESSAGES.getString( "SILENT_EXECUTION_OPTION_FORM_SUMBISSION" );

    /**
     * The BREAK, EMPH_LEVEL and RATE groups list their members in no fixed order. Code that builds
     * choices from these fields sets its own ordering rather than following the order of the
     * declarations.
     */
    public static String STRING_BREAK_STRONG = MESSAGES.getString( "STRING_BREAK_STRONG" );
    public static String STRING_BREAK_X_STRONG = MESSAGES.getString( "STRING_BREAK_X_STRONG" );
    public static String STRING_BREAK_MEDIUM = MESSAGES.getString( "STRING_BREAK_MEDIUM" );
    public static String STRING_BREAK_WEAK = MESSAGES.getString( "STRING_BREAK_WEAK" );
    public static String STRING_BREAK_X_WEAK = MESSAGES.getString( "STRING_BREAK_X_WEAK" );

    public static String STRING_EMPH_LEVEL_STRONG = MESSAGES.getString( "STRING_EMPH_LEVEL_STRONG" );
    public static String STRING_EMPH_LEVEL_MODERATE = MESSAGES.getString( "STRING_EMPH_LEVEL_MODERATE" );
    public static String STRING_EMPH_LEVEL_REDUCED = MESSAGES.getString( "STRING_EMPH_LEVEL_REDUCED" );

    public static String STRING_RATE_FAST = MESSAGES.getString( "STRING_RATE_FAST" );
    public static String STRING_RATE_SLOW = MESSAGES.getString( "STRING_RATE_SLOW" );
    public static String STRING_RATE_MEDIUM = MESSAGES.getString( "STRING_RATE_MEDIUM" );
    /**
     * STRING_RATE_DEFAULT sits with the other rate labels but is its own key. Removing it from the
     * bundle affects only this field.
     */
    public static String STRING_RATE_DEFAULT = MESSAGES.getString( "STRING_RATE_DEFAULT" );
    public static String STRING_RATE_X_SLOW = MESSAGES.getString( "STRING_RATE_X_SLOW" );
    public static String STRING_RATE_X_FAST = MESSAGES.getString( "STRING_RATE_X_FAST" );

    /**
     * These prompt labels are loaded the same way as the rest. Since none of the fields is final,
     * none is a compile-time constant. Callers read the value stored at class initialization
     * rather than having it copied into their own code, so a bundle change reaches them without
     * recompiling the callers.
     */
    public static String STRING_FILE_VAR_PROMPT = MESSAGES.getString( "STRING_FILE_VAR_PROMPT" );
    public static String STRING_FILE_PROMPT = MESSAGES.getString( "STRING_FILE_PROMPT" );
    public static String STRING_PAUSE_PROMPT = MESSAGES.getString( "STRING_PAUSE_PROMPT" );
    public static String STRING_MULTI_LANGUAGE_PROMPT = MESSAGES.getString( "STRING_MULTI_LANGUAGE_PROMPT" );
    public static String STRING_MULTI_LANGUAGE_MENU_ITEM = MESSAGES.getString( "STRING_MULTI_LANGUAGE_MENU_ITEM" );
}
