/*
 * Carries a domain's system feature flags as a REST data model whose OpenAPI schema is named
 * "SystemFeatures". Lombok generates the accessors, equality, string form and a builder. Each
 * string constant supplies the documented property name for the field with the same spelling, so
 * the schema names match the Java property names. Most flags are Boolean wrappers, so a property
 * left unset through the builder stays null rather than false. Three nested models (outbound
 * campaign modes, domain location type and freedomFeatures) are documented as present alongside
 * related flags.
 */
package com.syratec.ws.admin.rest.api.systemsettings.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * Lombok's builder creates instances through the public all-args constructor, whose parameters
 * follow field declaration order, so reordering, adding or removing fields changes that
 * constructor's signature and breaks any positional callers. The explicit empty constructor below
 * keeps a no-arg way to create the object as well.
 */
@Data
@Builder
@AllArgsConstructor
@Schema(name = "SystemFeatures")
public class RSystemFeatures implements RestModel {

    /**
     * Fixed Java serialization version id; changing it makes streams written with the old value
     * fail to deserialize into this class.
     */
    private static final long serialVersionUID = 375454223165929332L;

    /**
     * Each constant equals its field's name exactly and is used as the schema name, so renaming a
     * field without its constant, or the other way round, makes the documented name differ from
     * the Java property name. The constants are public and can be referenced by name elsewhere.
     * Their order here does not have to match the field order.
     */
    public static final String UNICODE_ALLOWED = "unicodeAllowed";
    public static final String IS_INTERNATIONAL_NUMBER_FORMAT = "isInternationalNumberFormat";
    public static final String TCPA_MODE_ENABLED = "tcpaModeEnabled";
    public static final String VISUAL_IVR_ENABLED = "visualIvrEnabled";
    public static final String SENTIMENT_FEEDBACK_ENABLED = "sentimentFeedbackEnabled";
    public static final String CAN_IGNORE_DNC_LIST = "canIgnoreDncList";
    public static final String UNIFIED_COMMUNICATION_ENABLED = "unifiedCommunicationEnabled";
    public static final String TRANSFER_TO_THIRD_PARTY_RECORDING_ENABLED = "transferToThirdPartyRecordingEnabled";
    public static final String OUTBOUND_CAMPAIGNS_ENABLED = "outboundCampaignsEnabled";
    public static final String OUTBOUND_CAMPAIGN_MODES = "outboundCampaignModes";
    public static final String INBOUND_CAMPAIGNS_ENABLED = "inboundCampaignsEnabled";
    public static final String AUTODIAL_CAMPAIGNS_ENABLED = "autodialCampaignsEnabled";
    public static final String SPEECH_RECOGNITION_ENABLED = "speechRecognitionEnabled";
    public static final String CONNECTORS_ENABLED = "connectorsEnabled";
    public static final String CONTACT_CENTER_AI_ENABLED = "contactCenterAiEnabled";
    public static final String SO_CO_CARE_CHATS_ENABLED = "soCoCareChatsEnabled";
    public static final String SO_CO_CARE_EMAILS_ENABLED = "soCoCareEmailsEnabled";
    public static final String SO_CO_CARE_SOCIAL_ENABLED = "soCoCareSocialEnabled";
    public static final String SO_CO_CARE_EXPORT_TRANSCRIPTS_ENABLED = "soCoCareExportTranscriptsEnabled";
    public static final String DOMAIN_LOCATION_TYPE = "domainLocationType";
    public static final String FREEDOM_ENABLED = "freedomEnabled";
    public static final String FREEDOM_FEATURES = "freedomFeatures";
    public static final String ENHANCED_RECORDINGS_EXPORT_ENABLED = "enhancedRecordingsExportEnabled";
    public static final String EXTERNAL_ROUTING_ENABLED = "externalRoutingEnabled";
    public static final String ADVANCED_CONNECTORS_ENABLED = "advancedConnectorsEnabled";

