/*
 * Resolves every display string the admin client uses once, when the class is initialized, and
 * publishes each one as a public static String field that other code reads directly. A single
 * private Messages handle is created first, for the catalog named after this class's fully
 * qualified name. Each field initializer after it then calls getString with a key literal spelled
 * exactly like the field name. There are no methods and no state beyond the fields, so the only
 * order the code needs is that the handle exists before any lookup runs.
 */
package com.syratec.constants.client.admin;

import com.syratec.i18n.Messages;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing because every member is static. The first read of any field, or anything else that
 * initializes the class, runs all the lookups below once, top to bottom. Every later read just
 * returns the stored reference. If any getString call throws, initialization fails with
 * ExceptionInInitializerError, and later attempts to use the class in that class loader fail with
 * NoClassDefFoundError.
 */
public class UIConstants
{
	/**
	 * This must stay above every field that uses it. Java runs static initializers in textual
	 * order, and a field placed higher that named MESSAGES in its initializer would be an illegal
	 * forward reference, which the compiler rejects. The catalog name passed in is the string
	 * com.syratec.constants.client.admin.UIConstants, so renaming this class or moving it to
	 * another package changes which catalog getMessages is asked for.
	 */
	private static final Messages MESSAGES = Messages.getMessages( UIConstants.class.getName() );

	/**
	 * The key literal, not the field name, is what reaches the catalog: renaming ACTION_CLONE_MOD
	 * leaves the lookup of "ACTION_CLONE_MOD" unchanged, while editing the literal needs a
	 * matching catalog entry. The fields are not final, so they are not compile-time constants.
	 * Callers read the current value at run time, so a field cannot serve as a switch case label
	 * or an annotation value.
	 */
	public static String	ACTION_CLONE_MOD = MESSAGES.getString( "ACTION_CLONE_MOD" );
	public static String	ACTION_MOD_PROP = MESSAGES.getString( "ACTION_MOD_PROP" );

	/**
	 * ACTION_REMOVE_IVRCONNECTION comes before ACTION_REM_MOD because every field here is kept in
	 * character-code order of its name, and 'O' sorts before '_'. A new field should go at its
	 * place in that order; nothing depends on position except the handle above.
	 */
	public static String	ACTION_REMOVE_IVRCONNECTION = MESSAGES.getString( "ACTION_REMOVE_IVRCONNECTION" );

	public static String	ACTION_REM_MOD = MESSAGES.getString( "ACTION_REM_MOD" );

	/**
	 * Fields are grouped only by this name order, not by screen, so this tooltip lands between the
	 * ACTION_ and BUTTON_ blocks. Its partner FORWARD_BUTTON_TOOLTIP sits further down, between
	 * the COMBO_ and LABEL_ blocks.
	 */
	public static String	BACK_BUTTON_TOOLTIP = MESSAGES.getString( "BACK_BUTTON_TOOLTIP" );

	/**
	 * Within the BUTTON_ block a bare name comes before its longer variants, because a shorter
	 * prefix sorts first. That is why BUTTON_ADD precedes BUTTON_ADD_COUNT, BUTTON_ADD_CRITERIA
	 * and BUTTON_ADD_DISPOSITION.
	 */
	public static String	BUTTON_ADD = MESSAGES.getString( "BUTTON_ADD" );
	public static String	BUTTON_ADD_COUNT = MESSAGES.getString( "BUTTON_ADD_COUNT" );
	public static String	BUTTON_ADD_CRITERIA = MESSAGES.getString( "BUTTON_ADD_CRITERIA" );

	public static String	BUTTON_ADD_DISPOSITION = MESSAGES.getString( "BUTTON_ADD_DISPOSITION" );
	/**
	 * BUTTON_CANCEL and UI_CANCEL further down use different keys, so the catalog can give them
	 * different text, and changing one entry never affects the other field.
	 */
	public static String	BUTTON_CANCEL = MESSAGES.getString( "BUTTON_CANCEL" );

	public static String	BUTTON_CLEAR = MESSAGES.getString( "BUTTON_CLEAR" );

	public static String	BUTTON_CREATE_CAMPAIGN = MESSAGES.getString( "BUTTON_CREATE_CAMPAIGN" );

	public static String	BUTTON_CREATE_CONNECTOR = MESSAGES.getString( "BUTTON_CREATE_CONNECTOR" );

	public static String	BUTTON_DEFAULT = MESSAGES.getString( "BUTTON_DEFAULT" );

	public static String	BUTTON_DELETE = MESSAGES.getString( "BUTTON_DELETE" );
	public static String	BUTTON_DOTS_STRING = MESSAGES.getString( "BUTTON_DOTS_STRING" );
	public static String	BUTTON_DOWN = MESSAGES.getString( "BUTTON_DOWN" );

	public static String	BUTTON_EDIT = MESSAGES.getString( "BUTTON_EDIT" );

	public static String	BUTTON_EMAIL_NOTIF = MESSAGES.getString( "BUTTON_EMAIL_NOTIF" );

	public static String	BUTTON_EXPORT = MESSAGES.getString( "BUTTON_EXPORT" );
	/**
	 * BUTTON_EXPORT_SCRIPT and BUTTON_IMPORT_SCRIPT each follow their plain counterpart,
	 * BUTTON_EXPORT and BUTTON_IMPORT. BUTTON_HIDE falls between the two pairs by name order
	 * alone.
	 */
	public static String	BUTTON_EXPORT_SCRIPT = MESSAGES.getString( "BUTTON_EXPORT_SCRIPT" );
	public static String	BUTTON_HIDE = MESSAGES.getString( "BUTTON_HIDE" );
	public static String	BUTTON_IMPORT = MESSAGES.getString( "BUTTON_IMPORT" );
	public static String	BUTTON_IMPORT_SCRIPT = MESSAGES.getString( "BUTTON_IMPORT_SCRIPT" );

	public static String	BUTTON_INSERT = MESSAGES.getString( "BUTTON_INSERT" );
	public static String	BUTTON_LOAD_FILE = MESSAGES.getString( "BUTTON_LOAD_FILE" );
	/**
	 * BUTTON_MOVE_DOWN and BUTTON_MOVE_UP are separate keys from BUTTON_DOWN and BUTTON_UP, which
	 * sit elsewhere in this block by name order; each of the four resolves on its own.
	 */
	public static String	BUTTON_MOVE_DOWN = MESSAGES.getString( "BUTTON_MOVE_DOWN" );
	public static String	BUTTON_MOVE_UP = MESSAGES.getString( "BUTTON_MOVE_UP" );
	public static String	BUTTON_OK = MESSAGES.getString( "BUTTON_OK" );
	public static String	BUTTON_PREVIEW = MESSAGES.getString( "BUTTON_PREVIEW" );
	public static String	BUTTON_PREVIEW_LIST = MESSAGES.getString( "BUTTON_PREVIEW_LIST" );

	public static String	BUTTON_REFRESH = MESSAGES.getString( "BUTTON_REFRESH" );

