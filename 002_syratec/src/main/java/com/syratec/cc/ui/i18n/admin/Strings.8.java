package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

// Localized text constants for the admin UI, each loaded from the shared message bundle.
public class Strings {
    /**
     * This must stay the first static field. Static initializers run in textual order, so every
     * constant below reads MESSAGES while the class loads. If this line moved below them, they
     * would see null and class initialization would fail. The bundle name comes from the fully
     * qualified class name, "com.syratec.cc.ui.i18n.admin.Strings". Renaming or moving this class
     * changes which bundle is looked up, unless the bundle is renamed with it.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

    /**
     * Each constant is looked up exactly once, when the class is first initialized, and the result
     * is kept in the field. Code that reads these fields gets that stored text and never asks the
     * bundle again. The fields are public, static and not final, so any code can reassign one, and
     * every later reader then sees the new value. The key passed to getString is a separate
     * literal from the field name. Renaming a field leaves its key unchanged. Changing a key
     * string needs a matching entry in the bundle.
     */
    public static String TEXT_AUTHORIZATION_PROFILE = MESSAGES.getString("TEXT_AUTHORIZATION_PROFILE");
    public static String TEXT_AUTH_ADDITIONAL_CLAIMS = MESSAGES.getString("TEXT_AUTH_ADDITIONAL_CLAIMS");
    public static String TEXT_AUTH_CLAIM_TYPE = MESSAGES.getString("TEXT_AUTH_CLAIM_TYPE");
    public static String TEXT_AUTH_CLAIM_VALUE = MESSAGES.getString("TEXT_AUTH_CLAIM_VALUE");
    public static String TEXT_AUTH_JWT_SIGNATURE_TYPE = MESSAGES.getString("TEXT_AUTH_JWT_SIGNATURE_TYPE");
    public static String TEXT_AUTH_PANEL_AUTHORIZATION = MESSAGES.getString("TEXT_AUTH_PANEL_AUTHORIZATION");
    public static String TEXT_AUTH_PROFILE_LIST = MESSAGES.getString("TEXT_AUTH_PROFILE_LIST");
    public static String TEXT_AUTH_PROFILE_NAME = MESSAGES.getString("TEXT_AUTH_PROFILE_NAME");
    public static String TEXT_AUTH_PROFILE_NOTES = MESSAGES.getString("TEXT_AUTH_PROFILE_NOTES");
    public static String TEXT_AUTH_PROFILE_TYPE = MESSAGES.getString("TEXT_AUTH_PROFILE_TYPE");
    public static String TEXT_AUTH_PROFILE_VARIABLE = MESSAGES.getString("TEXT_AUTH_PROFILE_VARIABLE");
    public static String TEXT_AUTH_REPOSITORY = MESSAGES.getString("TEXT_AUTH_REPOSITORY");
    public static String TEXT_AUTH_URL = MESSAGES.getString("TEXT_AUTH_URL");
    public static String TEXT_AZURE_ACCOUNT_KEY = MESSAGES.getString("TEXT_AZURE_ACCOUNT_KEY");
    public static String TEXT_AZURE_ACCOUNT_NAME = MESSAGES.getString("TEXT_AZURE_ACCOUNT_NAME");
    public static String TEXT_AZURE_CONTAINER_NAME = MESSAGES.getString("TEXT_AZURE_CONTAINER_NAME");
    public static String TEXT_BASIC_AUTH_PASSWORD = MESSAGES.getString("TEXT_BASIC_AUTH_PASSWORD");
    public static String TEXT_BASIC_AUTH_TYPE = MESSAGES.getString("TEXT_BASIC_AUTH_TYPE");
    public static String TEXT_BASIC_AUTH_USERNAME = MESSAGES.getString("TEXT_BASIC_AUTH_USERNAME");
    public static String TEXT_BREAK_TYPE = MESSAGES.getString("TEXT_BREAK_TYPE");
    public static String TEXT_BUTTON_SAVE_TOOLTIP = MESSAGES.getString("TEXT_BUTTON_SAVE_TOOLTIP");
    public static String TEXT_BY_VALUE = MESSAGES.getString("TEXT_BY_VALUE");