    /**
     * Every field except tcpaModeEnabled is marked READ_ONLY, which in OpenAPI means it is
     * documented for responses but not as client input.
     */
    @Schema(name = UNICODE_ALLOWED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells if UTF-8 storage is allowed for this domain.")
    private Boolean unicodeAllowed;

    /**
     * Lombok names the getter for a Boolean wrapper field with a "get" prefix and the full field
     * name, getIsInternationalNumberFormat, so the derived property name keeps the "is" and
     * matches the constant.
     */
    @Schema(name = IS_INTERNATIONAL_NUMBER_FORMAT,
            accessMode = Schema.AccessMode.READ_ONLY)
    private Boolean isInternationalNumberFormat;

    /**
     * The only field documented as client-writable, and the only one marked required, so a request
     * schema built from this model lists it as mandatory. Being a Boolean wrapper, it can still
     * hold null when it is not set through the builder.
     */
    @Schema(name = TCPA_MODE_ENABLED,
            required = true,
            description = "Tells whether the Five9 Telephone Consumer Protection Act (TCPA) Manual Touch Mode is enabled. " +
                    "When manual touch mode is enabled, agents are required to manually initiate the call. " +
                    "This solution gives companies the tools they need to stay compliant and dial with confidence " +
                    "and still manage successful outbound calling campaigns.")
    private Boolean tcpaModeEnabled;

    @Schema(name = VISUAL_IVR_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether visual IVR feature is enabled for this domain.")
    private Boolean visualIvrEnabled;

    @Schema(name = CAN_IGNORE_DNC_LIST,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether DNC list can be ignored by dialing campaigns. DNC list will be ignored only if " +
                    "a particular campaign configuration acknowledges this setting.")
    private Boolean canIgnoreDncList;

    @Schema(name = SENTIMENT_FEEDBACK_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY)
    private Boolean sentimentFeedbackEnabled;

    @Schema(name = UNIFIED_COMMUNICATION_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether Unified Communication is enabled for this domain.")
    private Boolean unifiedCommunicationEnabled;

    @Schema(name = TRANSFER_TO_THIRD_PARTY_RECORDING_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether campaigns can select to continue recording calls when agent transfers to a third-party.")
    private Boolean transferToThirdPartyRecordingEnabled;

    @Schema(name = OUTBOUND_CAMPAIGNS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether outbound campaigns allowed for this domain. When enabled, an additional " +
                    "[outboundCampaignModes] property holds outbound campaign modes configuration.")
    private Boolean outboundCampaignsEnabled;

    /**
     * The link to outboundCampaignsEnabled exists only in the schema text. The class stores both
     * values independently, so whoever fills the model keeps them consistent.
     */
    @Schema(name = OUTBOUND_CAMPAIGN_MODES,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Represents outbound campaign modes configuration. Applicable only if [outboundCampaignsEnabled] is enabled.")
    private RSystemOutboundCampaignModes outboundCampaignModes;

    @Schema(name = INBOUND_CAMPAIGNS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether inbound campaigns allowed for this domain.")
    private Boolean inboundCampaignsEnabled;

    @Schema(name = AUTODIAL_CAMPAIGNS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether autodial campaigns allowed for this domain.")
    private Boolean autodialCampaignsEnabled;

    @Schema(name = SPEECH_RECOGNITION_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether speech recognition feature is enabled for this domain.")
    private Boolean speechRecognitionEnabled;

    @Schema(name = CONNECTORS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether connectors allowed for this domain.")
    private Boolean connectorsEnabled;

    @Schema(name = CONTACT_CENTER_AI_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether contact center AI feature is enabled for this domain.")
    private Boolean contactCenterAiEnabled;

    @Schema(name = SO_CO_CARE_CHATS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether SoCoCare chat feature is enabled for this domain.")
    private Boolean soCoCareChatsEnabled;

    @Schema(name = SO_CO_CARE_EMAILS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether SoCoCare email feature is enabled for this domain.")
    private Boolean soCoCareEmailsEnabled;

    @Schema(name = SO_CO_CARE_SOCIAL_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether SoCoCare social feature is enabled for this domain.")
    private Boolean soCoCareSocialEnabled;

    @Schema(name = SO_CO_CARE_EXPORT_TRANSCRIPTS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether SoCoCare export transcripts feature is enabled for this domain.")
    private Boolean soCoCareExportTranscriptsEnabled;

    /**
     * Holds the RDomainLocationType model rather than a flag, so it is null when it is left unset.
     */
    @Schema(name = DOMAIN_LOCATION_TYPE,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds location type of this domain.")
    private RDomainLocationType domainLocationType;

    @Schema(name = FREEDOM_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether freedom is enabled for this domain. When enabled, an additional " +
                    "[freedomFeatures] property contain freedom-specific features.")
    private Boolean freedomEnabled;

    /**
     * Like outboundCampaignModes, this nested model is set independently of its flag; nothing here
     * clears it when freedomEnabled is false.
     */
    @Schema(name = FREEDOM_FEATURES,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Represents freedom system features. Applicable only if [freedomEnabled] is enabled.")
    private RFreedomSystemFeatures freedomFeatures;

    @Schema(name = EXTERNAL_ROUTING_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether external routing feature is enabled for this domain.")
    private Boolean externalRoutingEnabled;

    @Schema(name = ENHANCED_RECORDINGS_EXPORT_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether enhanced recording export feature is enabled for this domain.")
    private Boolean enhancedRecordingsExportEnabled;

    @Schema(name = ADVANCED_CONNECTORS_ENABLED,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Tells whether advanced connectors feature is enabled for this domain.")
    private Boolean advancedConnectorsEnabled;

    /**
     * The explicit no-arg constructor leaves every field null; it is the usual way for frameworks
     * that create an object first and then set its properties, such as JSON deserializers.
     */
    public RSystemFeatures(){

    }
}
