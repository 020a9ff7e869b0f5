package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Holds the localized captions for the admin UI, one public static field per message key, each
 * field named exactly as its key so a caption can be found by searching for the key.
 */
public class Strings
{
   /**
    * Must stay the first static field: static initializers run in textual order, so every caption
    * below reads from this lookup, and moving it lower would leave MESSAGES null when the earlier
    * fields are initialized and fail class loading.
    */
   private static final Messages MESSAGES = Messages.getMessages( Strings.class.getName() );

   /**
    * Every caption is resolved once, when the class is first loaded, and never again, so the
    * locale in effect at that moment fixes the text for the life of the class; changing locale
    * later does not update these fields.
    */
   public static String CAPTION_CALL_SURVEY = MESSAGES.getString( "CAPTION_CALL_SURVEY" );
   public static String CAPTION_CAMPAIGNS_TAB = MESSAGES.getString( "CAPTION_CAMPAIGNS_TAB" );
   public static String CAPTION_CAMPAIGN_START_MODE = MESSAGES.getString( "CAPTION_CAMPAIGN_START_MODE" );
   public static String CAPTION_CAMPAIGN_WRAP_TIME_LIMIT = MESSAGES.getString( "CAPTION_CAMPAIGN_WRAP_TIME_LIMIT" );
   public static String CAPTION_CANCEL_REUPLOAD = MESSAGES.getString( "CAPTION_CANCEL_REUPLOAD" );
   public static String CAPTION_CANNED_REPORTS = MESSAGES.getString( "CAPTION_CANNED_REPORTS" );
   /**
    * A caption that names a restriction rather than an action, shown where users cannot be added
    * to a user profile.
    */
   public static String CAPTION_CANT_ADD_USERS_TO_USER_PROFILE = MESSAGES.getString( "CAPTION_CANT_ADD_USERS_TO_USER_PROFILE" );
   public static String CAPTION_CAV_AGENT_VARIABLES = MESSAGES.getString( "CAPTION_CAV_AGENT_VARIABLES" );
   public static String CAPTION_CAV_CALL_VARIABLES = MESSAGES.getString( "CAPTION_CAV_CALL_VARIABLES" );
   public static String CAPTION_CAV_CUSTOMER_VARIABLES = MESSAGES.getString( "CAPTION_CAV_CUSTOMER_VARIABLES" );
   public static String CAPTION_CAV_IVR_VARIABLES = MESSAGES.getString( "CAPTION_CAV_IVR_VARIABLES" );
   public static String CAPTION_CAV_LIST_NAME = MESSAGES.getString( "CAPTION_CAV_LIST_NAME" );
   public static String CAPTION_CAV_MODULE_VARIABLES = MESSAGES.getString( "CAPTION_CAV_MODULE_VARIABLES" );
   public static String CAPTION_CAV_NAME = MESSAGES.getString( "CAPTION_CAV_NAME" );
   public static String CAPTION_CAV_NODE = MESSAGES.getString( "CAPTION_CAV_NODE" );
   public static String CAPTION_CAV_OMNI_VARIABLES = MESSAGES.getString( "CAPTION_CAV_OMNI_VARIABLES" );
   /**
    * The CAV captions share a prefix and are grouped together by the alphabetical order; keep new
    * CAV keys inside this block.
    */
   public static String CAPTION_CAV_OR_VALUE = MESSAGES.getString( "CAPTION_CAV_OR_VALUE" );
   public static String CAPTION_CAV_REPORTING = MESSAGES.getString( "CAPTION_CAV_REPORTING" );
   public static String CAPTION_CAV_USER_VARIABLES = MESSAGES.getString( "CAPTION_CAV_USER_VARIABLES" );
   public static String CAPTION_CLASSIC_CONNECTOR = MESSAGES.getString( "CAPTION_CLASSIC_CONNECTOR" );
   public static String CAPTION_CLEAR_FILTERS = MESSAGES.getString( "CAPTION_CLEAR_FILTERS" );
   public static String CAPTION_CONFM_ENTER_PHONE_NUMBER = MESSAGES.getString( "CAPTION_CONFM_ENTER_PHONE_NUMBER" );
   public static String CAPTION_CONFM_RETURN_TO_CONF = MESSAGES.getString( "CAPTION_CONFM_RETURN_TO_CONF" );
   public static String CAPTION_CONFM_TAB_PARTICIPANTS = MESSAGES.getString( "CAPTION_CONFM_TAB_PARTICIPANTS" );
   public static String CAPTION_CREATE_ANI_ASSOCIATION = MESSAGES.getString( "CAPTION_CREATE_ANI_ASSOCIATION" );
   public static String CAPTION_CREATE_ANI_GROUP = MESSAGES.getString( "CAPTION_CREATE_ANI_GROUP" );
   public static String CAPTION_CREATE_AUTH_PROFILE = MESSAGES.getString( "CAPTION_CREATE_AUTH_PROFILE" );
   public static String CAPTION_CRM_FIELD_TYPE = MESSAGES.getString( "CAPTION_CRM_FIELD_TYPE" );
   public static String CAPTION_CRM_RECORD = MESSAGES.getString( "CAPTION_CRM_RECORD" );
   public static String CAPTION_CRM_VARIABLES = MESSAGES.getString( "CAPTION_CRM_VARIABLES" );
   public static String CAPTION_DEFAULT_ANI = MESSAGES.getString( "CAPTION_DEFAULT_ANI" );
   public static String CAPTION_DESKTOP_TOOLKIT_TAB = MESSAGES.getString( "CAPTION_DESKTOP_TOOLKIT_TAB" );
   public static String CAPTION_DIALING_OPTIONS = MESSAGES.getString( "CAPTION_DIALING_OPTIONS" );
   public static String CAPTION_DIALING_RULES = MESSAGES.getString( "CAPTION_DIALING_RULES" );
   /**
    * Long keys are kept whole even when the field name grows long, because the field name has to
    * equal the key.
    */
   public static String CAPTION_DISPOSITION_PROPERTIES_FOR_CAMPAIGN = MESSAGES.getString( "CAPTION_DISPOSITION_PROPERTIES_FOR_CAMPAIGN" );
   public static String CAPTION_DISPOSITION_TYPE = MESSAGES.getString( "CAPTION_DISPOSITION_TYPE" );
   public static String CAPTION_DOWNLOADING_AVATAR = MESSAGES.getString( "CAPTION_DOWNLOADING_AVATAR" );
   public static String CAPTION_DOWNLOAD_DIALOG = MESSAGES.getString( "CAPTION_DOWNLOAD_DIALOG" );
   public static String CAPTION_EDIT_ANI_ASSOCIATION = MESSAGES.getString( "CAPTION_EDIT_ANI_ASSOCIATION" );
   public static String CAPTION_EDIT_ANI_GROUP = MESSAGES.getString( "CAPTION_EDIT_ANI_GROUP" );
   public static String CAPTION_EDIT_AUTH_PROFILE = MESSAGES.getString( "CAPTION_EDIT_AUTH_PROFILE" );
   public static String CAPTION_EDIT_DATA_FIELD = MESSAGES.getString( "CAPTION_EDIT_DATA_FIELD" );
   public static String CAPTION_EDIT_DESTINATION_FILENAME_PATTERN = MESSAGES.getString( "CAPTION_EDIT_DESTINATION_FILENAME_PATTERN" );
   public static String CAPTION_EDIT_RETURN_PARAMETER = MESSAGES.getString( "CAPTION_EDIT_RETURN_PARAMETER" );
   public static String CAPTION_EDIT_TRUSTED_ORIGIN_ACTION = MESSAGES.getString( "CAPTION_EDIT_TRUSTED_ORIGIN_ACTION" );
   public static String CAPTION_EMPHASIS = MESSAGES.getString( "CAPTION_EMPHASIS" );
   public static String CAPTION_END_DATE = MESSAGES.getString( "CAPTION_END_DATE" );
   public static String CAPTION_ENHANCED_LOGGING = MESSAGES.getString( "CAPTION_ENHANCED_LOGGING" );
   public static String CAPTION_EXPORT_TRANSCRIPTS = MESSAGES.getString( "CAPTION_EXPORT_TRANSCRIPTS" );
   public static String CAPTION_EXTENSIONS_CONFIGURATION = MESSAGES.getString( "CAPTION_EXTENSIONS_CONFIGURATION" );
   public static String CAPTION_FIELDS_VALUES = MESSAGES.getString( "CAPTION_FIELDS_VALUES" );
   public static String CAPTION_FIELD_VALUE = MESSAGES.getString( "CAPTION_FIELD_VALUE" );
   /**
    * Digits in a key, as in FIVE9ACCESS, are part of the key and must be written the same way in
    * the bundle.
    */
   public static String CAPTION_FIVE9ACCESS_TAB = MESSAGES.getString( "CAPTION_FIVE9ACCESS_TAB" );
   public static String CAPTION_GAST = MESSAGES.getString( "CAPTION_GAST" );
   public static String CAPTION_GAST_DELAY = MESSAGES.getString( "CAPTION_GAST_DELAY" );
   public static String CAPTION_GET_AUTH_PROFILE = MESSAGES.getString( "CAPTION_GET_AUTH_PROFILE" );
   public static String CAPTION_IF_CALLED_FROM_OTHER_SCRIPT = MESSAGES.getString( "CAPTION_IF_CALLED_FROM_OTHER_SCRIPT" );
   public static String CAPTION_IMAGE_TO_LOAD = MESSAGES.getString( "CAPTION_IMAGE_TO_LOAD" );
   public static String CAPTION_IM_EVENTS_PROMPT = MESSAGES.getString( "CAPTION_IM_EVENTS_PROMPT" );
   public static String CAPTION_IM_PROMPT_INTERRUPTABLE = MESSAGES.getString( "CAPTION_IM_PROMPT_INTERRUPTABLE" );
   public static String CAPTION_INBOUND_LINE_UTILIZATION = MESSAGES.getString( "CAPTION_INBOUND_LINE_UTILIZATION" );
   public static String CAPTION_INBOUND_RESOURCES = MESSAGES.getString( "CAPTION_INBOUND_RESOURCES" );
   public static String CAPTION_IN_DNC = MESSAGES.getString( "CAPTION_IN_DNC" );
   public static String CAPTION_ITEM_NODE_DIALOG_TITLE = MESSAGES.getString( "CAPTION_ITEM_NODE_DIALOG_TITLE" );
   public static String CAPTION_IVR_EDITOR_TOOLBAR = MESSAGES.getString( "CAPTION_IVR_EDITOR_TOOLBAR" );
   public static String CAPTION_IVR_FOREIGN_SCRIPTS_TOOLBAR = MESSAGES.getString( "CAPTION_IVR_FOREIGN_SCRIPTS_TOOLBAR" );
   public static String CAPTION_IVR_SCRIPT_NAME = MESSAGES.getString( "CAPTION_IVR_SCRIPT_NAME" );
   /**
    * The key includes the digits 360 as written; the field name copies it unchanged.
    */
   public static String CAPTION_L360_ADMIN = MESSAGES.getString( "CAPTION_L360_ADMIN" );
   public static String CAPTION_LEAD_ASSIGNMENT = MESSAGES.getString( "CAPTION_LEAD_ASSIGNMENT" );
   public static String CAPTION_LOCALE_SETTINGS = MESSAGES.getString( "CAPTION_LOCALE_SETTINGS" );
   public static String CAPTION_LOCALIZATION_TAB = MESSAGES.getString( "CAPTION_LOCALIZATION_TAB" );
   public static String CAPTION_MAINTENANCE_NOTICE_NOTIFICATION = MESSAGES.getString( "CAPTION_MAINTENANCE_NOTICE_NOTIFICATION" );
   public static String CAPTION_MANAGE_STRATEGY = MESSAGES.getString( "CAPTION_MANAGE_STRATEGY" );
   public static String CAPTION_MEDIA_TAB = MESSAGES.getString( "CAPTION_MEDIA_TAB" );
   public static String CAPTION_MENU_ITEM_MODULE = MESSAGES.getString( "CAPTION_MENU_ITEM_MODULE" );
   /**
    * The MM captions form one block by prefix; CAPTION_MM_BRANCHES sorts before
    * CAPTION_MM_BRANCH_NAME because S comes before the underscore's position here only by
    * character order, E then S versus E then underscore.
    */
   public static String CAPTION_MM_BRANCHES = MESSAGES.getString( "CAPTION_MM_BRANCHES" );
   public static String CAPTION_MM_BRANCH_NAME = MESSAGES.getString( "CAPTION_MM_BRANCH_NAME" );
   public static String CAPTION_MM_MENU_CHOICE = MESSAGES.getString( "CAPTION_MM_MENU_CHOICE" );
   public static String CAPTION_MM_ON_RECOGNITION = MESSAGES.getString( "CAPTION_MM_ON_RECOGNITION" );
   public static String CAPTION_NEW_DATA_FIELD = MESSAGES.getString( "CAPTION_NEW_DATA_FIELD" );
   public static String CAPTION_NEW_SPEED_DIAL = MESSAGES.getString( "CAPTION_NEW_SPEED_DIAL" );
   public static String CAPTION_NEW_STRATEGY_SCHEDULE = MESSAGES.getString( "CAPTION_NEW_STRATEGY_SCHEDULE" );
   public static String CAPTION_OBJECT_COPY = MESSAGES.getString( "CAPTION_OBJECT_COPY" );
   public static String CAPTION_OPERATIONS_WITH_TRANSLATIONS = MESSAGES.getString( "CAPTION_OPERATIONS_WITH_TRANSLATIONS" );
   public static String CAPTION_OTHER_TAB = MESSAGES.getString( "CAPTION_OTHER_TAB" );
   public static String CAPTION_OUTBOUND_LINES = MESSAGES.getString( "CAPTION_OUTBOUND_LINES" );
   public static String CAPTION_OUTBOUND_LINES_UTILIZATION = MESSAGES.getString( "CAPTION_OUTBOUND_LINES_UTILIZATION" );
   public static String CAPTION_PARAMETER = MESSAGES.getString( "CAPTION_PARAMETER" );
   public static String CAPTION_PARAMETERS = MESSAGES.getString( "CAPTION_PARAMETERS" );
   public static String CAPTION_PASSWORD_CHANGED_NOTIFICATION = MESSAGES.getString( "CAPTION_PASSWORD_CHANGED_NOTIFICATION" );
   public static String CAPTION_PHONE_NUMBER_FORMAT = MESSAGES.getString( "CAPTION_PHONE_NUMBER_FORMAT" );
   public static String CAPTION_PREVIEW_INTERRUPT_OPTIONS = MESSAGES.getString( "CAPTION_PREVIEW_INTERRUPT_OPTIONS" );
   public static String CAPTION_PREVIEW_OPTIONS = MESSAGES.getString( "CAPTION_PREVIEW_OPTIONS" );
   public static String CAPTION_PRIORITIZATION_SETTINGS = MESSAGES.getString( "CAPTION_PRIORITIZATION_SETTINGS" );
   public static String CAPTION_PROMPT_TO_LOAD = MESSAGES.getString( "CAPTION_PROMPT_TO_LOAD" );
   public static String CAPTION_PROSODY = MESSAGES.getString( "CAPTION_PROSODY" );
   public static String CAPTION_PSTN_LOGIN_NOTIFICATION = MESSAGES.getString( "CAPTION_PSTN_LOGIN_NOTIFICATION" );
   /**
    * The PWD_BLACKLIST captions cover add, edit, the match type with its two choices, and the
    * pattern field; the EXACT and REGEXP keys are the labels for the two match types and should be
    * changed together.
    */
   public static String CAPTION_PWD_BLACKLIST_ADD = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_ADD" );
   public static String CAPTION_PWD_BLACKLIST_EDIT = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_EDIT" );
   public static String CAPTION_PWD_BLACKLIST_MATCH_TYPE = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_MATCH_TYPE" );
   public static String CAPTION_PWD_BLACKLIST_MATCH_TYPE_EXACT = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_MATCH_TYPE_EXACT" );
   public static String CAPTION_PWD_BLACKLIST_MATCH_TYPE_REGEXP = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_MATCH_TYPE_REGEXP" );
   public static String CAPTION_PWD_BLACKLIST_PASSWORD_PATTERN = MESSAGES.getString( "CAPTION_PWD_BLACKLIST_PASSWORD_PATTERN" );
   public static String CAPTION_PWD_LOCKOUT_POLICIES = MESSAGES.getString( "CAPTION_PWD_LOCKOUT_POLICIES" );
   public static String CAPTION_PWD_OTHER_POLICIES = MESSAGES.getString( "CAPTION_PWD_OTHER_POLICIES" );
   public static String CAPTION_PWD_POLICIES = MESSAGES.getString( "CAPTION_PWD_POLICIES" );
   public static String CAPTION_PWD_RESTRICTIONS = MESSAGES.getString( "CAPTION_PWD_RESTRICTIONS" );
   /**
    * Both spellings FILENAME and FILE_NAME appear as separate keys; they are distinct entries in
    * the bundle and are not interchangeable.
    */
   public static String CAPTION_RECORDING_FILENAME_PATTERN = MESSAGES.getString( "CAPTION_RECORDING_FILENAME_PATTERN" );
   public static String CAPTION_RECORDING_FILE_NAME = MESSAGES.getString( "CAPTION_RECORDING_FILE_NAME" );
   public static String CAPTION_REMOVE_SPEED_DIAL = MESSAGES.getString( "CAPTION_REMOVE_SPEED_DIAL" );
   public static String CAPTION_REPORTING_COLUMN = MESSAGES.getString( "CAPTION_REPORTING_COLUMN" );
   public static String CAPTION_REPORTING_COLUMN_PROPS = MESSAGES.getString( "CAPTION_REPORTING_COLUMN_PROPS" );
   public static String CAPTION_REPORT_DESCRIPTION = MESSAGES.getString( "CAPTION_REPORT_DESCRIPTION" );
   public static String CAPTION_REPORT_NAME = MESSAGES.getString( "CAPTION_REPORT_NAME" );
   public static String CAPTION_REUPLOAD_DATE_RANGE = MESSAGES.getString( "CAPTION_REUPLOAD_DATE_RANGE" );
   public static String CAPTION_SALESFORCE_ADMIN = MESSAGES.getString( "CAPTION_SALESFORCE_ADMIN" );
   public static String CAPTION_SALESFORCE_GATEWAY = MESSAGES.getString( "CAPTION_SALESFORCE_GATEWAY" );
   public static String CAPTION_SAML_CONFIGURATION = MESSAGES.getString( "CAPTION_SAML_CONFIGURATION" );
   public static String CAPTION_SAVE_AUTH_PROFILE = MESSAGES.getString( "CAPTION_SAVE_AUTH_PROFILE" );
   /**
    * SAVE_FILE and UPLOAD_FILE each come as a button caption and a dialog caption pair; keep the
    * pairs in step when adding a similar action.
    */
   public static String CAPTION_SAVE_FILE_AS_BUTTON = MESSAGES.getString( "CAPTION_SAVE_FILE_AS_BUTTON" );
   public static String CAPTION_SAVE_FILE_DIALOG_CAPTION = MESSAGES.getString( "CAPTION_SAVE_FILE_DIALOG_CAPTION" );
   public static String CAPTION_SCHEDULED_REPORTS = MESSAGES.getString( "CAPTION_SCHEDULED_REPORTS" );
   public static String CAPTION_SCHEDULED_STRATEGIES = MESSAGES.getString( "CAPTION_SCHEDULED_STRATEGIES" );
   public static String CAPTION_SCHEDULE_EDITOR = MESSAGES.getString( "CAPTION_SCHEDULE_EDITOR" );
   public static String CAPTION_SCHEDULE_RULE_NAME = MESSAGES.getString( "CAPTION_SCHEDULE_RULE_NAME" );
   public static String CAPTION_SELECT_REPORTS_TO_ADD = MESSAGES.getString( "CAPTION_SELECT_REPORTS_TO_ADD" );
   public static String CAPTION_SEND_RECORDINGS = MESSAGES.getString( "CAPTION_SEND_RECORDINGS" );
   public static String CAPTION_SKILL_VOICEMAIL = MESSAGES.getString( "CAPTION_SKILL_VOICEMAIL" );
   public static String CAPTION_SOUND_SETTINGS = MESSAGES.getString( "CAPTION_SOUND_SETTINGS" );
   public static String CAPTION_SPEAK = MESSAGES.getString( "CAPTION_SPEAK" );
   public static String CAPTION_SPEED_DIAL = MESSAGES.getString( "CAPTION_SPEED_DIAL" );
   public static String CAPTION_SPEED_DIAL_TABLE = MESSAGES.getString( "CAPTION_SPEED_DIAL_TABLE" );
   public static String CAPTION_START_DATE = MESSAGES.getString( "CAPTION_START_DATE" );
   public static String CAPTION_STRATEGIES = MESSAGES.getString( "CAPTION_STRATEGIES" );
   public static String CAPTION_STRATEGY_PROPERTIES = MESSAGES.getString( "CAPTION_STRATEGY_PROPERTIES" );
   public static String CAPTION_STRATEGY_SCHEDULE = MESSAGES.getString( "CAPTION_STRATEGY_SCHEDULE" );
   public static String CAPTION_SUPERVISOR_FLAGS = MESSAGES.getString( "CAPTION_SUPERVISOR_FLAGS" );
   public static String CAPTION_SYSTEM_TTS_VARIABLES = MESSAGES.getString( "CAPTION_SYSTEM_TTS_VARIABLES" );
   public static String CAPTION_SYSTEM_VARIABLES = MESSAGES.getString( "CAPTION_SYSTEM_VARIABLES" );
   public static String CAPTION_TASK_TO_AGENT_DISTRIBUTION = MESSAGES.getString( "CAPTION_TASK_TO_AGENT_DISTRIBUTION" );
   public static String CAPTION_TEST_AUTH_PROFILE = MESSAGES.getString( "CAPTION_TEST_AUTH_PROFILE" );
   public static String CAPTION_TIME_ZONE_DIALING = MESSAGES.getString( "CAPTION_TIME_ZONE_DIALING" );
   public static String CAPTION_TRUSTED_IP = MESSAGES.getString( "CAPTION_TRUSTED_IP" );
   public static String CAPTION_UNIFIED_COMMUNICATION = MESSAGES.getString( "CAPTION_UNIFIED_COMMUNICATION" );
   public static String CAPTION_UPDATE_SPEED_DIAL = MESSAGES.getString( "CAPTION_UPDATE_SPEED_DIAL" );
   public static String CAPTION_UPLOAD_DIALOG = MESSAGES.getString( "CAPTION_UPLOAD_DIALOG" );
   public static String CAPTION_UPLOAD_FILE_BUTTON = MESSAGES.getString( "CAPTION_UPLOAD_FILE_BUTTON" );
   public static String CAPTION_UPLOAD_FILE_DIALOG_CAPTION = MESSAGES.getString( "CAPTION_UPLOAD_FILE_DIALOG_CAPTION" );
   public static String CAPTION_URL_PARAMETERS = MESSAGES.getString( "CAPTION_URL_PARAMETERS" );
   public static String CAPTION_USER_PROFILE_NAME = MESSAGES.getString( "CAPTION_USER_PROFILE_NAME" );
}