    public static String TEXT_CALLED_SCRIPT = MESSAGES.getString("TEXT_CALLED_SCRIPT");
    public static String TEXT_CALLED_SCRIPT_VARIABLE = MESSAGES.getString("TEXT_CALLED_SCRIPT_VARIABLE");
    public static String TEXT_CALLED_SCRIPT_VARIABLES_INITIATING = MESSAGES.getString("TEXT_CALLED_SCRIPT_VARIABLES_INITIATING");
    public static String TEXT_CALLERS_EMAIL_ADDRESS = MESSAGES.getString("TEXT_CALLERS_EMAIL_ADDRESS");
    public static String TEXT_CALL_ANALYSIS = MESSAGES.getString("TEXT_CALL_ANALYSIS");
    public static String TEXT_CALL_DISPOSITIONS = MESSAGES.getString("TEXT_CALL_DISPOSITIONS");

    public static String TEXT_CALL_VARIABLE = MESSAGES.getString("TEXT_CALL_VARIABLE");
    public static String TEXT_CAMPAIGNS_WITH_DIALING_RULES_APPLIED = MESSAGES.getString("TEXT_CAMPAIGNS_WITH_DIALING_RULES_APPLIED");
    public static String TEXT_CAMPAIGN_CUSTOMIZED_DISPOSITION = MESSAGES.getString("TEXT_CAMPAIGN_CUSTOMIZED_DISPOSITION");
    public static String TEXT_CAMPAIGN_DIALING_MODE = MESSAGES.getString("TEXT_CAMPAIGN_DIALING_MODE");
    public static String TEXT_CAMPAIGN_DISPOSITIONS = MESSAGES.getString("TEXT_CAMPAIGN_DISPOSITIONS");
    public static String TEXT_CAMPAIGN_NAME = MESSAGES.getString("TEXT_CAMPAIGN_NAME");
    public static String TEXT_CAMPAIGN_PRIORITIZATION_NOTE = MESSAGES.getString("TEXT_CAMPAIGN_PRIORITIZATION_NOTE");
    public static String TEXT_CAMPAIGN_PRIORITY = MESSAGES.getString("TEXT_CAMPAIGN_PRIORITY");
    public static String TEXT_CAMPAIGN_PROFILE = MESSAGES.getString("TEXT_CAMPAIGN_PROFILE");
    public static String TEXT_CAMPAIGN_RATIO = MESSAGES.getString("TEXT_CAMPAIGN_RATIO");
    public static String TEXT_CAMPAIGN_RENAME = MESSAGES.getString("TEXT_CAMPAIGN_RENAME");
    public static String TEXT_CAMPAIGN_TRANSFER_MODULE_DESCRIPTION = MESSAGES.getString("TEXT_CAMPAIGN_TRANSFER_MODULE_DESCRIPTION");