	/**
	 * BUTTON_REMOVE_COUNT, BUTTON_REMOVE_CRITERIA and BUTTON_REMOVE_DISPOSITION mirror the three
	 * BUTTON_ADD_ variants above, one key for each counterpart.
	 */
	public static String	BUTTON_REMOVE = MESSAGES.getString( "BUTTON_REMOVE" );
	public static String	BUTTON_REMOVE_COUNT = MESSAGES.getString( "BUTTON_REMOVE_COUNT" );

	public static String	BUTTON_REMOVE_CRITERIA = MESSAGES.getString( "BUTTON_REMOVE_CRITERIA" );

	public static String	BUTTON_REMOVE_DISPOSITION = MESSAGES.getString( "BUTTON_REMOVE_DISPOSITION" );
	public static String	BUTTON_SAVE = MESSAGES.getString( "BUTTON_SAVE" );
	public static String	BUTTON_SHUFFLE = MESSAGES.getString( "BUTTON_SHUFFLE" );
	public static String	BUTTON_TEST_IM = MESSAGES.getString( "BUTTON_TEST_IM" );

	public static String	BUTTON_UP = MESSAGES.getString( "BUTTON_UP" );

	public static String	BUTTON_UPDATE_STATISTICS = MESSAGES.getString( "BUTTON_UPDATE_STATISTICS" );

	/**
	 * The CHECKBOX_ block starts here. CHECKBOX_AGENT_AUTO_RECORD and
	 * CHECKBOX_AUTO_RECORD_CALLS_AGENT are distinct keys even though their names share words. Name
	 * order puts AGENT_ before ATTACH_ before AUTO_.
	 */
	public static String	CHECKBOX_AGENT_AUTO_RECORD = MESSAGES.getString( "CHECKBOX_AGENT_AUTO_RECORD" );

	public static String	CHECKBOX_ATTACH_VM_TO_EMAIL = MESSAGES.getString( "CHECKBOX_ATTACH_VM_TO_EMAIL" );

	public static String	CHECKBOX_AUTO_RECORD_CALLS_AGENT = MESSAGES.getString( "CHECKBOX_AUTO_RECORD_CALLS_AGENT" );

	public static String	CHECKBOX_EMBED_CRM_TO_EMAIL = MESSAGES.getString( "CHECKBOX_EMBED_CRM_TO_EMAIL" );
	public static String	CHECKBOX_ENABLE_LISTS_DIALING_RATIOS = MESSAGES.getString( "CHECKBOX_ENABLE_LISTS_DIALING_RATIOS" );

	public static String	CHECKBOX_KPI_SL_SOA_CALCULATING = MESSAGES.getString( "CHECKBOX_KPI_SL_SOA_CALCULATING" );

	public static String	CHECKBOX_SEND_EMAIL_ON_VM = MESSAGES.getString( "CHECKBOX_SEND_EMAIL_ON_VM" );
	/**
	 * The call is wrapped over two lines only for width. It is still one field initializer and
	 * runs at the same point in the sequence as a one-line call would.
	 */
	public static String	CHECKBOX_SET_NAME_RECORDING_SESSION_ID = MESSAGES
			.getString( "CHECKBOX_SET_NAME_RECORDING_SESSION_ID" );
	public static String	CHECKBOX_USER_CAN_CHANGE_PASSWORD = MESSAGES.getString( "CHECKBOX_USER_CAN_CHANGE_PASSWORD" );

	/**
	 * Because this call is split, a text search for the whole call with its key on one line will
	 * not find it. When renaming or auditing keys, check continuation lines such as this one and
	 * the split label calls further down.
	 */
	public static String	CHECKBOX_USER_MUST_CHANGE_PWD_ON_NEXT_LOGIN = MESSAGES
			.getString( "CHECKBOX_USER_MUST_CHANGE_PWD_ON_NEXT_LOGIN" );

	/**
	 * The COLUMN_ block runs to COLUMN_VIRTUAL_CONTACT_CENTER. These are plain String references,
	 * and Strings are immutable, so any object given one of these values keeps the text it got
	 * even if the field is reassigned later.
	 */
	public static String	COLUMN_ADDITIONAL_LANGUAGES = MESSAGES.getString( "COLUMN_ADDITIONAL_LANGUAGES" );

	public static String	COLUMN_ASSIGNED_VAR_CONST_OR_FUN = MESSAGES.getString( "COLUMN_ASSIGNED_VAR_CONST_OR_FUN" );
	public static String	COLUMN_AVAILABLE_TO_DIAL = MESSAGES.getString( "COLUMN_AVAILABLE_TO_DIAL" );

	public static String	COLUMN_BRANCH_NAME = MESSAGES.getString( "COLUMN_BRANCH_NAME" );
	public static String	COLUMN_CAMPAIGN_NAME = MESSAGES.getString( "COLUMN_CAMPAIGN_NAME" );
	public static String	COLUMN_COMPARISON_TYPE = MESSAGES.getString( "COLUMN_COMPARISON_TYPE" );
	public static String	COLUMN_CONNECTOR_NAME = MESSAGES.getString( "COLUMN_CONNECTOR_NAME" );
	public static String	COLUMN_CONNECTOR_TYPE = MESSAGES.getString( "COLUMN_CONNECTOR_TYPE" );

	public static String	COLUMN_COUNT = MESSAGES.getString( "COLUMN_COUNT" );

	public static String	COLUMN_CRITERIA = MESSAGES.getString( "COLUMN_CRITERIA" );
	public static String	COLUMN_DESCRIPTION = MESSAGES.getString( "COLUMN_DESCRIPTION" );

	/**
	 * COLUMN_DESPOSITION_NAME sorts before COLUMN_DIALING_RATIO and COLUMN_DISPOSITION because 'E'
	 * precedes 'I'. It is a separate key from COLUMN_DISPOSITION, and its literal must keep
	 * exactly its present spelling to keep finding the same catalog entry.
	 */
	public static String	COLUMN_DESPOSITION_NAME = MESSAGES.getString( "COLUMN_DESPOSITION_NAME" );

	public static String	COLUMN_DIALING_RATIO = MESSAGES.getString( "COLUMN_DIALING_RATIO" );

	public static String	COLUMN_DISPOSITION = MESSAGES.getString( "COLUMN_DISPOSITION" );

	public static String	COLUMN_EMAIL_ADDRESS = MESSAGES.getString( "COLUMN_EMAIL_ADDRESS" );

	public static String	COLUMN_EMAIL_ATTACHMENTS = MESSAGES.getString( "COLUMN_EMAIL_ATTACHMENTS" );

	public static String	COLUMN_EMAIL_TEMPLATE = MESSAGES.getString( "COLUMN_EMAIL_TEMPLATE" );
	public static String	COLUMN_EXTENSION = MESSAGES.getString( "COLUMN_EXTENSION" );
	public static String	COLUMN_FIELD_NAME = MESSAGES.getString( "COLUMN_FIELD_NAME" );
	public static String	COLUMN_GO_TO_QUESTION = MESSAGES.getString( "COLUMN_GO_TO_QUESTION" );

	public static String	COLUMN_IVRSCRIPT_NAME = MESSAGES.getString( "COLUMN_IVRSCRIPT_NAME" );

	public static String	COLUMN_LAST_UPDATED = MESSAGES.getString( "COLUMN_LAST_UPDATED" );

