/*
 * Defines, as static constants, the five system groups of call variables and the fixed variables
 * of each, all with negative ids, which CAVValueUtils.getCAVGroupSystemId takes as the mark of a
 * system group. Each variable is made by create from an id, a name, a field data type and one of
 * the group constants, so the groups are declared first and the variables' initializers read them.
 * getCrmFullName builds the full name of a variable that carries a contact field, under the
 * Contact group.
 */
package com.syratec.cc.cav;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedIdObject;

/**
 * The system groups of call variables, which every domain has, and their variables. The groups
 * have negative ids: -1 Call, -2 Contact, -3 Agent, -4 IVR, -5 Omni.
 */
public final class SystemCAVGroup {

    /**
     * Group ids run -1 to -5, and each group's variable ids are the group id times 1000 minus a
     * running number, e.g. Agent -3 gives -3001 to -3004.
     */
    public static final NamedIdObject<Long> CALL_GROUP = NamedIdObject.Factory.create(-1L, "Call");
    public static final NamedIdObject<Long> CONTACT_GROUP = NamedIdObject.Factory.create(-2L, "Contact");
    public static final NamedIdObject<Long> AGENT_GROUP = NamedIdObject.Factory.create(-3L, "Agent");
    public static final NamedIdObject<Long> IVR_GROUP = NamedIdObject.Factory.create(-4L, "IVR");
    public static final NamedIdObject<Long> OMNI_GROUP = NamedIdObject.Factory.create(-5L, "Omni");

