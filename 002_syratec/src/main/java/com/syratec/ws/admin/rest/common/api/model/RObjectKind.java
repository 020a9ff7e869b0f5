/*
 * Enumerates the kinds of resources the REST layer names. Each kind has a fixed string code, which
 * is also its JSON form, and at most one link: either a domain ObjectType or a parent kind. Once
 * all constants exist, the static block indexes them by code and by domain type. The lookups
 * fromValue, fromDomainType and stringify read only those two maps. A child kind uses its parent
 * link to reach the parent's domain type through getDomainTypeOfParent, so nested resources such
 * as campaign subtypes or prompt languages resolve to the owning object's ObjectType.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.fasterxml.jackson.annotation.JsonValue;
import com.syratec.cc.objects.ObjectType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.Value;

import org.codehaus.jackson.annotate.JsonCreator;

/**
 * Type of resources exposed by the REST API.
 */
public enum RObjectKind implements DomainConvertable<ObjectType> {

    CHECK_DNC_ACTION("CHECK_DNC_ACTION"),
    REMOVE_DNC_ACTION("REMOVE_DNC_ACTION"),
    IMPORT_DNC_ACTION("IMPORT_DNC_ACTION"),
    IMPORT_CALL_LIST("IMPORT_CALL_LIST"),
    LOCALE("LOCALE", hasDomainTypeOf(ObjectType.LOCALE)),
    BULK_RESPONSE("BULK_RESPONSE"),
    BULK_ACTION_RESPONSE("BULK_ACTION_RESPONSE"),
    DNIS("DNIS"),
    UNIFIED_COMMUNICATION("UNIFIED_COMMUNICATION"),
    UNIFIED_COMMUNICATION_FIELD("UNIFIED_COMMUNICATION_FIELD"),
    KEY_PERFORMANCE_INDICATORS_SETTINGS("KEY_PERFORMANCE_INDICATORS_SETTINGS"),
    TIME_ZONE_DIALING_SETTINGS("TIME_ZONE_DIALING_SETTINGS"),
    ANI_SETTINGS("ANI_SETTINGS"),  ANI_GROUP("ANI_GROUP"), ANI_GROUP_COLLECTION_VIEW("ANI_GROUP_COLLECTION_VIEW"),
    /**
     * A parent must be a constant declared above its child, as ANI_GROUP is here. ANI_GROUP has no
     * domain type, so getDomainTypeOfParent returns null for LOCAL_ANI.
     */
    LOCAL_ANI("LOCAL_ANI", hasRestParentOf(ANI_GROUP)),
    OUTBOUND_SETTINGS("OUTBOUND_SETTINGS"),
    CERTIFICATE("CERTIFICATE"), CERTIFICATE_SETTINGS("CERTIFICATE_SETTINGS"), CERTIFICATE_SETTINGS_VIEW("CERTIFICATE_SETTINGS_VIEW"),
    STATION_GROUP("STATION_GROUP"), STATION("STATION"),
    SYSTEM_SETTINGS("SYSTEM_SETTINGS"),
    CAMPAIGN_SETTINGS("CAMPAIGN_SETTINGS"),
    LOCAL_PASSWORD_RESTRICTION("LOCAL_PASSWORD_RESTRICTION"),
    GLOBAL_PASSWORD_RESTRICTION("GLOBAL_PASSWORD_RESTRICTION"),
    API_ERROR("API_ERROR"), VALIDATION_ERROR("VALIDATION_ERROR"), MULTI_DELETE_RESULT("MULTI_DELETE_RESULT"),

    CALL_VARIABLE("CALL_VARIABLE", hasDomainTypeOf(ObjectType.CAV)),
    CONTACT_FIELD("CONTACT_FIELD", hasDomainTypeOf(ObjectType.CRM_FIELD)),
    AGENT_GROUP("AGENT_GROUP", hasDomainTypeOf(ObjectType.AGENT_GROUP)),
    WORKFLOW_RULE("WORKFLOW_RULE", hasDomainTypeOf(ObjectType.AUTO_RULE)),

    PROMPT("PROMPT", hasDomainTypeOf(ObjectType.PROMPT)), PROMPT_LANGUAGE("PROMPT_LANGUAGE", hasRestParentOf(PROMPT)), PROMPT_LIGHT_VALUE("PROMPT_LIGHT_VALUE"),
    DIALING_RULE("DIALING_RULE"), ENTITY_LISTING("ENTITY_LISTING"),
    EXPORT_CALL_RECORDINGS("EXPORT_CALL_RECORDINGS"),
    EXPORT_SCHEDULED_REPORTS("EXPORT_SCHEDULED_REPORTS"),
    EXPORT_TRANSCRIPTS("EXPORT_TRANSCRIPTS"),
    EXPORT_VARIABLE("EXPORT_VARIABLE"),