	public static String	COLUMN_LIST_NAME = MESSAGES.getString( "COLUMN_LIST_NAME" );

	public static String	COLUMN_MAX_LINES = MESSAGES.getString( "COLUMN_MAX_LINES" );

	public static String	COLUMN_NAME = MESSAGES.getString( "COLUMN_NAME" );

	public static String	COLUMN_NEW_IN_PROCESS_TO_DIAL = MESSAGES.getString( "COLUMN_NEW_IN_PROCESS_TO_DIAL" );

	public static String	COLUMN_NUMBER = MESSAGES.getString( "COLUMN_NUMBER" );

	public static String	COLUMN_NUMBER_DNC_LIST = MESSAGES.getString( "COLUMN_NUMBER_DNC_LIST" );

	/**
	 * The literal "COLUMN_PRIIORITY" is matched character for character. A rename can change the
	 * Java name freely, but the literal must change together with the catalog entry or not at all.
	 */
	public static String	COLUMN_PRIIORITY = MESSAGES.getString( "COLUMN_PRIIORITY" );

	public static String	COLUMN_PROFILE_NAME = MESSAGES.getString( "COLUMN_PROFILE_NAME" );

	public static String	COLUMN_PROMPT_NAME = MESSAGES.getString( "COLUMN_PROMPT_NAME" );
	public static String	COLUMN_SIZE = MESSAGES.getString( "COLUMN_SIZE" );

	public static String	COLUMN_SKILLS = MESSAGES.getString( "COLUMN_SKILLS" );
	/**
	 * COLUMN_SKILLS precedes COLUMN_SKILL_NAME because 'S' sorts before '_'. The same rule decides
	 * every place where a plural name and an underscore-extended name meet, such as UI_SKILLS and
	 * UI_SKILL_TRANS.
	 */
	public static String	COLUMN_SKILL_NAME = MESSAGES.getString( "COLUMN_SKILL_NAME" );

	public static String	COLUMN_STATUS = MESSAGES.getString( "COLUMN_STATUS" );

	public static String	COLUMN_TEST_VALUE = MESSAGES.getString( "COLUMN_TEST_VALUE" );
	public static String	COLUMN_TYPE = MESSAGES.getString( "COLUMN_TYPE" );

	public static String	COLUMN_VALUE_OR_VARIABLE = MESSAGES.getString( "COLUMN_VALUE_OR_VARIABLE" );

	public static String	COLUMN_VIRTUAL_CONTACT_CENTER = MESSAGES.getString( "COLUMN_VIRTUAL_CONTACT_CENTER" );

	/**
	 * There are only three COMBO_ keys: AND, NONE and OR. COMBO_NONE is separate from
	 * RADIOBUTTON_NONE further down, which has its own key and can resolve to different text.
	 */
	public static String	COMBO_AND = MESSAGES.getString( "COMBO_AND" );
	public static String	COMBO_NONE = MESSAGES.getString( "COMBO_NONE" );
	public static String	COMBO_OR = MESSAGES.getString( "COMBO_OR" );

	/**
	 * This pairs with BACK_BUTTON_TOOLTIP at the top of the class; the name order alone separates
	 * them.
	 */
	public static String	FORWARD_BUTTON_TOOLTIP = MESSAGES.getString( "FORWARD_BUTTON_TOOLTIP" );
	/**
	 * LABEL_ is the largest block, running down to LABEL_VOICEMAIL_NOTIFICATION. Like every field
	 * here, each label costs one getString call at class initialization, whether or not anything
	 * ever reads it.
	 */
	public static String	LABEL_ACCURATE = MESSAGES.getString( "LABEL_ACCURATE" );

	public static String	LABEL_ACTIVE_CONNECTOR = MESSAGES.getString( "LABEL_ACTIVE_CONNECTOR" );
	public static String	LABEL_ACTIVE_SCRIPT = MESSAGES.getString( "LABEL_ACTIVE_SCRIPT" );
	public static String	LABEL_ADD_OBJECT = MESSAGES.getString( "LABEL_ADD_OBJECT" );
	public static String	LABEL_ANI_CONFERENCES = MESSAGES.getString( "LABEL_ANI_CONFERENCES" );
	public static String	LABEL_ANI_GROUP = MESSAGES.getString( "LABEL_ANI_GROUP" );
	public static String	LABEL_ANI_OUTBOUND_CALL = MESSAGES.getString( "LABEL_ANI_OUTBOUND_CALL" );
	public static String	LABEL_ANI_TRANSFERS = MESSAGES.getString( "LABEL_ANI_TRANSFERS" );

	public static String	LABEL_APE_PARAMETERS = MESSAGES.getString( "LABEL_APE_PARAMETERS" );
	public static String	LABEL_APE_PARAMETERS_DESCRIPTION = MESSAGES.getString( "LABEL_APE_PARAMETERS_DESCRIPTION" );

	public static String	LABEL_APPLY_TO_MANUAL_CALLS = MESSAGES.getString( "LABEL_APPLY_TO_MANUAL_CALLS" );

	public static String	LABEL_BASIC_PROFILE = MESSAGES.getString( "LABEL_BASIC_PROFILE" );
	public static String	LABEL_BRANCH_NAME = MESSAGES.getString( "LABEL_BRANCH_NAME" );

	public static String	LABEL_CALLBACK = MESSAGES.getString( "LABEL_CALLBACK" );
	public static String	LABEL_COMPARISON_TYPE = MESSAGES.getString( "LABEL_COMPARISON_TYPE" );
	/**
	 * The field name and key are identical and very long, so the key wraps onto the next line. The
	 * same happens for the two DEFAULT_ labels just below.
	 */
	public static String	LABEL_CONTACTS_NUMBER_IS_USED_IF_AGENT_SELECTS_INCLUDE_CALLER_INFO = MESSAGES
			.getString( "LABEL_CONTACTS_NUMBER_IS_USED_IF_AGENT_SELECTS_INCLUDE_CALLER_INFO" );

	public static String	LABEL_CONTACT_FIELD_TO_ANI_MAPPING = MESSAGES.getString( "LABEL_CONTACT_FIELD_TO_ANI_MAPPING" );
	public static String	LABEL_DEFAULT_ANI_IS_USED_IF_THE_ABOVE_VALUES_ARE_EMPTY = MESSAGES
			.getString( "LABEL_DEFAULT_ANI_IS_USED_IF_THE_ABOVE_VALUES_ARE_EMPTY" );

	public static String	LABEL_DEFAULT_OUTBOUND_ANI_IS_USED_IF_ABOVE_VALUES_ARE_EMPTY = MESSAGES
			.getString( "LABEL_DEFAULT_OUTBOUND_ANI_IS_USED_IF_ABOVE_VALUES_ARE_EMPTY" );

	public static String	LABEL_DESCRIPTION = MESSAGES.getString( "LABEL_DESCRIPTION" );

	public static String	LABEL_EMAIL_MAX_SIZE = MESSAGES.getString( "LABEL_EMAIL_MAX_SIZE" );

	public static String	LABEL_EMAIL_PARAMETERS_DESCRIPTION = MESSAGES.getString( "LABEL_EMAIL_PARAMETERS_DESCRIPTION" );