    /**
     * The key keeps the spelling MOUDLE and must match the bundle entry character for character.
     * Changing only the key here would look up a different entry. The same applies to the other
     * MOUDLE keys below.
     */
    public static String TEXT_CAMPAIGN_TRANSFER_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CAMPAIGN_TRANSFER_MOUDLE_LONG_DESC");
    public static String TEXT_CANT_ADD_USERS = MESSAGES.getString("TEXT_CANT_ADD_USERS");
    public static String TEXT_CAN_USE_ONLY_SSO_ANNOTATION = MESSAGES.getString("TEXT_CAN_USE_ONLY_SSO_ANNOTATION");
    public static String TEXT_CAPTURE_MAPPED_TO_VARIABLE = MESSAGES.getString("TEXT_CAPTURE_MAPPED_TO_VARIABLE");
    public static String TEXT_CAPTURE_NOT_MAPPED_TO_VARIABLE = MESSAGES.getString("TEXT_CAPTURE_NOT_MAPPED_TO_VARIABLE");
    public static String TEXT_CASE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CASE_MOUDLE_LONG_DESC");
    public static String TEXT_CERTIFICATE_TYPE = MESSAGES.getString("TEXT_CERTIFICATE_TYPE");
    public static String TEXT_CHANGE_CALL_PRIORITY = MESSAGES.getString("TEXT_CHANGE_CALL_PRIORITY");
    public static String TEXT_CHECK_ENABLE_SF_GW = MESSAGES.getString("TEXT_CHECK_ENABLE_SF_GW");
    public static String TEXT_CHECK_SUCCESS = MESSAGES.getString("TEXT_CHECK_SUCCESS");
    public static String TEXT_CLIENT_CREDENTIALS_SUPPLY_OPTION = MESSAGES.getString("TEXT_CLIENT_CREDENTIALS_SUPPLY_OPTION");
    public static String TEXT_CLIENT_ID = MESSAGES.getString("TEXT_CLIENT_ID");
    public static String TEXT_CLIENT_SECRET = MESSAGES.getString("TEXT_CLIENT_SECRET");
    public static String TEXT_CLOSE = MESSAGES.getString("TEXT_CLOSE");
    public static String TEXT_COLD_TRANSFERS = MESSAGES.getString("TEXT_COLD_TRANSFERS");
    public static String TEXT_COLLAPSIBLE = MESSAGES.getString("TEXT_COLLAPSIBLE");
    public static String TEXT_COLOR = MESSAGES.getString("TEXT_COLOR");
    public static String TEXT_COMMENT = MESSAGES.getString("TEXT_COMMENT");
    public static String TEXT_CONFERENCE = MESSAGES.getString("TEXT_CONFERENCE");
    public static String TEXT_CONFERENCES = MESSAGES.getString("TEXT_CONFERENCES");
    public static String TEXT_CONFERENCE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CONFERENCE_MOUDLE_LONG_DESC");
    public static String TEXT_CONFIGURATION_LOCALE = MESSAGES.getString("TEXT_CONFIGURATION_LOCALE");
    public static String TEXT_CONFIRMING_PHONE_NUMBER = MESSAGES.getString("TEXT_CONFIRMING_PHONE_NUMBER");
    public static String TEXT_CONFIRM_AND_THANKS = MESSAGES.getString("TEXT_CONFIRM_AND_THANKS");
    public static String TEXT_CONFM_DESCRIPTION = MESSAGES.getString("TEXT_CONFM_DESCRIPTION");
    /**
     * DIDGIT is part of the key and must match the bundle entry exactly. Changing the spelling in
     * one place only would break the lookup.
     */
    public static String TEXT_CONFM_DIDGIT_TO_LEAVE = MESSAGES.getString("TEXT_CONFM_DIDGIT_TO_LEAVE");
    public static String TEXT_CONFM_IF_NO_PARTS_LEFT = MESSAGES.getString("TEXT_CONFM_IF_NO_PARTS_LEFT");
    public static String TEXT_CONFM_IF_PARTS_NUM_EXCEED = MESSAGES.getString("TEXT_CONFM_IF_PARTS_NUM_EXCEED");
    public static String TEXT_CONFM_MAX_ATTEMPT_NUMBER = MESSAGES.getString("TEXT_CONFM_MAX_ATTEMPT_NUMBER");
    public static String TEXT_CONFM_MAX_NUMBER_OF_PARTICIPANT = MESSAGES.getString("TEXT_CONFM_MAX_NUMBER_OF_PARTICIPANT");
    public static String TEXT_CONFM_ON_MODULE_ENTER = MESSAGES.getString("TEXT_CONFM_ON_MODULE_ENTER");
    public static String TEXT_CONFM_REJECT_ADDING = MESSAGES.getString("TEXT_CONFM_REJECT_ADDING");
    public static String TEXT_CONFM_RETURN_WITH_NEW_PARTICIPANT = MESSAGES.getString("TEXT_CONFM_RETURN_WITH_NEW_PARTICIPANT");
    public static String TEXT_CONFM_SWITCH_TO_ADD_MODE = MESSAGES.getString("TEXT_CONFM_SWITCH_TO_ADD_MODE");
    public static String TEXT_CONNECTOR_EVENT = MESSAGES.getString("TEXT_CONNECTOR_EVENT");
    public static String TEXT_CONNECTOR_FETCH_TIMEOUT = MESSAGES.getString("TEXT_CONNECTOR_FETCH_TIMEOUT");
    public static String TEXT_CONNECTOR_RENAME = MESSAGES.getString("TEXT_CONNECTOR_RENAME");
    public static String TEXT_CONSTANT = MESSAGES.getString("TEXT_CONSTANT");
    public static String TEXT_CONSTANT_NAME = MESSAGES.getString("TEXT_CONSTANT_NAME");
    public static String TEXT_CONTACT_RECORD_FIELDS = MESSAGES.getString("TEXT_CONTACT_RECORD_FIELDS");
    public static String TEXT_CONTACT_UPDATE_MOUDLE_LONG_DESC = MESSAGES.getString("TEXT_CONTACT_UPDATE_MOUDLE_LONG_DESC");
    public static String TEXT_CONTINUE_RECORDING = MESSAGES.getString("TEXT_CONTINUE_RECORDING");
    public static String TEXT_CONTINUE_RECORDING_WHILE_CALL_IS_ON_HOLD = MESSAGES.getString("TEXT_CONTINUE_RECORDING_WHILE_CALL_IS_ON_HOLD");
    public static String TEXT_CONVERT_TO_ADVANCED_CONNECTOR = MESSAGES.getString("TEXT_CONVERT_TO_ADVANCED_CONNECTOR");
    public static String TEXT_CONVERT_TO_CLASSIC_CONNECTOR = MESSAGES.getString("TEXT_CONVERT_TO_CLASSIC_CONNECTOR");
    public static String TEXT_CONVERT_TO_NEW_FORMAT = MESSAGES.getString("TEXT_CONVERT_TO_NEW_FORMAT");
    public static String TEXT_COPY_OF_AGENT_GROUP = MESSAGES.getString("TEXT_COPY_OF_AGENT_GROUP");
    public static String TEXT_COPY_OF_CAMPAIGN = MESSAGES.getString("TEXT_COPY_OF_CAMPAIGN");
    public static String TEXT_COPY_OF_CAMPAIGN_PROFILE = MESSAGES.getString("TEXT_COPY_OF_CAMPAIGN_PROFILE");
    public static String TEXT_COPY_OF_CONNECTOR = MESSAGES.getString("TEXT_COPY_OF_CONNECTOR");
    public static String TEXT_COPY_OF_DISPOSITION = MESSAGES.getString("TEXT_COPY_OF_DISPOSITION");
    public static String TEXT_COPY_OF_IVR_RESOURCE = MESSAGES.getString("TEXT_COPY_OF_IVR_RESOURCE");
    public static String TEXT_COPY_OF_IVR_SCRIPT = MESSAGES.getString("TEXT_COPY_OF_IVR_SCRIPT");
    public static String TEXT_COPY_OF_SKILL = MESSAGES.getString("TEXT_COPY_OF_SKILL");
    public static String TEXT_COPY_OF_USER_PROFILE = MESSAGES.getString("TEXT_COPY_OF_USER_PROFILE");
    public static String TEXT_CREATED = MESSAGES.getString("TEXT_CREATED");
    public static String TEXT_CREATE_CONNECTOR = MESSAGES.getString("TEXT_CREATE_CONNECTOR");
    public static String TEXT_CREATE_DESTINATION = MESSAGES.getString("TEXT_CREATE_DESTINATION");
    public static String TEXT_CREATE_DIALING_RULE = MESSAGES.getString("TEXT_CREATE_DIALING_RULE");
    /**
     * RECORDINGD is part of the key and must match the bundle entry exactly. Changing the spelling
     * in one place only would break the lookup.
     */
    public static String TEXT_CREATE_RECORDINGD = MESSAGES.getString("TEXT_CREATE_RECORDINGD");
    public static String TEXT_CREATE_UPLOAD_RULE = MESSAGES.getString("TEXT_CREATE_UPLOAD_RULE");
    public static String TEXT_CREATING_TEMP_FILE = MESSAGES.getString("TEXT_CREATING_TEMP_FILE");
    public static String TEXT_CREATION_DATE = MESSAGES.getString("TEXT_CREATION_DATE");
    public static String TEXT_CREATION_TIME = MESSAGES.getString("TEXT_CREATION_TIME");
    public static String TEXT_CRITERIA_CHECKING_ANSWER = MESSAGES.getString("TEXT_CRITERIA_CHECKING_ANSWER");
    public static String TEXT_CRITERIA_COMPARING = MESSAGES.getString("TEXT_CRITERIA_COMPARING");
    public static String TEXT_CRITERIA_CONTACT_FIELD = MESSAGES.getString("TEXT_CRITERIA_CONTACT_FIELD");
    public static String TEXT_CRITERIA_CRM_FIELD = MESSAGES.getString("TEXT_CRITERIA_CRM_FIELD");
    public static String TEXT_CRITERIA_FIELD = MESSAGES.getString("TEXT_CRITERIA_FIELD");

