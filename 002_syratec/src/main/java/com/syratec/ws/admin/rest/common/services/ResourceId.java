/*
 * Enumerates REST resource kinds, each bound to its service path. Paths with braces, such as
 * {aniGroupId}, are templates for nested resources; this enum keeps the placeholder as literal
 * text and does no substitution.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.junit.connect.Tested;

import lombok.NonNull;

@Tested
public enum ResourceId {
    STATION_GROUP("/system-settings/station-groups"),
    STATION("/system-settings/stations"),
    CRM_FIELD("/contact-fields"),
    ANI_GROUP("/ani-groups"),
    /**
     * Nested under ANI_GROUP's path; the placeholder stands for the parent group's id.
     */
    LOCAL_ANI("/ani-groups/{aniGroupId}/anis"),
    USERS("/users"),
    USER_PROFILE("/user-profiles"),
    UNIFIED_COMMUNICATION("/unified-communications"),
    UNI_COM_FIELD("/unified-communications/{unifiedCommunicationId}/fields"),
    AUTH_PROFILE("/auth-profiles"),
    SKILL("/skills"),
    SCRIPT("/scripts"),
    DISPOSITION("/dispositions"),
    CAMPAIGN_PROFILE("/campaign-profiles"),
    CAMPAIGN_PROFILE_FIELD_VIEW("/campaign-profiles/{campaignProfileId}/field-views"),
    CAMPAIGN("/campaigns"),
    CAMPAIGN_SCHEDULE_CSS("/campaigns/{campaignId}/schedule-css"),
    CONNECTOR("/web-connectors"),
    PROMPT("/prompts"),
    PROMPT_LANGUAGE("/prompts/{promptId}/languages"),
    DNIS("/system-settings/dnises"),
    CALL_LIST("/call-lists"),
    CAV("/call-variables"),
    CERTIFICATES("/certificates"),
    DISPOSITION_EMAIL_NOTIFICATION("/dispositions/{dispositionId}/email-notifications"),
    DISPOSITION_AGENT_NOTIFICATION("/dispositions/{dispositionId}/agent-notifications"),
    DISPOSITION_REPORTING_CAVS("/dispositions/{dispositionId}/reporting/call-variables"),
    EMAIL_ATTACHMENTS("/emails/attachments"),
    EMAIL_TEMPLATES("/emails/templates"),
    EXPORT_TRANSCRIPTS("/export/transcripts"),
    DIALING_RULE("/dialing-rules"),
    /**
     * Pattern paths sit one level below the UPLOAD_RULE path, keyed by the rule id placeholder.
     */
    UPLOAD_RULE_PATTERN("/export/recordings/advanced/rules/{ruleId}/patterns"),
    UPLOAD_RULE("/export/recordings/advanced/rules"),
    UPLOAD_DESTINATION("/export/recordings/advanced/destinations"),
    LOCALES("/locales"),
    DOMAIN_SCHEDULE("/domain-settings/schedules"),;

    private final String servicePath;

    /**
     * Lombok's NonNull makes a null path throw NullPointerException while the enum class
     * initializes.
     */
    ResourceId(@NonNull String servicePath) {
        this.servicePath = servicePath;
    }

    public String getServicePath() {
        return servicePath;
    }
}