	public static String	LABEL_EMAIL_REPLY_TO = MESSAGES.getString( "LABEL_EMAIL_REPLY_TO" );

	public static String	LABEL_EMAIL_SIZE_UNIT = MESSAGES.getString( "LABEL_EMAIL_SIZE_UNIT" );
	public static String	LABEL_FAST = MESSAGES.getString( "LABEL_FAST" );
	public static String	LABEL_FILTER_CRITERIA_FROM = MESSAGES.getString( "LABEL_FILTER_CRITERIA_FROM" );
	public static String	LABEL_FROM_ADDRESS = MESSAGES.getString( "LABEL_FROM_ADDRESS" );
	public static String	LABEL_FTP_PARAMETERS = MESSAGES.getString( "LABEL_FTP_PARAMETERS" );

	public static String	LABEL_INITIAL_CALL_PRIORITY = MESSAGES.getString( "LABEL_INITIAL_CALL_PRIORITY" );

	/**
	 * The LABEL_IVRSCRIPT_DEFAULT_PROPS family nests by suffix. First comes the plain name, then
	 * _DA followed by _DA_FETCHTO, _DA_METHOD and _DA_URL. Next is _TTS followed by _TTS_LANGUAGE
	 * and _TTS_VOICE, and last _VISUAL_TIMEOUT. Name order keeps each shorter name directly before
	 * its extensions.
	 */
	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS" );
	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_DA = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_DA" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_FETCHTO = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_FETCHTO" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_METHOD = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_METHOD" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_URL = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_URL" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS_LANGUAGE = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS_LANGUAGE" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS_VOICE = MESSAGES.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS_VOICE" );

	public static String	LABEL_IVRSCRIPT_DEFAULT_PROPS_VISUAL_TIMEOUT = MESSAGES
			.getString( "LABEL_IVRSCRIPT_DEFAULT_PROPS_VISUAL_TIMEOUT" );

	/**
	 * LABEL_IVR_ fields come after the whole LABEL_IVRSCRIPT_ family because 'S' sorts before '_',
	 * even though both sets begin with LABEL_IVR.
	 */
	public static String	LABEL_IVR_DISPOSITION_FOR_THIS_FLOW = MESSAGES.getString( "LABEL_IVR_DISPOSITION_FOR_THIS_FLOW" );

	public static String	LABEL_IVR_SCHEDULE = MESSAGES.getString( "LABEL_IVR_SCHEDULE" );

	public static String	LABEL_IVR_SELECT_DISPOSITION_TO_ADD = MESSAGES.getString( "LABEL_IVR_SELECT_DISPOSITION_TO_ADD" );

	public static String	LABEL_KPI_MINIMUM_TIME = MESSAGES.getString( "LABEL_KPI_MINIMUM_TIME" );

	public static String	LABEL_KPI_PARAMETERS = MESSAGES.getString( "LABEL_KPI_PARAMETERS" );
	public static String	LABEL_KPI_PARAMETERS_DESCRIPTION = MESSAGES.getString( "LABEL_KPI_PARAMETERS_DESCRIPTION" );

	public static String	LABEL_KPI_SPEED_OF_ANSWER = MESSAGES.getString( "LABEL_KPI_SPEED_OF_ANSWER" );

	public static String	LABEL_LANGUAGE = MESSAGES.getString( "LABEL_LANGUAGE" );

	public static String	LABEL_LISTEN_INCOMING_CALLS = MESSAGES.getString( "LABEL_LISTEN_INCOMING_CALLS" );

	public static String	LABEL_LISTSIZE_RECORD = MESSAGES.getString( "LABEL_LISTSIZE_RECORD" );

	public static String	LABEL_MAX_CHARGE = MESSAGES.getString( "LABEL_MAX_CHARGE" );
	public static String	LABEL_MAX_DIAL_TIME = MESSAGES.getString( "LABEL_MAX_DIAL_TIME" );
	public static String	LABEL_MAX_NUMBER_LINES = MESSAGES.getString( "LABEL_MAX_NUMBER_LINES" );
	public static String	LABEL_MAX_NUM_OF_DIGITS = MESSAGES.getString( "LABEL_MAX_NUM_OF_DIGITS" );
	public static String	LABEL_MAX_REDAILS = MESSAGES.getString( "LABEL_MAX_REDAILS" );
	public static String	LABEL_MESSAGE_OF_DAY = MESSAGES.getString( "LABEL_MESSAGE_OF_DAY" );

	public static String	LABEL_MOD_NAME = MESSAGES.getString( "LABEL_MOD_NAME" );

	/**
	 * LABEL_NEW_USER is a prefix of LABEL_NEW_USERS_NOTIFICATION, so it sorts first; the two are
	 * independent keys.
	 */
	public static String	LABEL_NEW_USER = MESSAGES.getString( "LABEL_NEW_USER" );

	public static String	LABEL_NEW_USERS_NOTIFICATION = MESSAGES.getString( "LABEL_NEW_USERS_NOTIFICATION" );

	public static String	LABEL_NORMAL = MESSAGES.getString( "LABEL_NORMAL" );

	public static String	LABEL_OBJECT_PROPERTIES = MESSAGES.getString( "LABEL_OBJECT_PROPERTIES" );

	public static String	LABEL_PASSWORD = MESSAGES.getString( "LABEL_PASSWORD" );

	public static String	LABEL_PREVIEW_RECORDS = MESSAGES.getString( "LABEL_PREVIEW_RECORDS" );
	public static String	LABEL_PROMPT_PLAYED = MESSAGES.getString( "LABEL_PROMPT_PLAYED" );
	public static String	LABEL_PROMPT_PLAYED_ON_CALL = MESSAGES.getString( "LABEL_PROMPT_PLAYED_ON_CALL" );

	public static String	LABEL_QUESTION_FOR_AGENT_FILL = MESSAGES.getString( "LABEL_QUESTION_FOR_AGENT_FILL" );
	public static String	LABEL_RECORDS = MESSAGES.getString( "LABEL_RECORDS" );

	public static String	LABEL_REMOVE_OBJECT = MESSAGES.getString( "LABEL_REMOVE_OBJECT" );
	public static String	LABEL_REPLY_ADDRESS = MESSAGES.getString( "LABEL_REPLY_ADDRESS" );

	public static String	LABEL_REQUIRED_SKILL = MESSAGES.getString( "LABEL_REQUIRED_SKILL" );

	public static String	LABEL_REQUIRED_SKILL_ASSOCIATE = MESSAGES.getString( "LABEL_REQUIRED_SKILL_ASSOCIATE" );

	public static String	LABEL_RESET = MESSAGES.getString( "LABEL_RESET" );

	public static String	LABEL_SEND_EMAIL_WITH_LOGIN_CREDENTIALS = MESSAGES.getString( "LABEL_SEND_EMAIL_WITH_LOGIN_CREDENTIALS" );
	public static String	LABEL_SEND_NOTIF_DISPOSITION = MESSAGES.getString( "LABEL_SEND_NOTIF_DISPOSITION" );
	public static String	LABEL_SET_DISPOSITION_COUNTS = MESSAGES.getString( "LABEL_SET_DISPOSITION_COUNTS" );
	/**
	 * LABEL_STARTCAMPAIGN and LABEL_STOPCAMPAIGN are separate keys from MENUITEM_START_CAMPAIGN,
	 * MENUITEM_STOP_CAMPAIGN, TITLE_START_CAMPAIGN and TITLE_STOP_CAMPAIGN. Changing the text in
	 * one place means editing the entry for that key only.
	 */
	public static String	LABEL_STARTCAMPAIGN = MESSAGES.getString( "LABEL_STARTCAMPAIGN" );
	public static String	LABEL_STOPCAMPAIGN = MESSAGES.getString( "LABEL_STOPCAMPAIGN" );
	public static String	LABEL_TERMINATION_DIGIT = MESSAGES.getString( "LABEL_TERMINATION_DIGIT" );
	public static String	LABEL_TEST_BUTTON = MESSAGES.getString( "LABEL_TEST_BUTTON" );

	public static String	LABEL_TO_BE_DIALED = MESSAGES.getString( "LABEL_TO_BE_DIALED" );

	public static String	LABEL_URL = MESSAGES.getString( "LABEL_URL" );
	public static String	LABEL_USER = MESSAGES.getString( "LABEL_USER" );
	public static String	LABEL_USER_START_DATE = MESSAGES.getString( "LABEL_USER_START_DATE" );
	public static String	LABEL_VARIABLE = MESSAGES.getString( "LABEL_VARIABLE" );

	public static String	LABEL_VARIABLE_NAME = MESSAGES.getString( "LABEL_VARIABLE_NAME" );

	public static String	LABEL_VOICEMAIL_NOTIFICATION = MESSAGES.getString( "LABEL_VOICEMAIL_NOTIFICATION" );
	/**
	 * LIST_PROMPTS is the only field with the LIST_ prefix. It sits between the LABEL_ and
	 * MENUITEM_ blocks purely by name order.
	 */
	public static String	LIST_PROMPTS = MESSAGES.getString( "LIST_PROMPTS" );

	/**
	 * MENUITEM_ADD_ covers nine suffixes: CAMPAIGN, CONNECTOR, DISPOSITION, IVRSCRIPT, LIST,
	 * PROFILE, PROMPT, SKILL and USER. Each has a MENUITEM_REMOVE_ partner below with the same
	 * suffix, which keeps the pairs easy to find when a new suffix is added.
	 */
	public static String	MENUITEM_ADD_CAMPAIGN = MESSAGES.getString( "MENUITEM_ADD_CAMPAIGN" );
	public static String	MENUITEM_ADD_CONNECTOR = MESSAGES.getString( "MENUITEM_ADD_CONNECTOR" );

	public static String	MENUITEM_ADD_DISPOSITION = MESSAGES.getString( "MENUITEM_ADD_DISPOSITION" );
	public static String	MENUITEM_ADD_IVRSCRIPT = MESSAGES.getString( "MENUITEM_ADD_IVRSCRIPT" );
	public static String	MENUITEM_ADD_LIST = MESSAGES.getString( "MENUITEM_ADD_LIST" );
	public static String	MENUITEM_ADD_PROFILE = MESSAGES.getString( "MENUITEM_ADD_PROFILE" );
	public static String	MENUITEM_ADD_PROMPT = MESSAGES.getString( "MENUITEM_ADD_PROMPT" );
	public static String	MENUITEM_ADD_SKILL = MESSAGES.getString( "MENUITEM_ADD_SKILL" );
	public static String	MENUITEM_ADD_USER = MESSAGES.getString( "MENUITEM_ADD_USER" );
	public static String	MENUITEM_CHAT_WITH = MESSAGES.getString( "MENUITEM_CHAT_WITH" );
	public static String	MENUITEM_FORCE_ITEMNAME = MESSAGES.getString( "MENUITEM_FORCE_ITEMNAME" );
	public static String	MENUITEM_OVERRIDE_SYSTEM_PROMPT = MESSAGES.getString( "MENUITEM_OVERRIDE_SYSTEM_PROMPT" );

	public static String	MENUITEM_PLAY_PROMPT = MESSAGES.getString( "MENUITEM_PLAY_PROMPT" );
	public static String	MENUITEM_REMOVE_CAMPAIGN = MESSAGES.getString( "MENUITEM_REMOVE_CAMPAIGN" );
	public static String	MENUITEM_REMOVE_CONNECTOR = MESSAGES.getString( "MENUITEM_REMOVE_CONNECTOR" );
	public static String	MENUITEM_REMOVE_DISPOSITION = MESSAGES.getString( "MENUITEM_REMOVE_DISPOSITION" );

	/**
	 * MENUITEM_REMOVE_ITEMNAME has no ADD_ counterpart; its only sibling suffix is
	 * MENUITEM_FORCE_ITEMNAME. It falls between REMOVE_DISPOSITION and REMOVE_IVRSCRIPT because
	 * "ITEM" sorts before "IVR".
	 */
	public static String	MENUITEM_REMOVE_ITEMNAME = MESSAGES.getString( "MENUITEM_REMOVE_ITEMNAME" );
	public static String	MENUITEM_REMOVE_IVRSCRIPT = MESSAGES.getString( "MENUITEM_REMOVE_IVRSCRIPT" );

	public static String	MENUITEM_REMOVE_LIST = MESSAGES.getString( "MENUITEM_REMOVE_LIST" );
	public static String	MENUITEM_REMOVE_PROFILE = MESSAGES.getString( "MENUITEM_REMOVE_PROFILE" );
	public static String	MENUITEM_REMOVE_PROMPT = MESSAGES.getString( "MENUITEM_REMOVE_PROMPT" );
	public static String	MENUITEM_REMOVE_SKILL = MESSAGES.getString( "MENUITEM_REMOVE_SKILL" );
	public static String	MENUITEM_REMOVE_USER = MESSAGES.getString( "MENUITEM_REMOVE_USER" );
	/**
	 * MENUITEM_RESET, MENUITEM_START and MENUITEM_STOP each have longer siblings. RESET has
	 * _CAMPAIGN and _DISPOSITION, START has _CAMPAIGN, and STOP has _CAMPAIGN and _PROMPT. All of
	 * these are separate keys.
	 */
	public static String	MENUITEM_RESET = MESSAGES.getString( "MENUITEM_RESET" );
	public static String	MENUITEM_RESET_CAMPAIGN = MESSAGES.getString( "MENUITEM_RESET_CAMPAIGN" );

	public static String	MENUITEM_RESET_DISPOSITION = MESSAGES.getString( "MENUITEM_RESET_DISPOSITION" );

	public static String	MENUITEM_SEND_MESSAGE = MESSAGES.getString( "MENUITEM_SEND_MESSAGE" );
	public static String	MENUITEM_SEND_MESSAGE_SKILL = MESSAGES.getString( "MENUITEM_SEND_MESSAGE_SKILL" );
	public static String	MENUITEM_SEND_MESSAGE_TO = MESSAGES.getString( "MENUITEM_SEND_MESSAGE_TO" );
	public static String	MENUITEM_START = MESSAGES.getString( "MENUITEM_START" );

	public static String	MENUITEM_START_CAMPAIGN = MESSAGES.getString( "MENUITEM_START_CAMPAIGN" );

	public static String	MENUITEM_STOP = MESSAGES.getString( "MENUITEM_STOP" );

	public static String	MENUITEM_STOP_CAMPAIGN = MESSAGES.getString( "MENUITEM_STOP_CAMPAIGN" );

	public static String	MENUITEM_STOP_PROMPT = MESSAGES.getString( "MENUITEM_STOP_PROMPT" );

	public static String	MENUITEM_VIEW_PROPERTIES = MESSAGES.getString( "MENUITEM_VIEW_PROPERTIES" );

	public static String	MENUITEM_VIEW_SYSTEM_MESSAGE = MESSAGES.getString( "MENUITEM_VIEW_SYSTEM_MESSAGE" );

	/**
	 * The RADIOBUTTON_ block runs to RADIOBUTTON_PLAY_PROMPT. The three ON_CALL_ keys, ACCEPTED,
	 * DISCONNECTED and DISPOSITIONED, sit together because they share that prefix.
	 */
	public static String	RADIOBUTTON_AUTODIAL = MESSAGES.getString( "RADIOBUTTON_AUTODIAL" );
	public static String	RADIOBUTTON_DISCONNECT = MESSAGES.getString( "RADIOBUTTON_DISCONNECT" );
	public static String	RADIOBUTTON_FAXDETECTIONONLY = MESSAGES.getString( "RADIOBUTTON_FAXDETECTIONONLY" );
	public static String	RADIOBUTTON_FULLDETECTION = MESSAGES.getString( "RADIOBUTTON_FULLDETECTION" );

	public static String	RADIOBUTTON_INBOUND = MESSAGES.getString( "RADIOBUTTON_INBOUND" );

	public static String	RADIOBUTTON_NONE = MESSAGES.getString( "RADIOBUTTON_NONE" );

	public static String	RADIOBUTTON_ON_CALL_ACCEPTED = MESSAGES.getString( "RADIOBUTTON_ON_CALL_ACCEPTED" );
	public static String	RADIOBUTTON_ON_CALL_DISCONNECTED = MESSAGES.getString( "RADIOBUTTON_ON_CALL_DISCONNECTED" );
	public static String	RADIOBUTTON_ON_CALL_DISPOSITIONED = MESSAGES.getString( "RADIOBUTTON_ON_CALL_DISPOSITIONED" );
	public static String	RADIOBUTTON_OUTBOUND = MESSAGES.getString( "RADIOBUTTON_OUTBOUND" );
	public static String	RADIOBUTTON_PLAY_IVR_SCRIPT = MESSAGES.getString( "RADIOBUTTON_PLAY_IVR_SCRIPT" );

	public static String	RADIOBUTTON_PLAY_PROMPT = MESSAGES.getString( "RADIOBUTTON_PLAY_PROMPT" );
	/**
	 * These two names have an underscore after RADIO, so both sort after every RADIOBUTTON_ field,
	 * since 'B' precedes '_'. Code that searches by prefix for radio labels has to check both
	 * spellings.
	 */
	public static String	RADIO_BUTTON_AGENT_TRANSFER = MESSAGES.getString( "RADIO_BUTTON_AGENT_TRANSFER" );
	public static String	RADIO_BUTTON_TRANS_2_AVAIL_AGENT = MESSAGES.getString( "RADIO_BUTTON_TRANS_2_AVAIL_AGENT" );
	/**
	 * STRING_NEW_SCHEDULE_RULE is the only STRING_ field, and it sits between the RADIO and TAB
	 * prefixes by name order.
	 */
	public static String	STRING_NEW_SCHEDULE_RULE = MESSAGES.getString( "STRING_NEW_SCHEDULE_RULE" );

	/**
	 * TABPANEL_TRIGGER precedes the TABPANE_ block because 'L' sorts before '_'. TABPANEL_,
	 * TABPANE_ and TAB_ are three distinct prefixes in use, so a search on one misses the others.
	 */
	public static String	TABPANEL_TRIGGER = MESSAGES.getString( "TABPANEL_TRIGGER" );

	public static String	TABPANE_ANI = MESSAGES.getString( "TABPANE_ANI" );
	public static String	TABPANE_ANSWERING_MACHINE = MESSAGES.getString( "TABPANE_ANSWERING_MACHINE" );
	public static String	TABPANE_CALLBACKS = MESSAGES.getString( "TABPANE_CALLBACKS" );

	public static String	TABPANE_CONNECTORS = MESSAGES.getString( "TABPANE_CONNECTORS" );

	public static String	TABPANE_CRM_CRITERIA = MESSAGES.getString( "TABPANE_CRM_CRITERIA" );

	public static String	TABPANE_DISPOSITIONS = MESSAGES.getString( "TABPANE_DISPOSITIONS" );

	public static String	TABPANE_DISPOSITION_COUNT = MESSAGES.getString( "TABPANE_DISPOSITION_COUNT" );

	public static String	TABPANE_DNIS = MESSAGES.getString( "TABPANE_DNIS" );
	public static String	TABPANE_EMAIL_NOTIF = MESSAGES.getString( "TABPANE_EMAIL_NOTIF" );

	public static String	TABPANE_GENERAL = MESSAGES.getString( "TABPANE_GENERAL" );

	public static String	TABPANE_IM_NOTIF = MESSAGES.getString( "TABPANE_IM_NOTIF" );

	public static String	TABPANE_IVR = MESSAGES.getString( "TABPANE_IVR" );

	public static String	TABPANE_LISTS = MESSAGES.getString( "TABPANE_LISTS" );

	public static String	TABPANE_OUTBOUND_SKILLS = MESSAGES.getString( "TABPANE_OUTBOUND_SKILLS" );
	public static String	TABPANE_PERMISSIONS = MESSAGES.getString( "TABPANE_PERMISSIONS" );
	public static String	TABPANE_RECORDING = MESSAGES.getString( "TABPANE_RECORDING" );
	public static String	TABPANE_ROLES = MESSAGES.getString( "TABPANE_ROLES" );

	public static String	TABPANE_SCRIPT = MESSAGES.getString( "TABPANE_SCRIPT" );
	public static String	TABPANE_SELECT_TYPE = MESSAGES.getString( "TABPANE_SELECT_TYPE" );

	public static String	TABPANE_SKILLS = MESSAGES.getString( "TABPANE_SKILLS" );

	public static String	TABPANE_TRANSCRIPTS = MESSAGES.getString( "TABPANE_TRANSCRIPTS" );

	public static String	TABPANE_USERS = MESSAGES.getString( "TABPANE_USERS" );

	public static String	TABPANE_WORKSHEET = MESSAGES.getString( "TABPANE_WORKSHEET" );
	/**
	 * TAB_ fields follow all TABPANE_ fields because 'P' sorts before '_'. There are six of them,
	 * from TAB_AGENT to TAB_VOICE_MAIL.
	 */
	public static String	TAB_AGENT = MESSAGES.getString( "TAB_AGENT" );
	public static String	TAB_ANSWER_CRITERIA = MESSAGES.getString( "TAB_ANSWER_CRITERIA" );
	public static String	TAB_EMAIL = MESSAGES.getString( "TAB_EMAIL" );

	public static String	TAB_EXPORT = MESSAGES.getString( "TAB_EXPORT" );

	public static String	TAB_KPI = MESSAGES.getString( "TAB_KPI" );

	public static String	TAB_VOICE_MAIL = MESSAGES.getString( "TAB_VOICE_MAIL" );

	/**
	 * The TITLE_ block runs to TITLE_WARNING. Its largest family is TITLE_SELECT_, with eight
	 * keys, and TITLE_REMOVE_ has three.
	 */
	public static String	TITLE_ADD_COMPONENT_NAME = MESSAGES.getString( "TITLE_ADD_COMPONENT_NAME" );

	public static String	TITLE_ADD_DISPOSITION = MESSAGES.getString( "TITLE_ADD_DISPOSITION" );

	public static String	TITLE_ADD_USER = MESSAGES.getString( "TITLE_ADD_USER" );

	public static String	TITLE_ANSWER = MESSAGES.getString( "TITLE_ANSWER" );

	public static String	TITLE_CAMPAIGN_TYPE = MESSAGES.getString( "TITLE_CAMPAIGN_TYPE" );
	public static String	TITLE_CASE_BRANCH = MESSAGES.getString( "TITLE_CASE_BRANCH" );
	public static String	TITLE_CCADMINISTRATOR_TOOLBAR = MESSAGES.getString( "TITLE_CCADMINISTRATOR_TOOLBAR" );
	public static String	TITLE_CHECK_NUMBER_DNC = MESSAGES.getString( "TITLE_CHECK_NUMBER_DNC" );

	public static String	TITLE_CONDITION = MESSAGES.getString( "TITLE_CONDITION" );
	public static String	TITLE_CONFIRM = MESSAGES.getString( "TITLE_CONFIRM" );

	public static String	TITLE_DNIS = MESSAGES.getString( "TITLE_DNIS" );
	public static String	TITLE_DOMAIN_ADMINISTRATOR = MESSAGES.getString( "TITLE_DOMAIN_ADMINISTRATOR" );
	public static String	TITLE_IMPORT_DNC_LIST = MESSAGES.getString( "TITLE_IMPORT_DNC_LIST" );

	public static String	TITLE_JUMP_TO_QUESTION = MESSAGES.getString( "TITLE_JUMP_TO_QUESTION" );

	public static String	TITLE_LOGIN = MESSAGES.getString( "TITLE_LOGIN" );

	public static String	TITLE_LOGOUT = MESSAGES.getString( "TITLE_LOGOUT" );

	public static String	TITLE_MOD_PROP_PARAM = MESSAGES.getString( "TITLE_MOD_PROP_PARAM" );

	public static String	TITLE_REMOVE_DISPOSITION = MESSAGES.getString( "TITLE_REMOVE_DISPOSITION" );
	public static String	TITLE_REMOVE_NUMBER_DNC = MESSAGES.getString( "TITLE_REMOVE_NUMBER_DNC" );
	public static String	TITLE_REMOVE_OBJECT = MESSAGES.getString( "TITLE_REMOVE_OBJECT" );
	public static String	TITLE_RESET_CAMPAIGN = MESSAGES.getString( "TITLE_RESET_CAMPAIGN" );

	public static String	TITLE_SELECT_CONNECTOR_TYPE = MESSAGES.getString( "TITLE_SELECT_CONNECTOR_TYPE" );

	public static String	TITLE_SELECT_DISPOSITION = MESSAGES.getString( "TITLE_SELECT_DISPOSITION" );
	public static String	TITLE_SELECT_FILE_FOR_PROMPT = MESSAGES.getString( "TITLE_SELECT_FILE_FOR_PROMPT" );
	public static String	TITLE_SELECT_LIST = MESSAGES.getString( "TITLE_SELECT_LIST" );
	public static String	TITLE_SELECT_ONE_DISPOSITION = MESSAGES.getString( "TITLE_SELECT_ONE_DISPOSITION" );
	public static String	TITLE_SELECT_PROMPT = MESSAGES.getString( "TITLE_SELECT_PROMPT" );
	public static String	TITLE_SELECT_ROLES = MESSAGES.getString( "TITLE_SELECT_ROLES" );
	public static String	TITLE_SELECT_WORKSHEET_TO_IMPORT = MESSAGES.getString( "TITLE_SELECT_WORKSHEET_TO_IMPORT" );
	public static String	TITLE_SEND_MESSAGE = MESSAGES.getString( "TITLE_SEND_MESSAGE" );
	public static String	TITLE_SET_COUNT = MESSAGES.getString( "TITLE_SET_COUNT" );
	public static String	TITLE_START_CAMPAIGN = MESSAGES.getString( "TITLE_START_CAMPAIGN" );
	public static String	TITLE_STOP_CAMPAIGN = MESSAGES.getString( "TITLE_STOP_CAMPAIGN" );
	public static String	TITLE_VARIABLE = MESSAGES.getString( "TITLE_VARIABLE" );
	public static String	TITLE_WARNING = MESSAGES.getString( "TITLE_WARNING" );

	/**
	 * The three TOOLTIP_IVR_ keys come first. TOOL_TIP_IS_SYSTEM_PROMPT follows them because 'T'
	 * sorts before '_'. Both spellings of the prefix coexist, unlike BACK_ and
	 * FORWARD_BUTTON_TOOLTIP, which end in the word instead.
	 */
	public static String	TOOLTIP_IVR_DISPOSITION_ALREADY_EXISTS = MESSAGES.getString( "TOOLTIP_IVR_DISPOSITION_ALREADY_EXISTS" );
	public static String	TOOLTIP_IVR_NO_DISPOSITIONS = MESSAGES.getString( "TOOLTIP_IVR_NO_DISPOSITIONS" );
	public static String	TOOLTIP_IVR_NO_DISPOSITION_EXISTS = MESSAGES.getString( "TOOLTIP_IVR_NO_DISPOSITION_EXISTS" );
	public static String	TOOL_TIP_IS_SYSTEM_PROMPT = MESSAGES.getString( "TOOL_TIP_IS_SYSTEM_PROMPT" );

	/**
	 * UI_ is the last and most mixed block. UI_3RD_PARTY_TRANS leads it because digits sort before
	 * letters.
	 */
	public static String	UI_3RD_PARTY_TRANS = MESSAGES.getString( "UI_3RD_PARTY_TRANS" );
	public static String	UI_ACTION_ON_AM_DETECTION = MESSAGES.getString( "UI_ACTION_ON_AM_DETECTION" );
	public static String	UI_ACTION_ON_DISPOSITION_SELECTION = MESSAGES.getString( "UI_ACTION_ON_DISPOSITION_SELECTION" );
	public static String	UI_ACTION_ON_SKILL_QUEUE_TIMEOUT = MESSAGES.getString( "UI_ACTION_ON_SKILL_QUEUE_TIMEOUT" );

	public static String	UI_AGENT_OR_VOICE_MAIL_TRANS = MESSAGES.getString( "UI_AGENT_OR_VOICE_MAIL_TRANS" );

	public static String	UI_AUTODIAL = MESSAGES.getString( "UI_AUTODIAL" );
	public static String	UI_CALL_TO_AGENT_RATIO = MESSAGES.getString( "UI_CALL_TO_AGENT_RATIO" );
	public static String	UI_CAMPAIGNS = MESSAGES.getString( "UI_CAMPAIGNS" );
	public static String	UI_CANCEL = MESSAGES.getString( "UI_CANCEL" );
	public static String	UI_CASE = MESSAGES.getString( "UI_CASE" );
	public static String	UI_CONNECTORS = MESSAGES.getString( "UI_CONNECTORS" );
	public static String	UI_CRM_UPDATE = MESSAGES.getString( "UI_CRM_UPDATE" );

	public static String	UI_DISPOSITIONS = MESSAGES.getString( "UI_DISPOSITIONS" );
	public static String	UI_EXTENSION_TRANS = MESSAGES.getString( "UI_EXTENSION_TRANS" );

	public static String	UI_FOREIGN_SCRIPT = MESSAGES.getString( "UI_FOREIGN_SCRIPT" );

	/**
	 * UI_GETCHILDCOUNT precedes UI_GET_DIGITS because 'C' sorts before '_', even though the two
	 * names read alike.
	 */
	public static String	UI_GETCHILDCOUNT = MESSAGES.getString( "UI_GETCHILDCOUNT" );

	public static String	UI_GET_DIGITS = MESSAGES.getString( "UI_GET_DIGITS" );

	public static String	UI_HANGUP = MESSAGES.getString( "UI_HANGUP" );

	public static String	UI_IF_ELSE = MESSAGES.getString( "UI_IF_ELSE" );

	public static String	UI_IMPORTED_NUMBER = MESSAGES.getString( "UI_IMPORTED_NUMBER" );

	public static String	UI_INBOUND = MESSAGES.getString( "UI_INBOUND" );

	public static String	UI_INCOMING_CALL = MESSAGES.getString( "UI_INCOMING_CALL" );

	public static String	UI_INPUT = MESSAGES.getString( "UI_INPUT" );

	public static String	UI_ITERATOR = MESSAGES.getString( "UI_ITERATOR" );

	// ivr comparison types
	public static String	UI_IVR_COMPARISON_EQUALS = MESSAGES.getString( "UI_IVR_COMPARISON_EQUALS" );
	/**
	 * The six comparison keys are in name order: EQUALS, IS_NULL, LESS_THAN, LIKE, MORE_THAN,
	 * REGEXP. That is why LIKE falls between LESS_THAN and MORE_THAN. A new key starting
	 * UI_IVR_COMPARISON_ inserted by the same rule stays inside this run.
	 */
	public static String	UI_IVR_COMPARISON_IS_NULL = MESSAGES.getString( "UI_IVR_COMPARISON_IS_NULL" );
	public static String	UI_IVR_COMPARISON_LESS_THAN = MESSAGES.getString( "UI_IVR_COMPARISON_LESS_THAN" );
	public static String	UI_IVR_COMPARISON_LIKE = MESSAGES.getString( "UI_IVR_COMPARISON_LIKE" );

	public static String	UI_IVR_COMPARISON_MORE_THAN = MESSAGES.getString( "UI_IVR_COMPARISON_MORE_THAN" );
	public static String	UI_IVR_COMPARISON_REGEXP = MESSAGES.getString( "UI_IVR_COMPARISON_REGEXP" );

	/**
	 * UI_LISTS follows the comparison run because "IVR" sorts before "LIS", and UI_LKUP_CRM_REC
	 * follows it because 'I' precedes 'K'.
	 */
	public static String	UI_LISTS = MESSAGES.getString( "UI_LISTS" );

	public static String	UI_LKUP_CRM_REC = MESSAGES.getString( "UI_LKUP_CRM_REC" );

	public static String	UI_LOCKED_BY = MESSAGES.getString( "UI_LOCKED_BY" );

	public static String	UI_MENU = MESSAGES.getString( "UI_MENU" );

	/**
	 * UI_NO comes first as the bare prefix. UI_NOT_APPLICABLE precedes UI_NO_MATCH because 'T'
	 * sorts before '_'.
	 */
	public static String	UI_NO = MESSAGES.getString( "UI_NO" );
	public static String	UI_NOT_APPLICABLE = MESSAGES.getString( "UI_NOT_APPLICABLE" );

	public static String	UI_NO_MATCH = MESSAGES.getString( "UI_NO_MATCH" );

	public static String	UI_OUTBOUND = MESSAGES.getString( "UI_OUTBOUND" );

	public static String	UI_PLAY = MESSAGES.getString( "UI_PLAY" );

	public static String	UI_PROCESSED_NUMBERS = MESSAGES.getString( "UI_PROCESSED_NUMBERS" );

	public static String	UI_PROFILES = MESSAGES.getString( "UI_PROFILES" );

	public static String	UI_PROMPTS = MESSAGES.getString( "UI_PROMPTS" );

	public static String	UI_QUERY = MESSAGES.getString( "UI_QUERY" );

	public static String	UI_REQ_SKIL_2_PERF_SKIL_TRANS = MESSAGES.getString( "UI_REQ_SKIL_2_PERF_SKIL_TRANS" );

	public static String	UI_SCRIPTS = MESSAGES.getString( "UI_SCRIPTS" );

	public static String	UI_SELECT = MESSAGES.getString( "UI_SELECT" );

	public static String	UI_SELECT_ONE_OF_FOLLOWING_FUNCTIONALITIES = MESSAGES.getString( "UI_SELECT_ONE_OF_FOLLOWING_FUNCTIONALITIES" );

	public static String	UI_SET_DNC = MESSAGES.getString( "UI_SET_DNC" );

	public static String	UI_SET_VARIABLE = MESSAGES.getString( "UI_SET_VARIABLE" );

	/**
	 * UI_SKILLS precedes UI_SKILL_TRANS by the same plural-before-underscore rule seen in the
	 * COLUMN_ block.
	 */
	public static String	UI_SKILLS = MESSAGES.getString( "UI_SKILLS" );

	public static String	UI_SKILL_TRANS = MESSAGES.getString( "UI_SKILL_TRANS" );

	public static String	UI_START_ON_HANGUP = MESSAGES.getString( "UI_START_ON_HANGUP" );

	public static String	UI_USERS = MESSAGES.getString( "UI_USERS" );

	public static String	UI_VM_TRANS = MESSAGES.getString( "UI_VM_TRANS" );

	public static String	UI_VOICE_DETECTION_LEVEL = MESSAGES.getString( "UI_VOICE_DETECTION_LEVEL" );

	public static String	UI_VOICE_INPUT = MESSAGES.getString( "UI_VOICE_INPUT" );
	/**
	 * UI_YES is the last field, so its lookup is the last one to run during initialization. A
	 * field whose name sorts after it belongs below this line, where MESSAGES is already set like
	 * everywhere else in the class.
	 */
	public static String	UI_YES = MESSAGES.getString( "UI_YES" );
}