    public static String TEXT_CRITERIA_NUMBER = MESSAGES.getString("TEXT_CRITERIA_NUMBER");
    public static String TEXT_CRITERIA_VALUE = MESSAGES.getString("TEXT_CRITERIA_VALUE");
    public static String TEXT_CRM_FIELD = MESSAGES.getString("TEXT_CRM_FIELD");
    public static String TEXT_CRM_FIELD_TYPE_CUSTOM = MESSAGES.getString("TEXT_CRM_FIELD_TYPE_CUSTOM");
    public static String TEXT_CRM_FIELD_TYPE_MAPPED = MESSAGES.getString("TEXT_CRM_FIELD_TYPE_MAPPED");
    public static String TEXT_CRM_FIELD_TYPE_SYSTEM = MESSAGES.getString("TEXT_CRM_FIELD_TYPE_SYSTEM");
    public static String TEXT_CRM_FIELD_VIEW_INVISIBLE = MESSAGES.getString("TEXT_CRM_FIELD_VIEW_INVISIBLE");
    public static String TEXT_CRM_FIELD_VIEW_LONG = MESSAGES.getString("TEXT_CRM_FIELD_VIEW_LONG");
    public static String TEXT_CRM_FIELD_VIEW_SHORT = MESSAGES.getString("TEXT_CRM_FIELD_VIEW_SHORT");
    public static String TEXT_CRM_FILTER = MESSAGES.getString("TEXT_CRM_FILTER");
    public static String TEXT_CRM_LOOKUP_CONDITION = MESSAGES.getString("TEXT_CRM_LOOKUP_CONDITION");
    public static String TEXT_CRM_MAPTYPE_ATTEMPTS_FOR_LAST_CAMPAIGN = MESSAGES.getString("TEXT_CRM_MAPTYPE_ATTEMPTS_FOR_LAST_CAMPAIGN");
    public static String TEXT_CRM_MAPTYPE_CREATED_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_CREATED_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_AGENT = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_AGENT");
    public static String TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION");
    public static String TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER");
    /**
     * N1_N2_N3 is kept exactly as written, because the key must match the bundle entry character
     * for character.
     */
    public static String TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER_N1_N2_N3 = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER_N1_N2_N3");
    public static String TEXT_CRM_MAPTYPE_LAST_CAMPAIGN = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_CAMPAIGN");
    public static String TEXT_CRM_MAPTYPE_LAST_DISPOSITION = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_DISPOSITION");
    public static String TEXT_CRM_MAPTYPE_LAST_DISPOSITION_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_DISPOSITION_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_LIST = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_LIST");
    public static String TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME");
    public static String TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION");
    public static String TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION_DATE_TIME = MESSAGES.getString("TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION_DATE_TIME");
    public static String TEXT_CRM_REDIAL_NUMBER_TIMEOUT = MESSAGES.getString("TEXT_CRM_REDIAL_NUMBER_TIMEOUT");
    public static String TEXT_CRM_REDIAL_RECORD_TIMEOUT = MESSAGES.getString("TEXT_CRM_REDIAL_RECORD_TIMEOUT");
    public static String TEXT_CRM_UPDATE_ACTION = MESSAGES.getString("TEXT_CRM_UPDATE_ACTION");
    public static String TEXT_CRM_UPDATE_ACTIONS = MESSAGES.getString("TEXT_CRM_UPDATE_ACTIONS");
    public static String TEXT_CTI_WEB_SERVICES = MESSAGES.getString("TEXT_CTI_WEB_SERVICES");
    public static String TEXT_CURRENCY_TYPE = MESSAGES.getString("TEXT_CURRENCY_TYPE");
}