    /**
     * The Call group's variables take ids -1001 to -1026 in declaration order, so the next Call
     * variable would take -1027 to keep the pattern.
     */
    public static final CAVFullValue CALL_SESSION_ID = create(-1001L, "session_id", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_TYPE = create(-1002L, "type", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_CAMPAIGN_ID = create(-1003L, "campaign_id", CRMFieldDataType.NUMBER, CALL_GROUP);
    public static final CAVFullValue CALL_CAMPAIGN_NAME = create(-1004L, "campaign_name", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_COMMENTS = create(-1005L, "comments", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_ANI = create(-1006L, "ANI", CRMFieldDataType.PHONE, CALL_GROUP);
    public static final CAVFullValue CALL_DNIS = create(-1007L, "DNIS", CRMFieldDataType.PHONE, CALL_GROUP);
    public static final CAVFullValue CALL_DISPOSITION_ID = create(-1008L, "disposition_id", CRMFieldDataType.NUMBER, CALL_GROUP);
    public static final CAVFullValue CALL_DISPOSITION_NAME = create(-1009L, "disposition_name", CRMFieldDataType.STRING, CALL_GROUP);
    /**
     * The call's durations from here on use TIME_PERIOD, while the start and end timestamps use
     * DATE_TIME.
     */
    public static final CAVFullValue CALL_LENGTH = create(-1010L, "length", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_HANDLE_TIME = create(-1011L, "handle_time", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_WRAPUP_TIME = create(-1012L, "wrapup_time", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_START_TIMESTAMP = create(-1013L, "start_timestamp", CRMFieldDataType.DATE_TIME, CALL_GROUP);
    public static final CAVFullValue CALL_END_TIMESTAMP = create(-1014L, "end_timestamp", CRMFieldDataType.DATE_TIME, CALL_GROUP);
    public static final CAVFullValue CALL_SKILL_ID = create(-1015L, "skill_id", CRMFieldDataType.NUMBER, CALL_GROUP);
    public static final CAVFullValue CALL_SKILL_NAME = create(-1016L, "skill_name", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_QUEUE_TIME = create(-1017L, "queue_time", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_HOLD_TIME = create(-1018L, "hold_time", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_PARK_TIME = create(-1019L, "park_time", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_BILL_TIME = create(-1020L, "bill_time", CRMFieldDataType.TIME_PERIOD, CALL_GROUP);
    public static final CAVFullValue CALL_MEDIATYPE = create(-1021L, "mediatype", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_TCPA_CONSENT_DATE = create(-1022L, "tcpa_date_of_consent", CRMFieldDataType.DATE_TIME, CALL_GROUP);
    public static final CAVFullValue CALL_LANGUAGE = create(-1023L, "language", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_DOMAIN_ID = create(-1024L, "domain_id", CRMFieldDataType.NUMBER, CALL_GROUP);
    public static final CAVFullValue CALL_DOMAIN_NAME = create(-1025L, "domain_name", CRMFieldDataType.STRING, CALL_GROUP);
    public static final CAVFullValue CALL_NUMBER = create(-1026L, "number", CRMFieldDataType.PHONE, CALL_GROUP);
    /**
     * The Contact group has one fixed variable, the contact record's id at -2001; names of
     * contact-field variables under this group come from getCrmFullName.
     */
    public static final CAVFullValue CUSTOMER_CRM_ID = create(-2001L, "id", CRMFieldDataType.NUMBER, CONTACT_GROUP);
    /**
     * The name "id" recurs here after Contact's -2001; short names are unique only within a group,
     * and the group tells the two apart.
     */
    public static final CAVFullValue AGENT_ID = create(-3001L, "id", CRMFieldDataType.NUMBER, AGENT_GROUP);
    public static final CAVFullValue AGENT_USER_NAME = create(-3002L, "user_name", CRMFieldDataType.STRING, AGENT_GROUP);
    public static final CAVFullValue AGENT_FULL_NAME = create(-3003L, "full_name", CRMFieldDataType.STRING, AGENT_GROUP);
    public static final CAVFullValue AGENT_FIRST_AGENT = create(-3004L, "first_agent", CRMFieldDataType.STRING, AGENT_GROUP);
    /**
     * The IVR group's variables take -4001 to -4005.
     */
    public static final CAVFullValue IVR_ERROR_CODE = create(-4001L, "error_code", CRMFieldDataType.NUMBER, IVR_GROUP);
    public static final CAVFullValue IVR_ERROR_DESC = create(-4002L, "error_desc", CRMFieldDataType.STRING, IVR_GROUP);
    public static final CAVFullValue IVR_LAST_MODULE = create(-4003L, "last_module", CRMFieldDataType.STRING, IVR_GROUP);
    public static final CAVFullValue IVR_LAST_STATE = create(-4004L, "last_state", CRMFieldDataType.STRING, IVR_GROUP);
    public static final CAVFullValue IVR_QCB_ANI = create(-4005L, "qcb_ani", CRMFieldDataType.PHONE, IVR_GROUP);
    /**
     * The Omni group is the largest, -5001 to -5020; its address variables use EMAIL and its
     * numbers PHONE.
     */
    public static final CAVFullValue OMNI_CAMPAIGN_SMS_NUMBER = create(-5001L, "campaign_sms_number", CRMFieldDataType.PHONE, OMNI_GROUP);
    public static final CAVFullValue OMNI_CLIENT_SMS_NUMBER = create(-5002L, "client_sms_number", CRMFieldDataType.PHONE, OMNI_GROUP);
    public static final CAVFullValue OMNI_CONTACT_ID = create(-5003L, "contact_id", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_EMAIL = create(-5004L, "email", CRMFieldDataType.EMAIL, OMNI_GROUP);
    public static final CAVFullValue OMNI_EMAIL_HEADER = create(-5005L, "email_header", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_EMAIL_PRIORITY = create(-5006L, "email_priority", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_EXTERNAL_ID = create(-5007L, "external_id", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_INTERACTION_ID = create(-5008L, "interaction_id", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_LAST_AGENT_NAME = create(-5009L, "last_agent_name", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_LAST_SKILL_NAME = create(-5010L, "last_skill_name", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_MAIN_RECIPIENT = create(-5011L, "main_recipient", CRMFieldDataType.EMAIL, OMNI_GROUP);
    public static final CAVFullValue OMNI_NAME = create(-5012L, "name", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_PUBLISHED_TIME = create(-5013L, "published_time", CRMFieldDataType.DATE_TIME, OMNI_GROUP);
    public static final CAVFullValue OMNI_QUESTION = create(-5014L, "question", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_SOURCE = create(-5015L, "source", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_START_TIME = create(-5016L, "start_time", CRMFieldDataType.DATE_TIME, OMNI_GROUP);
    public static final CAVFullValue OMNI_SUBJECT = create(-5017L, "subject", CRMFieldDataType.STRING, OMNI_GROUP);
    public static final CAVFullValue OMNI_TO = create(-5018L, "to", CRMFieldDataType.EMAIL, OMNI_GROUP);
    public static final CAVFullValue OMNI_TOTAL_BODY_BYTES_SIZE = create(-5019L, "total_body_bytes_size", CRMFieldDataType.NUMBER, OMNI_GROUP);
    public static final CAVFullValue OMNI_TOTAL_BODY_CHARS_SIZE = create(-5020L, "total_body_chars_size", CRMFieldDataType.NUMBER, OMNI_GROUP);

    /**
     * Private, so the class is only a holder of constants.
     */
    private SystemCAVGroup() {
    }

    /**
     * Every constant goes through here, so all share the same fixed values for the arguments that
     * are not parameters: an empty string third, null fifth and false sixth; each call makes one
     * CAVFullValue, held by its static final field.
     */
    private static CAVFullValue create(long id, String name, CRMFieldDataType type, NamedIdObject<Long> group) {
        return new CAVFullValue(id, name, "", type, null, false, group);
    }

    /** The full name of the call variable that carries a contact field: "Contact.field". */
    public static String getCrmFullName(CRMFieldInfoLight crmField) {
        // The group part comes from CONTACT_GROUP's name, so a contact field named "email" gives
        // "Contact.email", which CAVFieldKeeper.getCAVFieldHolder turns into "@Contact.email@"; a
        // null crmField throws NullPointerException.
        return CONTACT_GROUP.getName() + "." + crmField.getName();
    }
}
