/*
 * Holds the fixed English sentences that describe the admin web service and each of its
 * operations, which its javadoc ties to @RequestWrapper and @WebMethod labels. Every field of an
 * interface is implicitly public, static and final, so each entry is a compile-time String
 * constant that can sit inside an annotation value, alone or joined to other entries with +. The
 * compiler copies such constants into the classes that read them, so an edited text appears there
 * only after those classes are recompiled. The interface declares no methods and serves only as a
 * home for these constants.
 */
package com.syratec.ws.admin.service;

/**
 * Here can be all possible labels for @RequestWrapper and @WebMethod
 *
 */
public interface DocAdminStrings {
    /**
     * Service-level descriptions, one for each interface revision; the entries from V1 on differ
     * only in the text between the slash and the closing bracket.
     */
    public final String DOC_WS_ADMIN = "Web service to automate VCC Admin actions. Version [13.0.00";
    public final String DOC_WS_ADMIN_V1 = "Web service to automate VCC Admin actions. Version [13.0.00/1]";
    public final String DOC_WS_ADMIN_V2 = "Web service to automate VCC Admin actions. Version [13.0.00/2]";
    public final String DOC_WS_ADMIN_V3 = "Web service to automate VCC Admin actions. Version [13.0.00/3]";
    public final String DOC_WS_ADMIN_V4 = "Web service to automate VCC Admin actions. Version [13.0.00/4]";
    public final String DOC_WS_ADMIN_V9_3 = "Web service to automate VCC Admin actions. Version [13.0.00/9_3]";
    public final String DOC_WS_ADMIN_V9_5 = "Web service to automate VCC Admin actions. Version [13.0.00/9_5]";
    public final String DOC_WS_ADMIN_V10 = "Web service to automate VCC Admin actions. Version [13.0.00/10]";
    public final String DOC_WS_ADMIN_V10_1 = "Web service to automate VCC Admin actions. Version [13.0.00/10_1]";
    public final String DOC_WS_ADMIN_V10_2 = "Web service to automate VCC Admin actions. Version [13.0.00/10_2]";
    public final String DOC_WS_ADMIN_V11 = "Web service to automate VCC Admin actions. Version [13.0.00/11]";
    public final String DOC_WS_ADMIN_V12 = "Web service to automate VCC Admin actions. Version [13.0.00/12]";
    public final String DOC_WS_ADMIN_V13 = "Web service to automate VCC Admin actions. Version [13.0.00/13]";
    /**
     * A single space for joining fragments: DOC_ADD_TO_LIST + SEP + DOC_IMPORT_DATA_AS_CSV yields
     * "Performs records import to the specified list according to the specified import settings.
     * Records are passed as a string containing comma-separated values."
     */
    public final String SEP = " ";
    /**
     * List management texts; creation is described as failing on a duplicate name, while removal
     * names no error case.
     */
    public final String DOC_CREATE_LIST = "Creates a list with a given name. Throws exception if list with such name already exists.";
    public final String DOC_GET_LIST_INFO = "Returns a collection containing names and sizes of every existing list";
    public final String DOC_DELETE_LIST = "Removes list";
    
    /**
     * Record-level list operations; the import and deletion texts leave their rules to the
     * settings object passed with the call.
     */
    public final String DOC_ADD_TO_LIST = "Performs records import to the specified list according to the specified import settings.";
    public final String DOC_DELETE_FROM_LIST = "Performs records deletion from the specified list according to the specified deletion settings.";
    public final String DOC_DELETE_ALL_FROM_LIST = "Removes all records from the specified list.";
    
    /**
     * CRM and disposition update texts; DOC_MAY_AFFECT_CRM reads as a clause added after another
     * description rather than a full operation text.
     */
    public final String DOC_UPDATE_CRM = "Performs records import to CRM data according to the specified import settings.";
    public final String DOC_DELETE_FROM_CRM = "Performs records deletion from CRM data according to the specified deletion settings.";
    public final String DOC_MAY_AFFECT_CRM = "May affect CRM records if corresponding options are chosen.";
    public final String DOC_UPDATE_DISP = "Updates dispositions values for the specified campaign.";

