package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Localized admin UI strings, each loaded from the class's message bundle.
 */
public class Strings {

    /**
     * The bundle is looked up under this class's fully qualified name, so the bundle must sit
     * under that same name. Moving or renaming this class changes the lookup name and detaches
     * every field from its messages. Static initialisation runs in textual order, so this
     * declaration must stay above the static block. If it were moved below the block, MESSAGES
     * would still be null when the block runs, and the first getString call would throw, leaving
     * the whole class unusable.
     */
    private static final Messages MESSAGES = Messages.getMessages(Strings.class.getName());

    static {
        // Each key passed to getString is spelled exactly like the field it fills. New entries
        // should keep that one-to-one naming so a missing or misspelt bundle key can be traced
        // straight to its field. The block assigns fields that are declared further down. Java
        // allows this forward reference because the field appears only on the left of a plain
        // assignment; reading one of these fields by simple name inside this block would not
        // compile. All values are read once, when the class is first initialised, so the locale in
        // effect at that moment is the one every field keeps for the life of the class loader.
        ACTION_ADD_AGENT_GROUP = MESSAGES.getString("ACTION_ADD_AGENT_GROUP");
        ACTION_ADD_AUDIO_PROMPT = MESSAGES.getString("ACTION_ADD_AUDIO_PROMPT");
        ACTION_ADD_AUTORULE = MESSAGES.getString("ACTION_ADD_AUTORULE");
        ACTION_ADD_BREAK = MESSAGES.getString("ACTION_ADD_BREAK");
        ACTION_ADD_CAV = MESSAGES.getString("ACTION_ADD_CAV");
        ACTION_ADD_CAV_LIST = MESSAGES.getString("ACTION_ADD_CAV_LIST");
        ACTION_ADD_CONSTANT = MESSAGES.getString("ACTION_ADD_CONSTANT");
        ACTION_ADD_CRM = MESSAGES.getString("ACTION_ADD_CRM");
        ACTION_ADD_EM = MESSAGES.getString("ACTION_ADD_EM");
        ACTION_ADD_EMPHASIS = MESSAGES.getString("ACTION_ADD_EMPHASIS");
        ACTION_ADD_EWT_ANNOUNCEMENT = MESSAGES.getString("ACTION_ADD_EWT_ANNOUNCEMENT");
        ACTION_ADD_FIELD = MESSAGES.getString("ACTION_ADD_FIELD");
        ACTION_ADD_FILE = MESSAGES.getString("ACTION_ADD_FILE");
        ACTION_ADD_FILES = MESSAGES.getString("ACTION_ADD_FILES");
        ACTION_ADD_FILE_FROM_VARIABLE = MESSAGES.getString("ACTION_ADD_FILE_FROM_VARIABLE");
        ACTION_ADD_HEADING = MESSAGES.getString("ACTION_ADD_HEADING");
        ACTION_ADD_IMAGE = MESSAGES.getString("ACTION_ADD_IMAGE");
        ACTION_ADD_INFO = MESSAGES.getString("ACTION_ADD_INFO");
        ACTION_ADD_LANGUAGE = MESSAGES.getString("ACTION_ADD_LANGUAGE");
        ACTION_ADD_MAPPING_ITEM = MESSAGES.getString("ACTION_ADD_MAPPING_ITEM");
        ACTION_ADD_MARK = MESSAGES.getString("ACTION_ADD_MARK");
        ACTION_ADD_MENU_ITEM = MESSAGES.getString("ACTION_ADD_MENU_ITEM");
        ACTION_ADD_PARAGRAPH = MESSAGES.getString("ACTION_ADD_PARAGRAPH");
        ACTION_ADD_PAUSE = MESSAGES.getString("ACTION_ADD_PAUSE");
        ACTION_ADD_PREDEFINED_PROMPT = MESSAGES.getString("ACTION_ADD_PREDEFINED_PROMPT");
        ACTION_ADD_PROSODY = MESSAGES.getString("ACTION_ADD_PROSODY");
        ACTION_ADD_QUESTION = MESSAGES.getString("ACTION_ADD_QUESTION");
        ACTION_ADD_REASON_CODE = MESSAGES.getString("ACTION_ADD_REASON_CODE");
        ACTION_ADD_SELECTED_FILES = MESSAGES.getString("ACTION_ADD_SELECTED_FILES");
        ACTION_ADD_SENTENCE = MESSAGES.getString("ACTION_ADD_SENTENCE");
        ACTION_ADD_SMALL = MESSAGES.getString("ACTION_ADD_SMALL");
        ACTION_ADD_SPAN = MESSAGES.getString("ACTION_ADD_SPAN");
        ACTION_ADD_STRONG = MESSAGES.getString("ACTION_ADD_STRONG");
        ACTION_ADD_SUB = MESSAGES.getString("ACTION_ADD_SUB");
        ACTION_ADD_SUP = MESSAGES.getString("ACTION_ADD_SUP");
        ACTION_ADD_TEXT = MESSAGES.getString("ACTION_ADD_TEXT");
        ACTION_ADD_TO_DNC_LIST = MESSAGES.getString("ACTION_ADD_TO_DNC_LIST");
        ACTION_ADD_TTS = MESSAGES.getString("ACTION_ADD_TTS");
        ACTION_ADD_USER_PROFILE = MESSAGES.getString("ACTION_ADD_USER_PROFILE");
        ACTION_ADD_VARIABLE = MESSAGES.getString("ACTION_ADD_VARIABLE");
        ACTION_ADD_VISUAL_PROMPT = MESSAGES.getString("ACTION_ADD_VISUAL_PROMPT");
        ACTION_ADD_VOICE = MESSAGES.getString("ACTION_ADD_VOICE");
        ACTION_ADVANCED_NODE = MESSAGES.getString("ACTION_ADVANCED_NODE");
        ACTION_APPLY_STATE_DIALING_RULES = MESSAGES.getString("ACTION_APPLY_STATE_DIALING_RULES");
        ACTION_APPLY_TEMPLATE = MESSAGES.getString("ACTION_APPLY_TEMPLATE");
        ACTION_AR_EDIT = MESSAGES.getString("ACTION_AR_EDIT");
        ACTION_AR_REMOVE = MESSAGES.getString("ACTION_AR_REMOVE");
        ACTION_CANCEL_REUPLOAD = MESSAGES.getString("ACTION_CANCEL_REUPLOAD");
        ACTION_CANCEL_UPDATE = MESSAGES.getString("ACTION_CANCEL_UPDATE");
        ACTION_CHECK_DNC = MESSAGES.getString("ACTION_CHECK_DNC");
        ACTION_CLEAR_MAPPING = MESSAGES.getString("ACTION_CLEAR_MAPPING");
        ACTION_CONFIGURE = MESSAGES.getString("ACTION_CONFIGURE");
        ACTION_CONVERT_PROMPT = MESSAGES.getString("ACTION_CONVERT_PROMPT");
        ACTION_CREATE_OBJECT_DUPLICATE = MESSAGES.getString("ACTION_CREATE_OBJECT_DUPLICATE");
        ACTION_CREATE_SCHEDULE = MESSAGES.getString("ACTION_CREATE_SCHEDULE");
        ACTION_CUSTOM_TAG = MESSAGES.getString("ACTION_CUSTOM_TAG");
        ACTION_DELETE_CALLBACKS = MESSAGES.getString("ACTION_DELETE_CALLBACKS");
        ACTION_DELETE_LANGUAGE = MESSAGES.getString("ACTION_DELETE_LANGUAGE");
        ACTION_DEL_CAV = MESSAGES.getString("ACTION_DEL_CAV");
        ACTION_DEL_CAV_LIST = MESSAGES.getString("ACTION_DEL_CAV_LIST");
        ACTION_DOMAIN_DEFAULTS = MESSAGES.getString("ACTION_DOMAIN_DEFAULTS");
        ACTION_DOWNLOAD = MESSAGES.getString("ACTION_DOWNLOAD");
        ACTION_EDIT_CRM = MESSAGES.getString("ACTION_EDIT_CRM");
        ACTION_EDIT_FILE = MESSAGES.getString("ACTION_EDIT_FILE");
        ACTION_EDIT_PAUSE = MESSAGES.getString("ACTION_EDIT_PAUSE");
        ACTION_EDIT_SCHEDULE = MESSAGES.getString("ACTION_EDIT_SCHEDULE");
        ACTION_EDIT_VARIABLE = MESSAGES.getString("ACTION_EDIT_VARIABLE");
        ACTION_EXPORT_CRM = MESSAGES.getString("ACTION_EXPORT_CRM");
        ACTION_IMPORT_NUMBER_DNC = MESSAGES.getString("ACTION_IMPORT_NUMBER_DNC");
        // The key is as long as the field name because the two are kept identical. Shortening one
        // without the other breaks the lookup.
        ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM = MESSAGES.getString("ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM");
        ACTION_IVRBUILDER = MESSAGES.getString("ACTION_IVRBUILDER");
        ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START = MESSAGES.getString("ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START");
        ACTION_IVR_DEBUGGER_START_IN_BROWSER = MESSAGES.getString("ACTION_IVR_DEBUGGER_START_IN_BROWSER");
        ACTION_IVR_SHOW_MODULE_LABELS = MESSAGES.getString("ACTION_IVR_SHOW_MODULE_LABELS");
        ACTION_LOAD_SELECTED_IMAGE = MESSAGES.getString("ACTION_LOAD_SELECTED_IMAGE");
        ACTION_LOAD_SELECTED_PROMPT = MESSAGES.getString("ACTION_LOAD_SELECTED_PROMPT");
        ACTION_LOOKUP_CRM = MESSAGES.getString("ACTION_LOOKUP_CRM");
        ACTION_MAPPING_TEMPLATES = MESSAGES.getString("ACTION_MAPPING_TEMPLATES");
        ACTION_MOVE_CALLBACKS_TO_CAMPAIGN = MESSAGES.getString("ACTION_MOVE_CALLBACKS_TO_CAMPAIGN");
        ACTION_NEW_FUNCTION = MESSAGES.getString("ACTION_NEW_FUNCTION");
        ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE = MESSAGES.getString("ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE");
        ACTION_PAUSE_ALL_UPLOADS = MESSAGES.getString("ACTION_PAUSE_ALL_UPLOADS");
        ACTION_PLEASE_SELECT_CAMPAIGN = MESSAGES.getString("ACTION_PLEASE_SELECT_CAMPAIGN");
        ACTION_PLEASE_SELECT_DISPO = MESSAGES.getString("ACTION_PLEASE_SELECT_DISPO");
        ACTION_PLEASE_SELECT_LIST = MESSAGES.getString("ACTION_PLEASE_SELECT_LIST");
        ACTION_PLEASE_SELECT_PROFILE = MESSAGES.getString("ACTION_PLEASE_SELECT_PROFILE");
        ACTION_PREVIEW = MESSAGES.getString("ACTION_PREVIEW");
        ACTION_PROMPTS_FOR_ALL_CHANNELS = MESSAGES.getString("ACTION_PROMPTS_FOR_ALL_CHANNELS");
        ACTION_PWD_BLACKLIST_DOWNLOAD = MESSAGES.getString("ACTION_PWD_BLACKLIST_DOWNLOAD");
        ACTION_REMOVE = MESSAGES.getString("ACTION_REMOVE");
        ACTION_REMOVE_AGENT_GROUP = MESSAGES.getString("ACTION_REMOVE_AGENT_GROUP");
        ACTION_REMOVE_CRM = MESSAGES.getString("ACTION_REMOVE_CRM");
        ACTION_REMOVE_FROM_DNC_LIST = MESSAGES.getString("ACTION_REMOVE_FROM_DNC_LIST");
        ACTION_REMOVE_NUMBERS_FROM_DNC = MESSAGES.getString("ACTION_REMOVE_NUMBERS_FROM_DNC");
        ACTION_REMOVE_REASON_CODES = MESSAGES.getString("ACTION_REMOVE_REASON_CODES");
        ACTION_REMOVE_SCHEDULE = MESSAGES.getString("ACTION_REMOVE_SCHEDULE");
        ACTION_REMOVE_SELECTED = MESSAGES.getString("ACTION_REMOVE_SELECTED");
        ACTION_REMOVE_USER_PROFILE = MESSAGES.getString("ACTION_REMOVE_USER_PROFILE");
        ACTION_RENAME = MESSAGES.getString("ACTION_RENAME");
        ACTION_RESET = MESSAGES.getString("ACTION_RESET");
        ACTION_RESUME_ALL_UPLOADS = MESSAGES.getString("ACTION_RESUME_ALL_UPLOADS");
        ACTION_REUPLOAD = MESSAGES.getString("ACTION_REUPLOAD");
        ACTION_SAVE_CRM = MESSAGES.getString("ACTION_SAVE_CRM");
        ACTION_SAVE_FOR_CAMPAIGN = MESSAGES.getString("ACTION_SAVE_FOR_CAMPAIGN");
        ACTION_SAVE_PROMPT = MESSAGES.getString("ACTION_SAVE_PROMPT");
        ACTION_SELECT_LANGUAGE = MESSAGES.getString("ACTION_SELECT_LANGUAGE");
        ACTION_SELECT_TEMPLATE = MESSAGES.getString("ACTION_SELECT_TEMPLATE");
        ACTION_SET_DEFAULT_ANI = MESSAGES.getString("ACTION_SET_DEFAULT_ANI");
        ACTION_SMART_MAPPING = MESSAGES.getString("ACTION_SMART_MAPPING");
        ACTION_TEST_FTP = MESSAGES.getString("ACTION_TEST_FTP");
        ACTION_UPDATE_CRM = MESSAGES.getString("ACTION_UPDATE_CRM");
        ACTION_UPDATE_DISPOSITIONS = MESSAGES.getString("ACTION_UPDATE_DISPOSITIONS");
        ACTION_UPDATE_LIST = MESSAGES.getString("ACTION_UPDATE_LIST");
        ACTION_UPLOAD = MESSAGES.getString("ACTION_UPLOAD");
        ACTION_USE_SELECTED_FILE = MESSAGES.getString("ACTION_USE_SELECTED_FILE");
        ACTION_VIEW_DEFAULT_ANI = MESSAGES.getString("ACTION_VIEW_DEFAULT_ANI");
        ACTION_VIEW_EVENT_LOG = MESSAGES.getString("ACTION_VIEW_EVENT_LOG");
        ACTION_VIEW_FILTER = MESSAGES.getString("ACTION_VIEW_FILTER");
        ACTION_VIEW_NAVIGATION_TREE = MESSAGES.getString("ACTION_VIEW_NAVIGATION_TREE");
        ACTION_VIEW_REFRESH = MESSAGES.getString("ACTION_VIEW_REFRESH");
        // Entries are kept in alphabetical order of key here and in the declarations below. An
        // entry added in both places at the matching position makes a missing assignment or
        // declaration easy to spot.
        BODY_FUNCTION_CAPTION = MESSAGES.getString("BODY_FUNCTION_CAPTION");
        BUTTON_COPY_TO_CLIPBOARD = MESSAGES.getString("BUTTON_COPY_TO_CLIPBOARD");
        BUTTON_CREATE_NEW_IDP = MESSAGES.getString("BUTTON_CREATE_NEW_IDP");
        BUTTON_DELETE_IDP = MESSAGES.getString("BUTTON_DELETE_IDP");
        BUTTON_RUN = MESSAGES.getString("BUTTON_RUN");
        BUTTON_UNDO = MESSAGES.getString("BUTTON_UNDO");
        CALL_DISPOSITION_TYPES = MESSAGES.getString("CALL_DISPOSITION_TYPES");
        // The CAN_ entries are loaded exactly like the others. The prefix only groups the keys;
        // this class gives them no different treatment.
        CAN_LOCK_OPEN_INTERACTIONS_IN_SEARCH_RESULTS = MESSAGES.getString("CAN_LOCK_OPEN_INTERACTIONS_IN_SEARCH_RESULTS");
        CAN_SEARCH_EMAILS = MESSAGES.getString("CAN_SEARCH_EMAILS");
        CAN_SEARCH_EMAILS_ONLY_ASSIGNED_SKILLS = MESSAGES.getString("CAN_SEARCH_EMAILS_ONLY_ASSIGNED_SKILLS");
        CAN_SEARCH_EMAILS_ONLY_ASSIGNED_TO_USER = MESSAGES.getString("CAN_SEARCH_EMAILS_ONLY_ASSIGNED_TO_USER");
        CAN_SELECT_SYS_RECYCLE_DISPOSITION = MESSAGES.getString("CAN_SELECT_SYS_RECYCLE_DISPOSITION");
        CAN_UNLOCK_CHAT_INTERACTIONS_IN_AID_MODE = MESSAGES.getString("CAN_UNLOCK_CHAT_INTERACTIONS_IN_AID_MODE");
        CAN_UNLOCK_EMAIL_INTERACTIONS_IN_AID_MODE = MESSAGES.getString("CAN_UNLOCK_EMAIL_INTERACTIONS_IN_AID_MODE");
        CAPTION_ACTION_ON_TIMEOUT = MESSAGES.getString("CAPTION_ACTION_ON_TIMEOUT");
        CAPTION_ADD_DESTINATION_FILENAME_PATTERN = MESSAGES.getString("CAPTION_ADD_DESTINATION_FILENAME_PATTERN");
        CAPTION_ADD_RETURN_PARAMETER = MESSAGES.getString("CAPTION_ADD_RETURN_PARAMETER");
        CAPTION_ADD_TRUSTED_ORIGIN_ACTION = MESSAGES.getString("CAPTION_ADD_TRUSTED_ORIGIN_ACTION");
        CAPTION_ADMIN_FLAGS = MESSAGES.getString("CAPTION_ADMIN_FLAGS");
        CAPTION_ADVANCED_CONNECTOR = MESSAGES.getString("CAPTION_ADVANCED_CONNECTOR");
        CAPTION_ADVANCED_RECORDINGS = MESSAGES.getString("CAPTION_ADVANCED_RECORDINGS");
        CAPTION_AGENT_FLAGS = MESSAGES.getString("CAPTION_AGENT_FLAGS");
        CAPTION_AGENT_GROUP_NAME = MESSAGES.getString("CAPTION_AGENT_GROUP_NAME");
        CAPTION_AGENT_UI = MESSAGES.getString("CAPTION_AGENT_UI");
        CAPTION_ANI = MESSAGES.getString("CAPTION_ANI");
        CAPTION_AREA_CODE = MESSAGES.getString("CAPTION_AREA_CODE");
        CAPTION_AR_ACTIONS = MESSAGES.getString("CAPTION_AR_ACTIONS");
        CAPTION_AR_ACTION_PROPERTIES = MESSAGES.getString("CAPTION_AR_ACTION_PROPERTIES");
        CAPTION_AR_EVENTS = MESSAGES.getString("CAPTION_AR_EVENTS");
        CAPTION_AR_EVENT_PROPERTIES = MESSAGES.getString("CAPTION_AR_EVENT_PROPERTIES");
        CAPTION_AR_PROPERTIES = MESSAGES.getString("CAPTION_AR_PROPERTIES");
        CAPTION_ASSIGNED_VALUE = MESSAGES.getString("CAPTION_ASSIGNED_VALUE");
        CAPTION_ASSIGNMENT = MESSAGES.getString("CAPTION_ASSIGNMENT");
        CAPTION_ATTACHED_CRM_RECORD = MESSAGES.getString("CAPTION_ATTACHED_CRM_RECORD");
        CAPTION_AUTH_ADD_JWT_CLAIM = MESSAGES.getString("CAPTION_AUTH_ADD_JWT_CLAIM");
        CAPTION_AUTH_EDIT_JWT_CLAIM = MESSAGES.getString("CAPTION_AUTH_EDIT_JWT_CLAIM");
        CAPTION_AUTH_PROFILE = MESSAGES.getString("CAPTION_AUTH_PROFILE");
        CAPTION_AUTH_PROFILES = MESSAGES.getString("CAPTION_AUTH_PROFILES");
        CAPTION_AUTORULES = MESSAGES.getString("CAPTION_AUTORULES");
        CAPTION_CALLED_SCRIPT_RETURN_VARIABLE = MESSAGES.getString("CAPTION_CALLED_SCRIPT_RETURN_VARIABLE");
        CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING = MESSAGES.getString("CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING");
    }


