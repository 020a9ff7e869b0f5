/*
 * Human-readable labels for web service parameters, in the string form that the argumentName
 * parameters of LocalizedValidator take. Apart from the two final fields, every field is public,
 * static and non-final, so any code can reassign a label and every later reader sees the new text.
 */
package com.syratec.ws.validators;

public class ValueNames
{
    /**
     * Equals the class's simple name.
     */
    public static final transient String NAME = "ValueNames";
    /**
     * A literal token in ${...} form; nothing in this class substitutes it.
     */
    public static final transient String VALUE_OF_VALUE_NAME = "${valueName}";

    /**
     * FTP connection labels.
     */
    public static String FTP_USER_NAME = "ftp username";
    public static String FTP_PASSWORD = "ftp password";
    public static String FTP_HOST_NAME = "ftp host name";
    public static String FLAGS = "flags";
    /**
     * Campaign labels; most start with "campaign", but the answering machine, prompt and IVR ones
     * do not.
     */
    public static String CAMPAIGN_NAME = "campaign name";
    public static String CAMPAIGN_DESCRIPTION = "campaign description";
    public static String CAMPAING_QUEUE_TIMEOUT = "campaign queue timeout";
    public static String CAMPAING_CRRT = "campaign CRR timeout";
    public static String CAMPAIGN_MAX_PREVIEW_TIME = "campaign max preview time";
    public static String CAMPAIGN_MODE = "campaign mode";
    public static String CAMPAIGN_PROFILE_ID = "campaign profile id";
    public static String CAMPAIGN_NUM_LINES = "campaing number of lines";
    public static String CAMPAIGN_VOICE_DETECTION_LEVEL = "campaign voice detection level";
    public static String CAMPAIGN_MONITOR_LEVEL = "campaign monitor level";
    public static String CAMPAIGN_LINE_2_AGENT_RATIO = "campaign line2agent ratio";
    public static String CAMPAIGN_ANSW_MACHINE_WAIT_TIME = "answering machine wait time";
    public static String CAMPAIGN_PROMPT_FOR_ANSW_MACHINE = "prompt for answering machine";
    public static String CAMPAIGN_IVR_SCRIPT_FOR_ANSW_MACHINE = "IVR script for answering machine";
    public static String CAMPAIGN_PROMPT_FOR_QUEUE_TIMEOUT = "prompt for queue timeout";
    public static String CAMPAIGN_IVR_SCRIPT_FOR_QUEUE_TIMEOUT = "IVR script for queue timeout";
    /**
     * Disposition labels.
     */
    public static String DISPOSITION_NAME = "disposition name";
    public static String DISPOSITION_IM_NOTIFY_LIST = "disposition IM notify list";
    public static String DISPOSITION_ATTEMPTS = "disposition attempts";
    public static String DISPOSITION_TYPE = "disposition type";
    public static String DISPOSITION_REACTIVATION_REDIAL_TIMER = "disposition reactivation/redial timer";
    public static String DISPOSITION_DESCRIPTION = "disposition description";
    /**
     * The only phone label, without an entity prefix.
     */
    public static String PHONE_NUMBER = "phone number";
    /**
     * User and user group labels; the password and name labels carry no "user" prefix in their
     * text.
     */
    public static String USER_NAME = "user name";
    public static String USER_FULL_NAME = "user full name";
    public static String USER_EMAIL = "user email address";
    public static String USER_GROUP_NAME = "user group name";
    public static String USER_GROUP_DESCRIPTION = "user group description";
    public static String USER_GROUP_MOTD = "user group MOTD";
    public static String USER_ROLES = "user roles";
    public static String USER_SKILL_LEVEL = "user's skill level";
    public static String USER_PASSWORD = "password";
    public static String USER_NEW_PASSWORD = "new password";
    public static String USER_FIRST_NAME = "first name";
    public static String USER_LAST_NAME = "last name";
    /**
     * Unlike its neighbours, this label is written in camel case.
     */
    public static String USER_OS_LOGIN = "osLogin";
    /**
     * Schedule labels share the SUM_ prefix.
     */
    public static String SUM_SCHEDULE_NAME = "schedule name";
    public static String SUM_SCHEDULE_START_DATE = "schedule start date";
    public static String SUM_SCHEDULE_END_DATE = "schedule end date";
    public static String SUM_SCHEDULE_RUN_AFTER_TIME = "schedule run after time";
    /**
     * Prompt labels.
     */
    public static String PROMPT_NAME = "prompt name";
    public static String PROMPT_DESCRIPTION = "prompt description";
    /**
     * User profile labels.
     */
    public static String USER_PROFILE_NAME = "user profile name";
    public static String USER_PROFILE_DESCRIPTION = "user profile description";
    /**
     * Campaign profile labels, kept apart from the CAMPAIGN_ group and each starting "campaign
     * profile".
     */
    public static String CAMPAIGN_PROFILE_NAME = "campaign profile name";
    public static String CAMPAIGN_PROFILE_DESC = "campaign profile description";
    public static String CAMPAIGN_PROFILE_DIAL_TIMEOUT = "campaign profile dialing timeout";
    public static String CAMPAIGN_PROFILE_INIT_CALL_PRIOR = "campaign profile initial call priority";
    public static String CAMPAIGN_PROFILE_MAX_CHARGES = "campaign profile max charges";
    public static String CAMPAIGN_PROFILE_NUM_OF_ATTEMPTS = "campaign profile number of attempts";
    public static String CAMPAIGN_PROFILE_ANI = "campaign profile ANI";
    /**
     * Restriction labels name no entity, so they read the same for any restricted field.
     */
    public static String RESTRICTION_DEFAULT_VALUE = "default value";
    public static String RESTRICTION_MIN_VALUE = "min value";
    public static String RESTRICTION_MAX_VALUE = "max value";
    public static String RESTRICTION_PRECISION = "precision";
    public static String RESTRICTION_SCALE = "scale";
    public static String RESTRICTION_DATE_FORMAT = "date format";
    public static String RESTRICTION_TIME_FORMAT = "time format";
    public static String RESTRICTION_PERIOD_FORMAT = "time period format";
    public static String RESTRICTION_REG_EXP = "regexp pattern";
    public static String RESTRICTION_DEFINED_VALUE = "predefined value";
    /**
     * Call variable group and call variable labels.
     */
    public static String CAV_GROUP_NAME = "call variable group name";
    public static String CAV_GROUP_DESC = "call variable group description";
    public static String CAV_NAME = "call variable name";
    public static String CAV_DESC = "call variable description";
    /**
     * Reads as "contact field name" rather than repeating the field's own prefix.
     */
    public static String CRM_FIELD_NAME = "contact field name";
    /**
     * Connector labels, covering its URL, POST query, method, parameter, trigger disposition and
     * start page text.
     */
    public static String CONNECTOR_NAME = "connector name";
    public static String CONNECTOR_DESCRIPTION = "connector description";
    public static String CONNECTOR_URL = "connector url";
    public static String CONNECTOR_POST_QUERY = "connector POST query";
    public static String CONNECTOR_METHOD = "connector method";
    public static String CONNECTOR_PARAMETER = "connector parameter";
    public static String CONNECTOR_TRIGGER_DISPOSITION = "connector trigger disposition";
    public static String CONNECTOR_START_PAGE_TEXT = "connector start page text";

}
