/*
 * Maps the CRM field view type and the CRM mapped content type enums to the label strings shown in
 * the UI, through static switch methods. Every constant listed returns a localized string except
 * NONE, which returns the literal "None". Any constant without a case throws
 * IllegalArgumentException. A null argument throws NullPointerException when the switch runs.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.inf.interfaces.CrmMappedContentType;

/**
 * This class is used on UI for translation CRMFieldViewType and CrmMappedContentType.
 */
public final class CrmTranslator {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private CrmTranslator() {
    }

    /**
     * Only SHORT, LONG and INVISIBLE have labels here.
     */
    public static String translate(CRMFieldViewType crmFieldViewType) {
        switch (crmFieldViewType) {
            case SHORT:
                return Strings.TEXT_CRM_FIELD_VIEW_SHORT;
            case LONG:
                return Strings.TEXT_CRM_FIELD_VIEW_LONG;
            case INVISIBLE:
                return Strings.TEXT_CRM_FIELD_VIEW_INVISIBLE;
            default:
                // Reached by any view type constant not listed above, so a new constant needs a
                // case here before it can be shown.
                throw new IllegalArgumentException("Unknown CRMFieldViewType item: " + crmFieldViewType);
        }
    }

    public static String translate(CrmMappedContentType crmMappedContentType) {
        switch (crmMappedContentType) {
            case NONE:
                // The only label here not taken from Strings, so it is not translated.
                return "None";
            case LAST_DISPOSITION:
                return Strings.TEXT_CRM_MAPTYPE_LAST_DISPOSITION;
            case LAST_DISPOSITION_DATE_TIME:
                return Strings.TEXT_CRM_MAPTYPE_LAST_DISPOSITION_DATE_TIME;
            case LAST_ATTEMPTED_NUMBER:
                return Strings.TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER;
            case LAST_ATTEMPTED_NUMBER_N1_N2_N3:
                return Strings.TEXT_CRM_MAPTYPE_LAST_ATTEMPTED_NUMBER_N1_N2_N3;
            case LAST_AGENT_DISPOSITION:
                return Strings.TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION;
            case LAST_AGENT_DISPOSITION_DATE_TIME:
                return Strings.TEXT_CRM_MAPTYPE_LAST_AGENT_DISPOSITION_DATE_TIME;
            case LAST_SYSTEM_DISPOSITION:
                return Strings.TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION;
            case LAST_SYSTEM_DISPOSITION_DATE_TIME:
                return Strings.TEXT_CRM_MAPTYPE_LAST_SYSTEM_DISPOSITION_DATE_TIME;
            case LAST_CAMPAIGN:
                return Strings.TEXT_CRM_MAPTYPE_LAST_CAMPAIGN;
            case ATTEMPTS_FOR_LAST_CAMPAIGN:
                return Strings.TEXT_CRM_MAPTYPE_ATTEMPTS_FOR_LAST_CAMPAIGN;
            case CREATED_DATE_TIME:
                return Strings.TEXT_CRM_MAPTYPE_CREATED_DATE_TIME;
            case LAST_MODIFIED_DATE_TIME:
                return Strings.TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME;
            case LAST_AGENT:
                return Strings.TEXT_CRM_MAPTYPE_LAST_AGENT;
            case LAST_LIST:
                return Strings.TEXT_CRM_MAPTYPE_LAST_LIST;
            default:
                // Fails loudly rather than returning a blank label for a content type that has no
                // case.
                throw new IllegalArgumentException("Unknown CrmMappedContentType item: " + crmMappedContentType);
        }
    }

}
