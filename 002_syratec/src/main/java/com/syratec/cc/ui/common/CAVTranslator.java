/*
 * Produces display text for custom attribute values (CAVs) and their groups. System groups and
 * system CAVs map to fixed localized strings; every other group or CAV is shown by its own
 * description. The reporting methods describe a disposition CCF by its source: a missing source
 * gives the destination CAV's full name, a constant gives its value formatted for the destination
 * CAV and quoted, and a predefined CAV gives that CAV's full name. Formatters are cached in a map
 * supplied by the caller and keyed by CAV id, and the method that reads and fills that map is
 * synchronized on the class. Only static methods are used; the constructor is private.
 */
package com.syratec.cc.ui.common;

import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.datatype.common.formatter.DateTimeFormatterVisitor;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCCFSource;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.i18n.Translator;
import com.syratec.util.Logger;

import java.util.Map;
import java.util.TimeZone;

public class CAVTranslator {

    private static final Logger LOG = new Logger(CAVTranslator.class);

    /**
     * System groups are recognised only by system ids -1 through -5; for example, id -3 gives the
     * agent group text. Any other system id throws IllegalArgumentException, with the group
     * description in the message. A null system id would throw NullPointerException at the first
     * equals. Non-system groups return their description unchanged.
     */
    public static String translate(CAVGroupValue group) {
        if (group.isSystem()) {
            Long id = group.getSystemId();
            if (id.equals(-1L)) {
                return Strings.TEXT_CAV_GROUP_CALL;
            } else if (id.equals(-2L)) {
                return Strings.TEXT_CAV_GROUP_CUSTOMER;
            } else if (id.equals(-3L)) {
                return Strings.TEXT_CAV_GROUP_AGENT;
            } else if (id.equals(-4L)) {
                return Strings.TEXT_CAV_GROUP_IVR;
            } else if (id.equals(-5L)) {
                return Strings.TEXT_CAV_GROUP_OMNI;
            } else {
                throw new IllegalArgumentException("Unknown System CAV group: " + group.getDescription());
            }
        } else {
            return group.getDescription();
        }
    }

