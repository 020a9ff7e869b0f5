/*
 * Loads UI strings once, at class initialization, from a message set named after this class's
 * fully qualified name, and exposes each one as a public constant. Every constant is read through
 * the single MESSAGES lookup, and each key string is identical to the name of the field it
 * initializes.
 */
package com.syratec.cc.ui.i18n.admin.nt;

public class Strings {

    /**
     * This field must stay above every constant, because static initializers run in textual order.
     * A constant placed before it would call getString on null, and class initialization would
     * fail.
     */
    private static final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Strings.class.getName());

    /**
     * Each value is fixed when the class is first initialized, so a later change to the message
     * set is not seen by these fields. Because each initializer is a method call, these are not
     * compile-time constants: they cannot serve as case labels or annotation values, and other
     * classes read them at run time instead of inlining them.
     */
    public static final String ACTION_CHOOSE_FILE = MESSAGES.getString("ACTION_CHOOSE_FILE");

    /**
     * The CAPTION_ constants follow the same rule that the key equals the field name. Renaming a
     * field means changing its key string in step, since the lookup uses only the string.
     */
    public static final String CAPTION_L360 = MESSAGES.getString("CAPTION_L360");

    public static final String CAPTION_NICE = MESSAGES.getString("CAPTION_NICE");

    public static final String CAPTION_SALESFORCE = MESSAGES.getString("CAPTION_SALESFORCE");

    public static final String CAPTION_VERINT = MESSAGES.getString("CAPTION_VERINT");

    /**
     * OPTION_HTTP_METHOD_GET and OPTION_HTTP_METHOD_POST are separate lookups, and neither value
     * is derived from the other.
     */
    public static final String OPTION_HTTP_METHOD_GET = MESSAGES.getString("OPTION_HTTP_METHOD_GET");

    public static final String OPTION_HTTP_METHOD_POST = MESSAGES.getString("OPTION_HTTP_METHOD_POST");

    /**
     * The STRING_SAYAS_DATE_ keys combine the letters D, M and Y in the orders shown. The letter
     * suffix is part of the key string, so DM and MD are different entries.
     */
    public static final String STRING_SAYAS_DATE_D = MESSAGES.getString("STRING_SAYAS_DATE_D");

    public static final String STRING_SAYAS_DATE_DM = MESSAGES.getString("STRING_SAYAS_DATE_DM");

    public static final String STRING_SAYAS_DATE_DMY = MESSAGES.getString("STRING_SAYAS_DATE_DMY");

    public static final String STRING_SAYAS_DATE_M = MESSAGES.getString("STRING_SAYAS_DATE_M");

    public static final String STRING_SAYAS_DATE_MD = MESSAGES.getString("STRING_SAYAS_DATE_MD");

    public static final String STRING_SAYAS_DATE_MDY = MESSAGES.getString("STRING_SAYAS_DATE_MDY");

    public static final String STRING_SAYAS_DATE_MY = MESSAGES.getString("STRING_SAYAS_DATE_MY");

    public static final String STRING_SAYAS_DATE_Y = MESSAGES.getString("STRING_SAYAS_DATE_Y");

    public static final String STRING_SAYAS_DATE_YM = MESSAGES.getString("STRING_SAYAS_DATE_YM");

    public static final String STRING_SAYAS_DATE_YMD = MESSAGES.getString("STRING_SAYAS_DATE_YMD");

    /**
     * The STRING_SAYAS_TIME_ keys use the letters H, M and S in the same way as the date keys, so
     * HM and HMS are separate entries.
     */
    public static final String STRING_SAYAS_TIME_H = MESSAGES.getString("STRING_SAYAS_TIME_H");

    public static final String STRING_SAYAS_TIME_HM = MESSAGES.getString("STRING_SAYAS_TIME_HM");

    public static final String STRING_SAYAS_TIME_HMS = MESSAGES.getString("STRING_SAYAS_TIME_HMS");

    public static final String STRING_SAYAS_TIME_M = MESSAGES.getString("STRING_SAYAS_TIME_M");

    public static final String STRING_SAYAS_TIME_MS = MESSAGES.getString("STRING_SAYAS_TIME_MS");

    public static final String STRING_SAYAS_TIME_S = MESSAGES.getString("STRING_SAYAS_TIME_S");

    /**
     * Field names here, like the groups above, run in alphabetical order; placing a new constant
     * by name keeps that order. A duplicate field name would not compile, but two fields passing
     * the same key string would.
     */
    public static final String TEXT_ADVANCED_CONNECTOR_PART_URL = MESSAGES.getString("TEXT_ADVANCED_CONNECTOR_PART_URL");

    public static final String TEXT_AREA_CODE_SEPARATOR = MESSAGES.getString("TEXT_AREA_CODE_SEPARATOR");

    public static final String TEXT_BODY_TYPE_FORM_DATA = MESSAGES.getString("TEXT_BODY_TYPE_FORM_DATA");

    public static final String TEXT_BODY_TYPE_FORM_URL_ENCODED = MESSAGES.getString("TEXT_BODY_TYPE_FORM_URL_ENCODED");

    public static final String TEXT_BODY_TYPE_RAW = MESSAGES.getString("TEXT_BODY_TYPE_RAW");

    public static final String TEXT_CALL_DISPOSITION_NAME = MESSAGES.getString("TEXT_CALL_DISPOSITION_NAME");

    public static final String TEXT_CALL_GUID = MESSAGES.getString("TEXT_CALL_GUID");

    public static final String TEXT_CLEARVIEW_VISUALIZATION_PARTNER = MESSAGES.getString("TEXT_CLEARVIEW_VISUALIZATION_PARTNER");

    public static final String TEXT_COMPLETE_TIMEOUT = MESSAGES.getString("TEXT_COMPLETE_TIMEOUT");

    public static final String TEXT_CONFIDENCE_TRESHOLD = MESSAGES.getString("TEXT_CONFIDENCE_TRESHOLD");

    public static final String TEXT_CRM_FIRST_NAME = MESSAGES.getString("TEXT_CRM_FIRST_NAME");

    public static final String TEXT_CRM_LAST_NAME = MESSAGES.getString("TEXT_CRM_LAST_NAME");

    /**
     * TEXT_CRM_NUMBER1 to TEXT_CRM_NUMBER3 are independent lookups with no indexed access, so code
     * chooses one by naming the field.
     */
    public static final String TEXT_CRM_NUMBER1 = MESSAGES.getString("TEXT_CRM_NUMBER1");

    public static final String TEXT_CRM_NUMBER2 = MESSAGES.getString("TEXT_CRM_NUMBER2");

    public static final String TEXT_CRM_NUMBER3 = MESSAGES.getString("TEXT_CRM_NUMBER3");

    public static final String TEXT_EDIT_CONTACT_FULL_HEADER = MESSAGES.getString("TEXT_EDIT_CONTACT_FULL_HEADER");

    public static final String TEXT_EDIT_CONTACT_ONE_NAME_HEADER = MESSAGES.getString("TEXT_EDIT_CONTACT_ONE_NAME_HEADER");

    public static final String TEXT_EWT_INTERVAL_VALUE_PREFIX = MESSAGES.getString("TEXT_EWT_INTERVAL_VALUE_PREFIX");

    public static final String TEXT_FTP = MESSAGES.getString("TEXT_FTP");

    public static final String TEXT_GIF_TYPE = MESSAGES.getString("TEXT_GIF_TYPE");

    public static final String TEXT_GMT = MESSAGES.getString("TEXT_GMT");

    /**
     * TEXT_GRAMMAR is a key of its own, separate from the TEXT_GRAMMAR_ keys that follow it, and
     * each of those is also looked up independently.
     */
    public static final String TEXT_GRAMMAR = MESSAGES.getString("TEXT_GRAMMAR");

    public static final String TEXT_GRAMMAR_ALPHANUM = MESSAGES.getString("TEXT_GRAMMAR_ALPHANUM");

    public static final String TEXT_GRAMMAR_BOOL = MESSAGES.getString("TEXT_GRAMMAR_BOOL");

    public static final String TEXT_GRAMMAR_CCARD = MESSAGES.getString("TEXT_GRAMMAR_CCARD");

    public static final String TEXT_GRAMMAR_CCEXPDATE = MESSAGES.getString("TEXT_GRAMMAR_CCEXPDATE");

    public static final String TEXT_GRAMMAR_CSID = MESSAGES.getString("TEXT_GRAMMAR_CSID");

    public static final String TEXT_GRAMMAR_CURRENCY = MESSAGES.getString("TEXT_GRAMMAR_CURRENCY");

    public static final String TEXT_GRAMMAR_DATE = MESSAGES.getString("TEXT_GRAMMAR_DATE");

    public static final String TEXT_GRAMMAR_DIGITS = MESSAGES.getString("TEXT_GRAMMAR_DIGITS");

    public static final String TEXT_GRAMMAR_EXTENSION = MESSAGES.getString("TEXT_GRAMMAR_EXTENSION");

    public static final String TEXT_GRAMMAR_EXTERNAL = MESSAGES.getString("TEXT_GRAMMAR_EXTERNAL");

    public static final String TEXT_GRAMMAR_NUMBER = MESSAGES.getString("TEXT_GRAMMAR_NUMBER");

    public static final String TEXT_GRAMMAR_PHONE = MESSAGES.getString("TEXT_GRAMMAR_PHONE");

    public static final String TEXT_GRAMMAR_TIME = MESSAGES.getString("TEXT_GRAMMAR_TIME");

    public static final String TEXT_GRAMMAR_ZIP = MESSAGES.getString("TEXT_GRAMMAR_ZIP");

    /**
     * The TEXT_IM_EVENT_ constants are three separate lookups that share only a prefix.
     */
    public static final String TEXT_IM_EVENT_HELP = MESSAGES.getString("TEXT_IM_EVENT_HELP");

    public static final String TEXT_IM_EVENT_NOINPUT = MESSAGES.getString("TEXT_IM_EVENT_NOINPUT");

    public static final String TEXT_IM_EVENT_NOMATCH = MESSAGES.getString("TEXT_IM_EVENT_NOMATCH");

    public static final String TEXT_INCOMPLETE_TIMEOUT = MESSAGES.getString("TEXT_INCOMPLETE_TIMEOUT");

    public static final String TEXT_JPG_TYPE = MESSAGES.getString("TEXT_JPG_TYPE");

    public static final String TEXT_JSON_EXTENSION = MESSAGES.getString("TEXT_JSON_EXTENSION");

    public static final String TEXT_LAST_DISPOSITION = MESSAGES.getString("TEXT_LAST_DISPOSITION");

    public static final String TEXT_LAST_DISPOSITION_TIME = MESSAGES.getString("TEXT_LAST_DISPOSITION_TIME");

    public static final String TEXT_LAST_NUMBER_INDEX = MESSAGES.getString("TEXT_LAST_NUMBER_INDEX");

    public static final String TEXT_MAX_TIME_TO_ENTER = MESSAGES.getString("TEXT_MAX_TIME_TO_ENTER");

    public static final String TEXT_NBEST_LIST_LENGTH = MESSAGES.getString("TEXT_NBEST_LIST_LENGTH");

    public static final String TEXT_NO_INPUT_TIMEOUT = MESSAGES.getString("TEXT_NO_INPUT_TIMEOUT");

    public static final String TEXT_NUMBER_OF_ATTEMPS = MESSAGES.getString("TEXT_NUMBER_OF_ATTEMPS");

    public static final String TEXT_OAUTH2_AUTH_TYPE = MESSAGES.getString("TEXT_OAUTH2_AUTH_TYPE");

    public static final String TEXT_PNG_TYPE = MESSAGES.getString("TEXT_PNG_TYPE");

    public static final String TEXT_PROTOCOL_AMAZON_S3 = MESSAGES.getString("TEXT_PROTOCOL_AMAZON_S3");

    /**
     * The TEXT_RECORDING_ constants are each looked up on their own. TEXT_RECORDING_IVR and
     * TEXT_RECORDING_IVR_OLD are distinct keys, and the second is not built from the first.
     */
    public static final String TEXT_RECORDING_AGENT_NAME = MESSAGES.getString("TEXT_RECORDING_AGENT_NAME");

    public static final String TEXT_RECORDING_CAMPAIGN_NAME = MESSAGES.getString("TEXT_RECORDING_CAMPAIGN_NAME");

    public static final String TEXT_RECORDING_CREATED_DATE = MESSAGES.getString("TEXT_RECORDING_CREATED_DATE");

    public static final String TEXT_RECORDING_CREATED_TIME = MESSAGES.getString("TEXT_RECORDING_CREATED_TIME");

    public static final String TEXT_RECORDING_DIRECTORY_DELIMITER = MESSAGES.getString("TEXT_RECORDING_DIRECTORY_DELIMITER");

    public static final String TEXT_RECORDING_IVR = MESSAGES.getString("TEXT_RECORDING_IVR");

    public static final String TEXT_RECORDING_IVR_OLD = MESSAGES.getString("TEXT_RECORDING_IVR_OLD");

    public static final String TEXT_RECORDING_LENGTH = MESSAGES.getString("TEXT_RECORDING_LENGTH");

    public static final String TEXT_RECORDING_NUMBER = MESSAGES.getString("TEXT_RECORDING_NUMBER");

    public static final String TEXT_RECORDING_OWNER = MESSAGES.getString("TEXT_RECORDING_OWNER");

    public static final String TEXT_RECORDING_SESSION_ID = MESSAGES.getString("TEXT_RECORDING_SESSION_ID");

    public static final String TEXT_RECORDING_SKILL_NAME = MESSAGES.getString("TEXT_RECORDING_SKILL_NAME");

    public static final String TEXT_REFERENCE_EXTENSION = MESSAGES.getString("TEXT_REFERENCE_EXTENSION");

    public static final String TEXT_SENSITIVITY = MESSAGES.getString("TEXT_SENSITIVITY");

    public static final String TEXT_SFTP = MESSAGES.getString("TEXT_SFTP");

    public static final String TEXT_STRING_CONSTANT = MESSAGES.getString("TEXT_STRING_CONSTANT");

    public static final String TEXT_TIME_ZONE_OFFSET = MESSAGES.getString("TEXT_TIME_ZONE_OFFSET");

    /**
     * The UI_ constants close the alphabetical run of field names.
     */
    public static final String UI_ASSIGNMENT = MESSAGES.getString("UI_ASSIGNMENT");

    /**
     * UI_NULL_VALUE gets its text from the message set like every other constant here.
     */
    public static final String UI_NULL_VALUE = MESSAGES.getString("UI_NULL_VALUE");

}