    ADVANCED_RECORDING_SETTINGS("ADVANCED_RECORDING_SETTINGS"),
    UPLOAD_RECORDING_DESTINATION("UPLOAD_RECORDING_DESTINATION"),
    UPLOAD_RECORDING_RULE("UPLOAD_RECORDING_RULE"),
    UPLOAD_RECORDING_RULE_PATTERN("UPLOAD_RECORDING_RULE_PATTERN"),
    START_UPLOAD_RECORDING_ACTION("START_UPLOAD_RECORDING_ACTION"),
    CANCEL_UPLOAD_RECORDING_ACTION("CANCEL_UPLOAD_RECORDING_ACTION"),
    UPLOAD_RECORDING_TASK("UPLOAD_RECORDING_TASK"),

    DISPOSITION("DISPOSITION", hasDomainTypeOf(ObjectType.DISPOSITION)),
    DISPOSITION_AGENT_NOTIFICATION("DISPOSITION_AGENT_NOTIFICATION", hasRestParentOf(DISPOSITION)),
    DISPOSITION_REPORTING_CALL_VARIABLE("DISPOSITION_REPORTING_CALL_VARIABLE", hasRestParentOf(DISPOSITION)),
    DISPOSITION_EMAIL_NOTIFICATION("DISPOSITION_EMAIL_NOTIFICATION", hasRestParentOf(DISPOSITION)),
    DISPOSITION_EXPORT_CALL_RECORDING("DISPOSITION_EXPORT_CALL_RECORDING", hasRestParentOf(DISPOSITION)),

    CAMPAIGN("CAMPAIGN", hasDomainTypeOf(ObjectType.CAMPAIGN)),
    INBOUND_CAMPAIGN("INBOUND_CAMPAIGN", hasRestParentOf(CAMPAIGN)),
    OUTBOUND_CAMPAIGN("OUTBOUND_CAMPAIGN", hasRestParentOf(CAMPAIGN)),
    AUTODIAL_CAMPAIGN("AUTODIAL_CAMPAIGN", hasRestParentOf(CAMPAIGN)),
    CAMPAIGN_SCHEDULE_CSS("CAMPAIGN_SCHEDULE_CSS"),

    CAV_GROUP("CAV_GROUP", hasDomainTypeOf(ObjectType.CAV_GROUP)),
    CONFIG("CONFIG", hasDomainTypeOf(ObjectType.CONFIG)),
    CONNECTOR("CONNECTOR", hasDomainTypeOf(ObjectType.CONNECTOR)),
    IVR_SCRIPT("IVR_SCRIPT", hasDomainTypeOf(ObjectType.IVRSCRIPT)),
    CALL_LIST("CALL_LIST", hasDomainTypeOf(ObjectType.LIST)),
    CAMPAIGN_PROFILE("CAMPAIGN_PROFILE", hasDomainTypeOf(ObjectType.PROFILE)),
    FIELD_VIEW("FIELD_VIEW"),
    SKILL("SKILL", hasDomainTypeOf(ObjectType.SKILL)),
    USER("USER", hasDomainTypeOf(ObjectType.USER)),
    USER_GREETING("USER_GREETING"),
    USER_SKILL("USER_SKILL"),
    USER_CANNED_REPORT("USER_CANNED_REPORT"),
    USER_PROFILE("USER_PROFILE", hasDomainTypeOf(ObjectType.USER_PROFILE)),

    SPEED_DIAL("SPEED_DIAL", hasDomainTypeOf(ObjectType.SPEEDDIAL)),
    REASON_CODE("REASON_CODE", hasDomainTypeOf(ObjectType.REASONCODE)),

    IVR_SCRIPT_ICON("IVR_SCRIPT_ICON", hasDomainTypeOf(ObjectType.IVR_SCRIPT_ICON)),
    OWNERSHIP("OWNERSHIP", hasDomainTypeOf(ObjectType.OWNERSHIP)),
    IVR_SCRIPT_XML("IVR_SCRIPT_XML", hasRestParentOf(IVR_SCRIPT)),

    IVR_RESOURCE("IVR_RESOURCE", hasDomainTypeOf(ObjectType.IVR_RESOURCE)),

    AUTH_PROFILE("AUTH_PROFILE", hasDomainTypeOf(ObjectType.AUTH_PROFILE)),
    AUTH_PROFILE_TEST_ACTION("AUTH_PROFILE_TEST_ACTION", hasRestParentOf(AUTH_PROFILE)),

    PASSWORD_POLICY("PASSWORD_POLICY"),
    SOUND_SETTINGS("SOUND_SETTINGS"),
    ALLOWED_SITES_SETTINGS("ALLOWED_SITES_SETTINGS"),
    CLIENT_ACCESS_SETTINGS("CLIENT_ACCESS_SETTINGS"),
    SESSION_EXPIRATION_SETTINGS("SESSION_EXPIRATION_SETTINGS"),
    FIVE9_ACCESS("FIVE9_ACCESS"),
    EMAIL_SETTINGS("EMAIL_SETTINGS"),
    EMAIL_UPLOADED_FILE("EMAIL_UPLOADED_FILE", hasDomainTypeOf(ObjectType.EMAIL_UPLOADED)),
    COLD_TRANSFER_SETTINGS("COLD_TRANSFER_SETTINGS"),
    COUNTRY_CODES("COUNTRY_CODES"),
    EXTENSION_RANGE("EXTENSION_RANGE"),
    /**
     * The code differs from the constant name here: JSON carries AGENT_TASK_DISTRIBUTION_SETTINGS,
     * and fromValue rejects TASK_DISTRIBUTION_SETTINGS.
     */
    TASK_DISTRIBUTION_SETTINGS("AGENT_TASK_DISTRIBUTION_SETTINGS"),
    OTHER_SETTINGS("OTHER_SETTINGS"),
    VELOCIFY_SETTINGS("VELOCIFY_SETTINGS"),
    WEB_CUSTOMIZATION("WEB_CUSTOMIZATION"),
    TRUSTED_IP_RANGES("TRUSTED_IP_RANGES"),
    SSO_PROVIDER("SSO_PROVIDER"),
    SSO_CERTIFICATES("SSO_CERTIFICATES", hasRestParentOf(SSO_PROVIDER)),
    TRANSLATION("TRANSLATION", hasRestParentOf(LOCALE)),
    DOMAIN_SCHEDULE("DOMAIN_SCHEDULE")
    ;