    public static String translate(CAVFullValue cav) {
        // Each known system CAV is compared in turn with isTheSame, and the first match returns
        // its label. Unlike the group method, a system CAV that matches none of these does not
        // throw; it falls through to its description, just as non-system CAVs do.
        if (cav.isSystem()) {
            if (cav.isTheSame(SystemCAVGroup.CALL_SESSION_ID)) {
                return Strings.TEXT_CAV_CALL_SESSION_ID;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_TYPE)) {
                return Strings.TEXT_CAV_CALL_TYPE;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_CAMPAIGN_ID)) {
                return Strings.TEXT_CAV_CALL_CAMPAIGN_ID;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_CAMPAIGN_NAME)) {
                return Strings.TEXT_CAV_CALL_CAMPAIGN_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_COMMENTS)) {
                return Strings.TEXT_CAV_CALL_COMMENTS;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_ANI)) {
                return Strings.TEXT_CAV_CALL_ANI;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_DNIS)) {
                return Strings.TEXT_CAV_CALL_DNIS;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_DISPOSITION_ID)) {
                return Strings.TEXT_CAV_CALL_DISPOSITION_ID;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_DISPOSITION_NAME)) {
                return Strings.TEXT_CAV_CALL_DISPOSITION_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_LENGTH)) {
                return Strings.TEXT_CAV_CALL_LENGTH;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_HANDLE_TIME)) {
                return Strings.TEXT_CAV_CALL_HANDLE_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_WRAPUP_TIME)) {
                return Strings.TEXT_CAV_CALL_WRAPUP_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_START_TIMESTAMP)) {
                return Strings.TEXT_CAV_CALL_START_TIMESTAMP;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_END_TIMESTAMP)) {
                return Strings.TEXT_CAV_CALL_END_TIMESTAMP;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_SKILL_ID)) {
                return Strings.TEXT_CAV_CALL_SKILL_ID;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_SKILL_NAME)) {
                return Strings.TEXT_CAV_CALL_SKILL_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_QUEUE_TIME)) {
                return Strings.TEXT_CAV_CALL_QUEUE_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_HOLD_TIME)) {
                return Strings.TEXT_CAV_CALL_HOLD_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_PARK_TIME)) {
                return Strings.TEXT_CAV_CALL_PARK_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_BILL_TIME)) {
                return Strings.TEXT_CAV_CALL_BILL_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_MEDIATYPE)) {
                return Strings.TEXT_CAV_CALL_MEDIATYPE;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_TCPA_CONSENT_DATE)) {
                return Strings.TEXT_CAV_TCPA_CONSENT_DATE;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_LANGUAGE)) {
                return Strings.TEXT_CAV_CALL_LANGUAGE;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_DOMAIN_ID)) {
                return Strings.TEXT_CAV_CALL_DOMAIN_ID;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_DOMAIN_NAME)) {
                return Strings.TEXT_CAV_CALL_DOMAIN_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.CUSTOMER_CRM_ID)) {
                return Strings.TEXT_CAV_CUSTOMER_CONTACT_ID;
            } else if (cav.isTheSame(SystemCAVGroup.CALL_NUMBER)) {
                return Strings.TEXT_CAV_CUSTOMER_NUMBER;
            } else if (cav.isTheSame(SystemCAVGroup.AGENT_ID)) {
                return Strings.TEXT_CAV_AGENT_ID;
            } else if (cav.isTheSame(SystemCAVGroup.AGENT_USER_NAME)) {
                return Strings.TEXT_CAV_AGENT_USER_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.AGENT_FULL_NAME)) {
                return Strings.TEXT_CAV_AGENT_FULL_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.AGENT_FIRST_AGENT)) {
                return Strings.TEXT_CAV_AGENT_FIRST_AGENT;
            } else if (cav.isTheSame(SystemCAVGroup.IVR_LAST_STATE)) {
                return Strings.TEXT_CAV_IVR_LAST_STATE;
            } else if (cav.isTheSame(SystemCAVGroup.IVR_LAST_MODULE)) {
                return Strings.TEXT_CAV_IVR_LAST_MODULE;
            } else if (cav.isTheSame(SystemCAVGroup.IVR_ERROR_CODE)) {
                return Strings.TEXT_CAV_IVR_ERROR_CODE;
            } else if (cav.isTheSame(SystemCAVGroup.IVR_ERROR_DESC)) {
                return Strings.TEXT_CAV_IVR_ERROR_DESC;
            } else if (cav.isTheSame(SystemCAVGroup.IVR_QCB_ANI)) {
                return Strings.TEXT_CAV_IVR_QCB_ANI;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_SUBJECT)) {
                return Strings.TEXT_CAV_OMNI_SUBJECT;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_MAIN_RECIPIENT)) {
                return Strings.TEXT_CAV_OMNI_MAIN_RECIPIENT;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_TO)) {
                return Strings.TEXT_CAV_OMNI_TO;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_EMAIL)) {
                return Strings.TEXT_CAV_OMNI_EMAIL;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_NAME)) {
                return Strings.TEXT_CAV_OMNI_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_START_TIME)) {
                // This one label is taken from XStrings rather than Strings.
                return XStrings.TEXT_CAV_OMNI_START_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_PUBLISHED_TIME)) {
                return Strings.TEXT_CAV_OMNI_PUBLISHED_TIME;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_TOTAL_BODY_BYTES_SIZE)) {
                return Strings.TEXT_CAV_OMNI_TOTAL_BODY_BYTES_SIZE;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_TOTAL_BODY_CHARS_SIZE)) {
                return Strings.TEXT_CAV_OMNI_TOTAL_BODY_CHARS_SIZE;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_CONTACT_ID)) {
                return Strings.TEXT_CAV_OMNI_CONTACT_ID;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_SOURCE)) {
                return Strings.TEXT_CAV_OMNI_SOURCE;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_INTERACTION_ID)) {
                return Strings.TEXT_CAV_OMNI_INTERACTION_ID;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_QUESTION)) {
                return Strings.TEXT_CAV_OMNI_QUESTION;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_EMAIL_PRIORITY)) {
                return Strings.TEXT_CAV_OMNI_EMAIL_PRIORITY;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_EXTERNAL_ID)) {
                return Strings.TEXT_CAV_OMNI_EXTERNAL_ID;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_EMAIL_HEADER)) {
                return Strings.TEXT_CAV_OMNI_EMAIL_HEADER;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_LAST_AGENT_NAME)) {
                return Strings.TEXT_CAV_OMNI_LAST_AGENT_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_LAST_SKILL_NAME)) {
                return Strings.TEXT_CAV_OMNI_LAST_SKILL_NAME;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_CAMPAIGN_SMS_NUMBER)) {
                return Strings.TEXT_CAV_OMNI_CAMPAIGN_SMS_NUMBER;
            } else if (cav.isTheSame(SystemCAVGroup.OMNI_CLIENT_SMS_NUMBER)) {
                return Strings.TEXT_CAV_OMNI_CLIENT_SMS_NUMBER;
            }
        }

        return cav.getDescription();
    }

    /**
     * Looks the id up through AdminObjectUtils; an id with no CAV gives
     * UserFormatConstants.UNKNOWN_STRING instead of null, so callers can always show the result.
     */
    public static String getReportingFiledName(Long cavId) {
        CAVFullValue cav = AdminObjectUtils.getCavFullValue(cavId);
        return cav == null ? UserFormatConstants.UNKNOWN_STRING : cav.getFullName();
    }

    /**
     * The formatters map and number format are used only by the constant branch, where they are
     * passed on to getConstantUIView.
     */
    public static String getReportingFieldValue(DispositionCCFFullValue obj, Map<Long, Formatter> formattersCache,
            PhoneUtils.NumberFormat nf) {
        DispositionCCFSource ccfSource = obj.getCCFSource();
        // With no CCF source, the field is described by the destination CAV it writes to.
        if (ccfSource == null) {
            return getReportingFiledName(obj.getDestinationCavId());
        }

        switch (ccfSource.getType()) {
            case CONST:
                // The constant is formatted by the destination CAV's formatter and then wrapped by
                // Translator.quotedText, which sets it apart from the CAV names returned by the
                // other branches.
                return Translator.quotedText(getConstantUIView(obj, formattersCache, nf));
            case PREDEFINED_CAV:
                return getReportingFiledName(ccfSource.getCavId());
            // Source types other than CONST and PREDEFINED_CAV are reported as the unknown
            // placeholder.
            default:
                return UserFormatConstants.UNKNOWN_STRING;
        }
    }

    /**
     * Being static synchronized, this method locks the class, so callers that share one
     * formattersCache map cannot interleave the get and put below.
     */
    private static synchronized String getConstantUIView(DispositionCCFFullValue obj,
            Map<Long, Formatter> formattersCache, PhoneUtils.NumberFormat nf) {
        String value = obj.getCCFSource().getConstantValue();
        CAVFullValue cav = AdminObjectUtils.getCavFullValue(obj.getDestinationCavId());
        // Without a destination CAV there is no type to format by, so the raw constant is
        // returned; String.valueOf turns a null constant into the text "null".
        if (cav == null) {
            return String.valueOf(value);
        }

        Formatter f = formattersCache.get(cav.getId());
        // On a cache miss, the formatter is built from the CAV's type, field restrictions, the JVM
        // default time zone and nf, then stored under the CAV id. Because the key is the id alone,
        // nf only matters on that first call: if CAV 7 is first formatted with one number format,
        // later calls for CAV 7 reuse that formatter even when they pass a different nf.
        if (f == null) {
            f = FormatterFactory.create(cav.getType(), cav.getFieldRestrictions(), TimeZone.getDefault(), DateTimeFormatterVisitor.getInstance(), nf);
            formattersCache.put(cav.getId(), f);
            LOG.trace("created new formatter, cache size: " + formattersCache.size());
        }
        // The stored constant is parsed as a database value and then formatted for display; any
        // exception from either step falls back to the raw string.
        try {
            return f.formatToUI(f.convertFromDB(value));
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Prevents instantiation, since every member is static.
     */
    private CAVTranslator() {
    }
}