    /**
     * Fragments naming the two input shapes for record data: one CSV string, or a collection of
     * collections of strings.
     */
    public final String DOC_IMPORT_DATA_AS_CSV = "Records are passed as a string containing comma-separated values.";
    public final String DOC_IMPORT_DATA_AS_BI_ARRAY = "Records are passed as a two-dimensional array (collection of collection of strings).";
    /**
     * Texts for imports that run in the background: the import call returns an identifier, and the
     * status and result texts can be joined with DOC_BY_IDENTIFIER to say which import they
     * concern.
     */
    public final String DOC_RETURNS_IDENTIFIER = "The methods returns 'identifier' object which can be used to query import state and import result.";
    public final String DOC_IS_IMPORT_RUNNING = "Checks whether data import is running.";
    public final String DOC_LIST_IMPORT_RESULT = "Returns details for performed list import.";
    public final String DOC_CRM_IMPORT_RESULT = "Returns details for performed CRM import.";
    public final String DOC_DISP_IMPORT_RESULT = "Returns details for performed dispositions import.";
    public final String DOC_BY_IDENTIFIER = "The import is determined by the specified 'identifier' object.";
    
    /**
     * User texts; creation lists three failure cases: the user already exists, the user limit is
     * reached, or the attributes are invalid.
     */
    public final String DOC_CREATE_USER = "Creates a new user. Returns general info for just created user. Throws exception if user already exist, if users limit is reached, if user attributes are invalid.";
    public final String DOC_REMOVE_USER = "Removes a user. Throws exception if user doesn't exist.";
    public final String DOC_MODIFY_USER = "Modifies a user. Throws exception if user doesn't exist.";
    public final String DOC_GET_USER_GENERAL_INFO = "Returns user general info. Throws exception if user doesn't exist.";
    public final String DOC_GET_USER_INFO = "Returns user info. Throws exception if user doesn't exist.";
    /**
     * The plural user getters are described as matching user names against a regular expression,
     * not by exact name.
     */
    public final String DOC_GET_USERS_GENERAL_INFO = "Returns a collection of users' general info where user names match specified regular expression.";
    public final String DOC_GET_USERS_INFO = "Returns a collection of users' info where user names match specified regular expression.";
    
    /**
     * Skill creation repeats the user pattern: it fails for an existing skill, a reached limit or
     * invalid attributes.
     */
    public final String DOC_CREATE_SKILL = "Creates a new skill. Returns info for just created skill. Throws exception if skill already exist, if skills limit is reached, if skill attributes are invalid.";
    public final String DOC_REMOVE_SKILL = "Removes a skill. Throws exception if skill doesn't exist.";
    public final String DOC_MODIFY_SKILL = "Modifies a skill. Throws exception if skill doesn't exist.";
    /**
     * The audio file texts for skills all fail on an unknown skill.
     */
    public final String DOC_GET_AUDIO_FILES_FOR_SKILL = "Get audio files for skill. Throws exception if skill doesn't exist.";
    public final String DOC_ADD_AUDIO_FILES_FOR_SKILL = "Add audio files for skill. Throws exception if skill doesn't exist.";
    public final String DOC_REMOVE_AUDIO_FILES_FOR_SKILL = "Remove audio files for skill. Throws exception if skill doesn't exist.";
    public final String DOC_GET_SKILL_INFO = "Returns skill info. Throws exception if skill doesn't exist.";
    /**
     * Skill lookup by regular expression over skill names, like the plural user getters.
     */
    public final String DOC_GET_SKILLS_INFO = "Returns a collection of skills' info where skill names match specified regular expression.";