    /**
     * Keyed by restType, not by name(). It is filled once in the static block and read by
     * fromValue.
     */
    private static final Map<String, RObjectKind> CONSTANTS = new HashMap<String, RObjectKind>();
    /**
     * Holds only the constants built with hasDomainTypeOf. Each domain type used above appears
     * once, so no entry overwrites another. Read by fromDomainType and stringify.
     */
    private static final Map<ObjectType, RObjectKind> VCC_TYPE_TO_REST_KIND = new EnumMap<ObjectType, RObjectKind>(ObjectType.class);

    private final String restType;

    /**
     * Set only by the ParentType constructor; null for every other constant.
     */
    private final RObjectKind parentRestType;

    /**
     * Set only by the DomainType constructor, so no constant carries both a domain type and a
     * parent.
     */
    private final ObjectType domainType;

    static {
        // The maps are filled here rather than in the constructors because enum constants are
        // created before these static fields are initialised, so the maps are still null while the
        // constructors run.
        for (RObjectKind c : values()) {
            CONSTANTS.put(c.restType, c);
            if (c.domainType != null)
                VCC_TYPE_TO_REST_KIND.put(c.domainType, c);
        }
    }

    @Value
    private static class ParentType {
        RObjectKind parentType;
    }

    @Value
    private static class DomainType {
        ObjectType domainType;
    }

    private static ParentType hasRestParentOf(RObjectKind parentType) {
        return new ParentType(parentType);
    }
    private static DomainType hasDomainTypeOf(ObjectType objectType) {
        return new DomainType(objectType);
    }

    /**
     * Prefers the REST code and falls back to the domain type's own name. ObjectType.LIST gives
     * CALL_LIST, a type that no constant maps gives getName(), and null gives null.
     */
    public static String stringify(ObjectType domainType) {
        if (domainType == null)
            return null;
        return fromDomainType(domainType)
                .map(RObjectKind::toString)
                .orElse(domainType.getName());
    }

    RObjectKind(String restType) {
        this.restType = restType;
        this.domainType = null;
        this.parentRestType = null;
    }

    RObjectKind(String restType, DomainType domainType) {
        this.restType = restType;
        this.domainType = domainType.getDomainType();
        this.parentRestType = null;
    }


    RObjectKind(String restType, ParentType parentRestType) {
        this.restType = restType;
        this.domainType = null;
        this.parentRestType = parentRestType.getParentType();
    }

    /**
     * Returns the REST code rather than name(). As the JSON value, this is the form that fromValue
     * reads back.
     */
    @SuppressWarnings("unused")
    @JsonValue
    public String toString() {
        return this.restType;
    }

    /**
     * Empty for null and for any domain type that no constant declares with hasDomainTypeOf. Kinds
     * that only have a parent are never returned here.
     */
    public static Optional<RObjectKind> fromDomainType(ObjectType domainType) {
        if (domainType == null)
            return Optional.empty();

        return Optional.ofNullable(VCC_TYPE_TO_REST_KIND.get(domainType));
    }

    /**
     * Null for kinds with no domain type, including those that only have a parent.
     */
    @Override
    public ObjectType toDomain() {
        return domainType;
    }

    /**
     * Looks one level up only. INBOUND_CAMPAIGN gives ObjectType.CAMPAIGN and TRANSLATION gives
     * ObjectType.LOCALE. A kind without a parent gives null, and so does a kind whose parent has
     * no domain type, such as SSO_CERTIFICATES.
     */
    public ObjectType getDomainTypeOfParent() {
        return Optional.ofNullable(parentRestType)
                .map(parentRest -> parentRest.domainType)
                .orElse(null);
    }

    /**
     * Matches the exact REST code, case-sensitive. An unknown code, or null, finds no entry and
     * throws IllegalArgumentException with the rejected value as its message.
     */
    @JsonCreator
    public static RObjectKind fromValue(String v) {
        RObjectKind constant = CONSTANTS.get(v);
        if (constant == null)
            throw new IllegalArgumentException(v);

        return constant;
    }

    public RObjectKind getParentRestType() {
        return parentRestType;
    }

    public ObjectType getDomainType() {
        return domainType;
    }
}