    /**
     * These fields are deliberately declared without initialisers. Static initialisers and static
     * blocks run top to bottom, so an initialiser here, even "= null", would run after the static
     * block and overwrite the value it just loaded. Any new field must be declared the same bare
     * way and assigned only in the block above. The fields are public and not final, so any code
     * can reassign one, and a reassignment is seen by every reader in the same class loader. The
     * value read from the bundle is lost once overwritten, because nothing reloads it.
     */
    public static String ACTION_ADD_AGENT_GROUP;
    public static String ACTION_ADD_AUDIO_PROMPT;
    public static String ACTION_ADD_AUTORULE;
    public static String ACTION_ADD_BREAK;
    public static String ACTION_ADD_CAV;
    public static String ACTION_ADD_CAV_LIST;
    public static String ACTION_ADD_CONSTANT;
    public static String ACTION_ADD_CRM;
    public static String ACTION_ADD_EM;
    public static String ACTION_ADD_EMPHASIS;
    public static String ACTION_ADD_EWT_ANNOUNCEMENT;
    public static String ACTION_ADD_FIELD;
    public static String ACTION_ADD_FILE;
    public static String ACTION_ADD_FILES;
    public static String ACTION_ADD_FILE_FROM_VARIABLE;
    public static String ACTION_ADD_HEADING;
    public static String ACTION_ADD_IMAGE;
    public static String ACTION_ADD_INFO;
    public static String ACTION_ADD_LANGUAGE;
    public static String ACTION_ADD_MAPPING_ITEM;
    public static String ACTION_ADD_MARK;
    public static String ACTION_ADD_MENU_ITEM;
    public static String ACTION_ADD_PARAGRAPH;
    public static String ACTION_ADD_PAUSE;
    public static String ACTION_ADD_PREDEFINED_PROMPT;
    public static String ACTION_ADD_PROSODY;
    public static String ACTION_ADD_QUESTION;
    public static String ACTION_ADD_REASON_CODE;
    public static String ACTION_ADD_SELECTED_FILES;
    public static String ACTION_ADD_SENTENCE;
    public static String ACTION_ADD_SMALL;
    public static String ACTION_ADD_SPAN;
    public static String ACTION_ADD_STRONG;
    public static String ACTION_ADD_SUB;
    public static String ACTION_ADD_SUP;
    public static String ACTION_ADD_TEXT;
    public static String ACTION_ADD_TO_DNC_LIST;
    public static String ACTION_ADD_TTS;
    public static String ACTION_ADD_USER_PROFILE;
    public static String ACTION_ADD_VARIABLE;
    public static String ACTION_ADD_VISUAL_PROMPT;
    public static String ACTION_ADD_VOICE;
    public static String ACTION_ADVANCED_NODE;
    public static String ACTION_APPLY_STATE_DIALING_RULES;
    public static String ACTION_APPLY_TEMPLATE;
    public static String ACTION_AR_EDIT;
    public static String ACTION_AR_REMOVE;
    public static String ACTION_CANCEL_REUPLOAD;
    public static String ACTION_CANCEL_UPDATE;
    public static String ACTION_CHECK_DNC;
    public static String ACTION_CLEAR_MAPPING;
    public static String ACTION_CONFIGURE;
    public static String ACTION_CONVERT_PROMPT;
    public static String ACTION_CREATE_OBJECT_DUPLICATE;
    public static String ACTION_CREATE_SCHEDULE;
    public static String ACTION_CUSTOM_TAG;
    public static String ACTION_DELETE_CALLBACKS;
    public static String ACTION_DELETE_LANGUAGE;
    public static String ACTION_DEL_CAV;
    public static String ACTION_DEL_CAV_LIST;
    public static String ACTION_DOMAIN_DEFAULTS;
    public static String ACTION_DOWNLOAD;
    public static String ACTION_EDIT_CRM;
    public static String ACTION_EDIT_FILE;
    public static String ACTION_EDIT_PAUSE;
    public static String ACTION_EDIT_SCHEDULE;
    public static String ACTION_EDIT_VARIABLE;
    public static String ACTION_EXPORT_CRM;
    public static String ACTION_IMPORT_NUMBER_DNC;
    public static String ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM;
    public static String ACTION_IVRBUILDER;
    public static String ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START;
    public static String ACTION_IVR_DEBUGGER_START_IN_BROWSER;
    public static String ACTION_IVR_SHOW_MODULE_LABELS;
    public static String ACTION_LOAD_SELECTED_IMAGE;
    public static String ACTION_LOAD_SELECTED_PROMPT;
    public static String ACTION_LOOKUP_CRM;
    public static String ACTION_MAPPING_TEMPLATES;
    public static String ACTION_MOVE_CALLBACKS_TO_CAMPAIGN;
    public static String ACTION_NEW_FUNCTION;
    public static String ACTION_OPTIONS_PLAY_AUDIO_ON_INCOMING_MESSAGE;
    public static String ACTION_PAUSE_ALL_UPLOADS;
    public static String ACTION_PLEASE_SELECT_CAMPAIGN;
    public static String ACTION_PLEASE_SELECT_DISPO;
    public static String ACTION_PLEASE_SELECT_LIST;
    public static String ACTION_PLEASE_SELECT_PROFILE;
    public static String ACTION_PREVIEW;
    public static String ACTION_PROMPTS_FOR_ALL_CHANNELS;
    public static String ACTION_PWD_BLACKLIST_DOWNLOAD;
    public static String ACTION_REMOVE;
    public static String ACTION_REMOVE_AGENT_GROUP;
    public static String ACTION_REMOVE_CRM;
    public static String ACTION_REMOVE_FROM_DNC_LIST;
    public static String ACTION_REMOVE_NUMBERS_FROM_DNC;
    public static String ACTION_REMOVE_REASON_CODES;
    public static String ACTION_REMOVE_SCHEDULE;
    public static String ACTION_REMOVE_SELECTED;
    public static String ACTION_REMOVE_USER_PROFILE;
    public static String ACTION_RENAME;
    public static String ACTION_RESET;
    public static String ACTION_RESUME_ALL_UPLOADS;
    public static String ACTION_REUPLOAD;
    public static String ACTION_SAVE_CRM;
    public static String ACTION_SAVE_FOR_CAMPAIGN;
    public static String ACTION_SAVE_PROMPT;
    public static String ACTION_SELECT_LANGUAGE;
    public static String ACTION_SELECT_TEMPLATE;
    public static String ACTION_SET_DEFAULT_ANI;
    public static String ACTION_SMART_MAPPING;
    public static String ACTION_TEST_FTP;
    public static String ACTION_UPDATE_CRM;
    public static String ACTION_UPDATE_DISPOSITIONS;
    public static String ACTION_UPDATE_LIST;
    public static String ACTION_UPLOAD;
    public static String ACTION_USE_SELECTED_FILE;
    public static String ACTION_VIEW_DEFAULT_ANI;
    public static String ACTION_VIEW_EVENT_LOG;
    public static String ACTION_VIEW_FILTER;
    public static String ACTION_VIEW_NAVIGATION_TREE;
    public static String ACTION_VIEW_REFRESH;
    /**
     * This field and the BUTTON_ fields that follow are assigned in the static block like the
     * rest. A field declared here without a matching assignment there stays null for the life of
     * the class.
     */
    public static String BODY_FUNCTION_CAPTION;
    public static String BUTTON_COPY_TO_CLIPBOARD;
    public static String BUTTON_CREATE_NEW_IDP;
    public static String BUTTON_DELETE_IDP;
    public static String BUTTON_RUN;
    public static String BUTTON_UNDO;
    /**
     * This field has no ACTION_, BUTTON_ or CAPTION_ prefix, but it is loaded the same way. Its
     * key is still identical to the field name.
     */
    public static String CALL_DISPOSITION_TYPES;
    public static String CAN_LOCK_OPEN_INTERACTIONS_IN_SEARCH_RESULTS;
    public static String CAN_SEARCH_EMAILS;
    public static String CAN_SEARCH_EMAILS_ONLY_ASSIGNED_SKILLS;
    public static String CAN_SEARCH_EMAILS_ONLY_ASSIGNED_TO_USER;
    public static String CAN_SELECT_SYS_RECYCLE_DISPOSITION;
    public static String CAN_UNLOCK_CHAT_INTERACTIONS_IN_AID_MODE;
    public static String CAN_UNLOCK_EMAIL_INTERACTIONS_IN_AID_MODE;
    /**
     * CAPTION_ fields follow the same rule as the others: one matching line in the static block,
     * keyed by the field's own name. Nothing else in this class sets or checks them.
     */
    public static String CAPTION_ACTION_ON_TIMEOUT;
    public static String CAPTION_ADD_DESTINATION_FILENAME_PATTERN;
    public static String CAPTION_ADD_RETURN_PARAMETER;
    public static String CAPTION_ADD_TRUSTED_ORIGIN_ACTION;
    public static String CAPTION_ADMIN_FLAGS;
    public static String CAPTION_ADVANCED_CONNECTOR;
    public static String CAPTION_ADVANCED_RECORDINGS;
    public static String CAPTION_AGENT_FLAGS;
    public static String CAPTION_AGENT_GROUP_NAME;
    public static String CAPTION_AGENT_UI;
    public static String CAPTION_ANI;
    public static String CAPTION_AREA_CODE;
    public static String CAPTION_AR_ACTIONS;
    public static String CAPTION_AR_ACTION_PROPERTIES;
    public static String CAPTION_AR_EVENTS;
    public static String CAPTION_AR_EVENT_PROPERTIES;
    public static String CAPTION_AR_PROPERTIES;
    public static String CAPTION_ASSIGNED_VALUE;
    public static String CAPTION_ASSIGNMENT;
    public static String CAPTION_ATTACHED_CRM_RECORD;
    public static String CAPTION_AUTH_ADD_JWT_CLAIM;
    public static String CAPTION_AUTH_EDIT_JWT_CLAIM;
    public static String CAPTION_AUTH_PROFILE;
    public static String CAPTION_AUTH_PROFILES;
    public static String CAPTION_AUTORULES;
    public static String CAPTION_CALLED_SCRIPT_RETURN_VARIABLE;
    /**
     * This is the last field the static block fills. A new field added after it needs a matching
     * assignment at the end of the block, or it will stay null.
     */
    public static String CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING;
}
