package com.syratec.cc.ui.i18n.admin;

import com.syratec.i18n.Messages;

/**
 * Holds the localized admin UI texts as static fields, each looked up once from the message bundle
 * when the class is first initialized. Because lookups happen at class load, a change of locale or
 * bundle content after that point is not reflected here. Each field name matches its bundle key
 * exactly, so renaming a field without renaming the key breaks nothing at compile time but also
 * changes nothing at runtime; the string literal is what decides which text is loaded.
 */
public class Strings {
	/**
	 * The bundle is named after this class's fully qualified name, so moving or renaming the class
	 * changes which bundle is loaded. This field must stay declared above every text field: static
	 * initializers run in source order, and a field placed above it would see MESSAGES as null and
	 * fail during class initialization.
	 */
	private static final Messages MESSAGES =
		Messages.getMessages(Strings.class.getName());

	/**
	 * These fields are public and not final, so any caller can overwrite a text for the whole
	 * application, and the change persists for the life of the class. Code that reads them cannot
	 * assume they still hold the bundle value.
	 */
	public static String TEXT_SCHEDULED_OVERDUE =
		MESSAGES.getString("TEXT_SCHEDULED_OVERDUE");
	public static String TEXT_SCHEDULED_UPLOADS_COUNT =
		MESSAGES.getString("TEXT_SCHEDULED_UPLOADS_COUNT");
	public static String TEXT_SCHEDULES =
		MESSAGES.getString("TEXT_SCHEDULES");
	public static String TEXT_SCHEDULE_NAME =
		MESSAGES.getString("TEXT_SCHEDULE_NAME");
	public static String TEXT_SECONDS =
		MESSAGES.getString("TEXT_SECONDS");
	public static String TEXT_SELECTED_FILE =
		MESSAGES.getString("TEXT_SELECTED_FILE");
	public static String TEXT_SELECT_AVATAR =
		MESSAGES.getString("TEXT_SELECT_AVATAR");
	public static String TEXT_SELECT_CAMPAIGN_TYPE =
		MESSAGES.getString("TEXT_SELECT_CAMPAIGN_TYPE");
	public static String TEXT_SELECT_FIELDS =
		MESSAGES.getString("TEXT_SELECT_FIELDS");
	/**
	 * The size limit is part of the key name and, presumably, of the text itself; changing the
	 * limit the UI enforces means changing the bundle text too, since nothing here ties the two
	 * together.
	 */
	public static String TEXT_SELECT_FILES_5MB =
		MESSAGES.getString("TEXT_SELECT_FILES_5MB");
	public static String TEXT_SELECT_HTML_FILE_1MB =
		MESSAGES.getString("TEXT_SELECT_HTML_FILE_1MB");
	public static String TEXT_SELECT_ONE_VARIABLE =
		MESSAGES.getString("TEXT_SELECT_ONE_VARIABLE");
	public static String TEXT_SELECT_REGEXP_OPTIONS =
		MESSAGES.getString("TEXT_SELECT_REGEXP_OPTIONS");
	public static String TEXT_SELECT_REPORTS_TO_ADD =
		MESSAGES.getString("TEXT_SELECT_REPORTS_TO_ADD");
	public static String TEXT_SELECT_TITLED_PROMPT =
		MESSAGES.getString("TEXT_SELECT_TITLED_PROMPT");
	public static String TEXT_SELECT_VARIABLE =
		MESSAGES.getString("TEXT_SELECT_VARIABLE");
	public static String TEXT_SEND_DATA_TO_IVA =
		MESSAGES.getString("TEXT_SEND_DATA_TO_IVA");
	/**
	 * Keys are looked up verbatim, so a key missing from the bundle surfaces when the class
	 * initializes rather than when the text is first shown, and whatever the Messages lookup does
	 * in that case applies to the whole class at once.
	 */
	public static String TEXT_SEND_EMAIL_WHEN_UTILIZATION_THRESHOLD_REACHED =
		MESSAGES.getString("TEXT_SEND_EMAIL_WHEN_UTILIZATION_THRESHOLD_REACHED");
	/**
	 * Unlike its neighbours this declaration is on one line; the layout has no effect on
	 * behaviour.
	 */
	public static String TEXT_SEND_FILES_5MB = MESSAGES.getString("TEXT_SEND_FILES_5MB");
	public static String TEXT_SEND_REPORT_TO =
		MESSAGES.getString("TEXT_SEND_REPORT_TO");
	public static String TEXT_SEND_TO_AGENT =
		MESSAGES.getString("TEXT_SEND_TO_AGENT");
	public static String TEXT_SEND_TO_VOICEMAIL =
		MESSAGES.getString("TEXT_SEND_TO_VOICEMAIL");
	public static String TEXT_SEND_TO_VOICEMAIL_IMMEDIATELY =
		MESSAGES.getString("TEXT_SEND_TO_VOICEMAIL_IMMEDIATELY");
	public static String TEXT_SEQUENCE_NUMBER =
		MESSAGES.getString("TEXT_SEQUENCE_NUMBER");
	public static String TEXT_SERVICE_LEVEL_PARAMS_DESCRIPTION =
		MESSAGES.getString("TEXT_SERVICE_LEVEL_PARAMS_DESCRIPTION");
	public static String TEXT_SETTING_EXTENSIONS_RANGE =
		MESSAGES.getString("TEXT_SETTING_EXTENSIONS_RANGE");
	public static String TEXT_SET_AGENT_ACCESS =
		MESSAGES.getString("TEXT_SET_AGENT_ACCESS");
	public static String TEXT_SET_DISPOSITIONS = MESSAGES.getString("TEXT_SET_DISPOSITIONS");
	/**
	 * The key spelling with MOUDLE must match the bundle entry as written; correcting it in only
	 * one place would break the lookup.
	 */
	public static String TEXT_SET_DNC_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SET_DNC_MOUDLE_LONG_DESC");
	public static String TEXT_SET_IVR_SCRIPT_OWNERSHIP_TO =
		MESSAGES.getString("TEXT_SET_IVR_SCRIPT_OWNERSHIP_TO");
	public static String TEXT_SET_SUPERVISOR_ACCESS =
		MESSAGES.getString("TEXT_SET_SUPERVISOR_ACCESS");
	public static String TEXT_SET_TO = MESSAGES.getString("TEXT_SET_TO");
	public static String TEXT_SET_VARIABLE_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SET_VARIABLE_MOUDLE_LONG_DESC");
	public static String TEXT_SET_VARIABLE_TO =
		MESSAGES.getString("TEXT_SET_VARIABLE_TO");
	public static String TEXT_SF_CONSUMER_KEY =
		MESSAGES.getString("TEXT_SF_CONSUMER_KEY");
	public static String TEXT_SF_CONSUMER_SECRET =
		MESSAGES.getString("TEXT_SF_CONSUMER_SECRET");
	public static String TEXT_SF_GW_AUTH_PROFILE =
		MESSAGES.getString("TEXT_SF_GW_AUTH_PROFILE");
	public static String TEXT_SF_GW_SETTINGS_SAVE =
		MESSAGES.getString("TEXT_SF_GW_SETTINGS_SAVE");
	public static String TEXT_SF_SECURITY_TOKEN =
		MESSAGES.getString("TEXT_SF_SECURITY_TOKEN");
	public static String TEXT_SHORTCUT_IN_FOREIGN =
		MESSAGES.getString("TEXT_SHORTCUT_IN_FOREIGN");
	public static String TEXT_SHORT_ACW_TIME =
		MESSAGES.getString("TEXT_SHORT_ACW_TIME");
	public static String TEXT_SHORT_CALL_DURATION =
		MESSAGES.getString("TEXT_SHORT_CALL_DURATION");
	/**
	 * The N, M and K in this key name suggest a text with placeholders that callers fill in; the
	 * value returned here is the raw pattern, so substitution has to happen at the point of use.
	 */
	public static String TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES =
		MESSAGES.getString("TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES");
	/**
	 * The variant with skipped entries is a separate key, so callers choose between this and the
	 * plain form rather than passing an optional argument.
	 */
	public static String TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES_WITH_SKIPPED =
		MESSAGES.getString("TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES_WITH_SKIPPED");
	public static String TEXT_SHOW_DIAL_ATTEMPTS =
		MESSAGES.getString("TEXT_SHOW_DIAL_ATTEMPTS");
	public static String TEXT_SKILL_TRANSFER_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SKILL_TRANSFER_MOUDLE_LONG_DESC");
	public static String TEXT_SKILL_TRANSFER_OPTIONS =
		MESSAGES.getString("TEXT_SKILL_TRANSFER_OPTIONS");
	public static String TEXT_SKILL_VOICEMAIL_PARAMETERS =
		MESSAGES.getString("TEXT_SKILL_VOICEMAIL_PARAMETERS");
	public static String TEXT_SKIP_DISPOSITIONS =
		MESSAGES.getString("TEXT_SKIP_DISPOSITIONS");
	public static String TEXT_SMART_MAPPING_TOOL_TIP =
		MESSAGES.getString("TEXT_SMART_MAPPING_TOOL_TIP");
	public static String TEXT_SOURCE = MESSAGES.getString("TEXT_SOURCE");
	public static String TEXT_SOURCE_ADVANCED_CONNECTOR =
		MESSAGES.getString("TEXT_SOURCE_ADVANCED_CONNECTOR");
	public static String TEXT_SOURCE_CAMPAIGN =
		MESSAGES.getString("TEXT_SOURCE_CAMPAIGN");
	public static String TEXT_SOURCE_CONNECTOR =
		MESSAGES.getString("TEXT_SOURCE_CONNECTOR");
	public static String TEXT_SOURCE_DISPOSITION =
		MESSAGES.getString("TEXT_SOURCE_DISPOSITION");
	public static String TEXT_SOURCE_PROFILE =
		MESSAGES.getString("TEXT_SOURCE_PROFILE");
	public static String TEXT_SOURCE_UNDEFINED =
		MESSAGES.getString("TEXT_SOURCE_UNDEFINED");
	public static String TEXT_SOURCE_WORKFLOW =
		MESSAGES.getString("TEXT_SOURCE_WORKFLOW");
	public static String TEXT_SPECIFY_CRM_FILTER =
		MESSAGES.getString("TEXT_SPECIFY_CRM_FILTER");
	public static String TEXT_SPECIFY_DAYS_AND_TIMES =
		MESSAGES.getString("TEXT_SPECIFY_DAYS_AND_TIMES");
	public static String TEXT_START_AFTER =
		MESSAGES.getString("TEXT_START_AFTER");
	public static String TEXT_START_FROM_DAY =
		MESSAGES.getString("TEXT_START_FROM_DAY");
	public static String TEXT_START_IP_ADDRESS =
		MESSAGES.getString("TEXT_START_IP_ADDRESS");
	public static String TEXT_START_ON = MESSAGES.getString("TEXT_START_ON");
	public static String TEXT_START_ON_HANGUP_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_START_ON_HANGUP_MOUDLE_LONG_DESC");
	public static String TEXT_STATE_DIALING_RULES =
		MESSAGES.getString("TEXT_STATE_DIALING_RULES");
	public static String TEXT_STATE_DIALING_RULES_NOTE =
		MESSAGES.getString("TEXT_STATE_DIALING_RULES_NOTE");
	public static String TEXT_STATE_DIALING_RULES_SELECTED =
		MESSAGES.getString("TEXT_STATE_DIALING_RULES_SELECTED");
	public static String TEXT_STATE_PROVINCE =
		MESSAGES.getString("TEXT_STATE_PROVINCE");
	public static String TEXT_STATUS_CODE =
		MESSAGES.getString("TEXT_STATUS_CODE");
	public static String TEXT_STATUS_CODE_DESCRIPTION =
		MESSAGES.getString("TEXT_STATUS_CODE_DESCRIPTION");
	public static String TEXT_STATUS_CODE_FROM =
		MESSAGES.getString("TEXT_STATUS_CODE_FROM");
	/**
	 * The extra indentation on the continuation line is cosmetic only.
	 */
	public static String TEXT_STATUS_CODE_TO =
			MESSAGES.getString("TEXT_STATUS_CODE_TO");
	public static String TEXT_STORE_CALLBACK_NUMBER_IN =
		MESSAGES.getString("TEXT_STORE_CALLBACK_NUMBER_IN");
	public static String TEXT_STYLESHEET =
		MESSAGES.getString("TEXT_STYLESHEET");
	public static String TEXT_SUCCESS = MESSAGES.getString("TEXT_SUCCESS");
	public static String TEXT_SURVEY_CAMPAIGN =
		MESSAGES.getString("TEXT_SURVEY_CAMPAIGN");
	public static String TEXT_SURVEY_CONDITION =
		MESSAGES.getString("TEXT_SURVEY_CONDITION");
	public static String TEXT_SURVEY_DESCRIPTION =
		MESSAGES.getString("TEXT_SURVEY_DESCRIPTION");
	public static String TEXT_SURVEY_NAME =
		MESSAGES.getString("TEXT_SURVEY_NAME");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_CALLS_IN_QUEUE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_CALLS_IN_QUEUE");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_LOGGED_IN =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_LOGGED_IN");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_LONGEST_QT =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_LONGEST_QT");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_ON_CALL =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_ON_CALL");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_QUEUE_CB =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_QUEUE_CB");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_READY_FOR_CALLS =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_READY_FOR_CALLS");
	public static String TEXT_SYSINFO_ATTR_ACD_STATS_TIME_RANGE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_ACD_STATS_TIME_RANGE");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_AVG_HANDLE_TIME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_AVG_HANDLE_TIME");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_AVG_SPEED_OF_ANSWER =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_AVG_SPEED_OF_ANSWER");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_CALLS_ABANDONED =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_CALLS_ABANDONED");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_CAMPAIGN =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_CAMPAIGN");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_DROP_CALL_PERCENTAGE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_DROP_CALL_PERCENTAGE");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_FIRST_CALL_RESOLUTION =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_FIRST_CALL_RESOLUTION");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_SERVICE_LEVEL =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_SERVICE_LEVEL");
	public static String TEXT_SYSINFO_ATTR_CPG_STATS_TOTAL_CALLS =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_CPG_STATS_TOTAL_CALLS");
	public static String TEXT_SYSINFO_ATTR_EWT =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_EWT");
	public static String TEXT_SYSINFO_ATTR_SKILL_ACTIVE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_SKILL_ACTIVE");
	public static String TEXT_SYSINFO_ATTR_SKILL_MODULE_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_SKILL_MODULE_NAME");
	public static String TEXT_SYSINFO_ATTR_SKILL_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_SKILL_NAME");
	public static String TEXT_SYSINFO_ATTR_USER_EXTENSION =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_EXTENSION");
	public static String TEXT_SYSINFO_ATTR_USER_FIRST_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_FIRST_NAME");
	public static String TEXT_SYSINFO_ATTR_USER_LAST_NAME =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_LAST_NAME");
	public static String TEXT_SYSINFO_ATTR_USER_PERMISSION =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_PERMISSION");
	public static String TEXT_SYSINFO_ATTR_USER_ROLE =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_ROLE");
	public static String TEXT_SYSINFO_ATTR_USER_SKILL =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_USER_SKILL");
	public static String TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_ID =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_ID");
	/**
	 * The value loaded here is only the display label for the field, not a credential; the same
	 * applies to the consumer secret and security token labels above.
	 */
	public static String TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_SECRET =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_SECRET");
	public static String TEXT_SYSINFO_ATTR_WEB_ANALYTICS_PARTNER =
		MESSAGES.getString("TEXT_SYSINFO_ATTR_WEB_ANALYTICS_PARTNER");
	public static String TEXT_SYSINFO_MODULE_DESCRIPTION =
		MESSAGES.getString("TEXT_SYSINFO_MODULE_DESCRIPTION");
	public static String TEXT_SYSOBJECT_ACD_STATS =
		MESSAGES.getString("TEXT_SYSOBJECT_ACD_STATS");
	public static String TEXT_SYSOBJECT_CAMPAIGN_STATS =
		MESSAGES.getString("TEXT_SYSOBJECT_CAMPAIGN_STATS");
	public static String TEXT_SYSOBJECT_RECORDINGS =
		MESSAGES.getString("TEXT_SYSOBJECT_RECORDINGS");
	public static String TEXT_SYSOBJECT_SKILLS =
		MESSAGES.getString("TEXT_SYSOBJECT_SKILLS");
	public static String TEXT_SYSOBJECT_SKILL_TRANSFER_MODULE =
		MESSAGES.getString("TEXT_SYSOBJECT_SKILL_TRANSFER_MODULE");
	public static String TEXT_SYSOBJECT_USERS =
		MESSAGES.getString("TEXT_SYSOBJECT_USERS");
	public static String TEXT_SYSOBJECT_WEB_ANALYTICS =
		MESSAGES.getString("TEXT_SYSOBJECT_WEB_ANALYTICS");
	public static String TEXT_SYSTEM_DISPOSITIONS =
		MESSAGES.getString("TEXT_SYSTEM_DISPOSITIONS");
	public static String TEXT_SYSTEM_DISPOSITIONS_NODE =
		MESSAGES.getString("TEXT_SYSTEM_DISPOSITIONS_NODE");
	public static String TEXT_SYSTEM_DISPOSITIONS_NODE_DESCRIPTION =
		MESSAGES.getString("TEXT_SYSTEM_DISPOSITIONS_NODE_DESCRIPTION");
	public static String TEXT_SYSTEM_OBJECT =
		MESSAGES.getString("TEXT_SYSTEM_OBJECT");
	public static String TEXT_SYS_INFO_MOUDLE_LONG_DESC =
		MESSAGES.getString("TEXT_SYS_INFO_MOUDLE_LONG_DESC");
	public static String TEXT_TAG = MESSAGES.getString("TEXT_TAG");
	public static String TEXT_TARGET = MESSAGES.getString("TEXT_TARGET");
	public static String TEXT_TASK_COMPLETED_WITH_ERROR_OR_CANCELLED =
		MESSAGES.getString("TEXT_TASK_COMPLETED_WITH_ERROR_OR_CANCELLED");
	public static String TEXT_TCPA_CONSENT =
		MESSAGES.getString("TEXT_TCPA_CONSENT");
	public static String TEXT_TCPA_CONSENT_TEXT =
		MESSAGES.getString("TEXT_TCPA_CONSENT_TEXT");
	public static String TEXT_TEMPLATE_NAME =
		MESSAGES.getString("TEXT_TEMPLATE_NAME");
	public static String TEXT_TEST_AUTH_PROFILE_ACTION =
		MESSAGES.getString("TEXT_TEST_AUTH_PROFILE_ACTION");
	public static String TEXT_TEXT_ALIGN = MESSAGES.getString("TEXT_TEXT_ALIGN");
	public static String TEXT_THIS_DAY = MESSAGES.getString("TEXT_THIS_DAY");
	public static String TEXT_TIMEOUT = MESSAGES.getString("TEXT_TIMEOUT");
	public static String TEXT_TIMEOUTS = MESSAGES.getString("TEXT_TIMEOUTS");
	public static String TEXT_TIMEOUT_DEFAULT_VALUE =
		MESSAGES.getString("TEXT_TIMEOUT_DEFAULT_VALUE");
	/**
	 * The time range labels are separate keys for day, hour, lifetime, month and week, so adding
	 * another range needs both a new field and a matching bundle entry.
	 */
	public static String TEXT_TIMERANGE_DAY =
		MESSAGES.getString("TEXT_TIMERANGE_DAY");
	public static String TEXT_TIMERANGE_HOUR =
		MESSAGES.getString("TEXT_TIMERANGE_HOUR");
	public static String TEXT_TIMERANGE_LIFETIME =
		MESSAGES.getString("TEXT_TIMERANGE_LIFETIME");
	public static String TEXT_TIMERANGE_MONTH =
		MESSAGES.getString("TEXT_TIMERANGE_MONTH");
	public static String TEXT_TIMERANGE_WEEK =
		MESSAGES.getString("TEXT_TIMERANGE_WEEK");
	public static String TEXT_TIME_ZONE_ASSIGNMENT =
		MESSAGES.getString("TEXT_TIME_ZONE_ASSIGNMENT");

}