    /**
     * Campaign lifecycle texts; DOC_RESET_CAMPAIGN ends with a space, which carries into any
     * string built from it.
     */
    public final String DOC_START_CAMPAIGN = "Starts campaign";
    public final String DOC_STOP_CAMPAIGN = "Stops campaign";
    public final String DOC_FORCE_STOP_CAMPAIGN = "Forced campaign stop";
    public final String DOC_RESET_CAMPAIGN = "Resets campaign ";
    /**
     * Membership texts for dispositions, lists and skills on a campaign, with matching removal
     * texts below.
     */
    public final String DOC_ADD_DISPOSITIONS_TO_CAMPAIGN = "Adds list of dispositions to specified campaign";
    public final String DOC_ADD_LISTS_TO_CAMPAIGN = "Adds specified lists to campaign";
    public final String DOC_ADD_SKILLS_TO_CAMPAIGN = "Adds list of skills to specified campaign";
    /**
     * Outbound, autodial and inbound campaigns each get create, get and modify texts, spread
     * across the lines that follow.
     */
    public final String DOC_CREATE_OUTBOUND_CAMPAIGN = "Creates outbound campaign with specified attributes";
    public final String DOC_DELETE_CAMPAIGN = "Deletes campaign with specified name";
    public final String DOC_GET_LISTS_FOR_CAMPAIGN = "Returns list of dialing lists for campaign specified by name";
    public final String DOC_MODIFY_CAMPAIGN_LISTS = "Modifies specified campaign dialing lists";
    public final String DOC_REMOVE_DISPOSITIONS_FROM_CAMPAIGN = "Removes specified dispositions from campaign";
    public final String DOC_REMOVE_LISTS_FROM_CAMPAIGN = "Removes specified dialing lists from campaign";
    public final String DOC_REMOVE_SKILLS_FROM_CAMPAIGN = "Removes specified skills from campaign";
    public final String DOC_RESET_CAMPAIGN_DISPOSITIONS = "Resets specified campaign's dispositions";
    public final String DOC_RESET_LIST_POSITION = "Resets campaign's dialing list position";
    public final String DOC_GET_OUTBOUND_CAMPAIGN = "Returns outbound campaign with specified name";
    public final String DOC_MODIFY_OUTBOUND_CAMPAIGN = "Modifies defined outbound campaign attributes";
    public final String DOC_RENAME_CAMPAIGN = "Renames specified campaign";
    public final String DOC_CREATE_AUTODIAL_CAMPAIGN = "Creates autodial campaign";
    public final String DOC_CREATE_INBOUND_CAMPAIGN = "Creates inbound campaign";
    public final String DOC_GET_AUTODIAL_CAMPAIGN = "Returns autodial campaign with specified name";
    public final String DOC_GET_INBOUND_CAMPAIGN = "Returns inbound campaign with specified name";
    public final String DOC_MODIFY_AUTODIAL_CAMPAIGN = "Modifies defined attributes of autodial campaign";
    public final String DOC_MODIFY_INBOUND_CAMPAIGN = "Modifies defined attributes of inbound campaign";
    /**
     * Disposition texts: create, read, modify, rename and remove.
     */
    public final String DOC_CREATE_DISPOSITION = "Creates disposition with defined attributes";
    public final String DOC_GET_DISPOSITION = "Returns disposition with specified name";
    /**
     * Selection is described as limited to the current domain and filtered by a name pattern.
     */
    public final String DOC_GET_DISPOSITIONS = "Return list of dispositions for current domain selected by name pattern";
    public final String DOC_MODIFY_DISPOSITION = "Modifies disposition attributes";
    public final String DOC_RENAME_DISPOSITION = "Renames disposition";
    public final String DOC_REMOVE_DISPOSITION = "Remove specified disposition";
    /**
     * Each FTP text describes adding a schedule rather than making the change at once.
     */
    public final String DOC_ADD_TO_LIST_FTP = "Adds schedule to update list using FTP server";
    public final String DOC_DELETE_FROM_LIST_FTP = "Adds schedule to remove records from list using FTP server";
    public final String DOC_UPDATE_CONTACTS_FTP = "Adds schedule to update contacts list using FTP server ";
    public final String DOC_DELETE_FROM_CONTACTS_FTP = "Adds schedule to remove records from contacts list using FTP server";
    public final String DOC_UPDATE_DISPOSITIONS_FTP = "Adds schedule to update campaign dispositons using FTP server";
    /**
     * Prompt texts come in two kinds, a pre-recorded WAV file or TTS generated speech, for both
     * adding and modifying.
     */
    public final String DOC_ADD_PROMPT_WAV = "Adds new pre-recorded prompt";
    public final String DOC_ADD_PROMPT_TTS = "Adds new TTS generated prompt";
    public final String DOC_GET_PROMPT = "Returns prompt for defined name";
    public final String DOC_GET_PROMPTS = "Returns prompts for the domain";
    public final String DOC_MODIFY_PROMPT_WAV = "Modifies pre-recorded prompt";
    public final String DOC_MODIFY_PROMPT_TTS  = "Modifies TTS generated prompt";
    public final String DOC_REMOVE_PROMPT= "Removes specified prompt";
    /**
     * Removes one language of a prompt, unlike DOC_REMOVE_PROMPT, which takes the whole prompt.
     */
    public final String DOC_REMOVE_PROMPT_LANGUAGE = "Removes specified prompt with specified language";
    /**
     * CRM lookup text: returns the records that match the lookup criteria.
     */
    public final String DOC_GET_CONTACT_RECORDS = "Returns CRM records matching lookup criteria";
    /**
     * DNIS texts: the domain-wide list, and adding, removing and listing DNIS's for a campaign.
     */
    public final String DOC_GET_DNIS_LIST = "Returns list of available DNIS's ";
    public final String DOC_ADD_DNIS_TO_CAMPAIGN = "Adds specified list of DNIS's to campaign";
    public final String DOC_REMOVE_DNIS_FROM_CAMPAIGN = "Removes specified list of DNIS's to campaign";
    public final String DOC_GET_CAMPAIGN_DNIS_LIST = "Returns list of DNIS's assigned to campaign ";
    /**
     * Applies only to the default IVR schedule.
     */
    public final String DOC_SET_CAMPAIGN_IVR_SCRIPT = "Sets IVR script for default IVR schedule";
    public final String DOC_GET_CAMPAIGN_STATE = "Returns campaign's state";
    /**
     * Reason code texts: create, delete, read and modify.
     */
    public final String DOC_CREATE_REASON_CODE = "Creates reason code";
    public final String DOC_DELETE_REASON_CODE = "Deletes specified reason code";
    public final String DOC_GET_REASON_CODE = "Returns specified reason code";
    public final String DOC_MODIFY_REASON_CODE = "Modifies reason code";
    /**
     * Voicemail greeting texts pair set and reset in one operation; the constant names are spelled
     * VOCIEMAIL, and any reference must use that spelling.
     */
    public final String DOC_SET_SKILL_VOICEMAIL_GREETING = "Set/reset skill voicemail greeting";
    public final String DOC_GET_SKILL_VOCIEMAIL_GREETING = "Retrieve skill voicemail greeting";
    public final String DOC_SET_USER_VOICEMAIL_GREETING = "Set/reset user voicemail greeting";
    public final String DOC_GET_USER_VOCIEMAIL_GREETING = "Retrieve user voicemail greeting";
    /**
     * Campaigns are described as selected by a name pattern together with a campaign type bit.
     */
    public final String DOC_GET_CAMPAIGNS = "Returns all campaigns based on name pattern and campaign type bit";
    /**
     * Changing canned reports is described as failing for a user without the reporting role.
     */
    public final String DOC_MODIFY_USER_CANNEDREPORTS = "Modify set/remove users canned reports; Throw exception if user dont have reporting role.";
}
