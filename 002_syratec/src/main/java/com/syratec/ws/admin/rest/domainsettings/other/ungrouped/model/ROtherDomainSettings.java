/*
 * Carries a domain's miscellaneous settings as a REST payload. Lombok generates the accessors, a
 * builder and both constructors. Jackson maps each field to the JSON key held in a matching string
 * constant, and Bean Validation checks the timeout ranges and the time zone id. The same constants
 * name the OpenAPI schema properties, so renaming one changes the JSON key and the documented name
 * together.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RData;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.validation.AssertTimeZoneIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(of = {"internalCallTimeout", "transferTimedOutInternalCalls", "voicemailAcceptanceTimeout", "enableReasonCodes", "showDialAttempts", "defaultTimeZone", "recordOnHoldType", "enableCallLogging", "countryCodeId", "localizedNumberDisplayFormat", "localizedCrmAndConnectorsFormat"})
@ToString
@Schema(name = "OtherDomainSettings")
public class ROtherDomainSettings implements RData, HasKind {

    private static final long serialVersionUID = -5679635767362294175L;

    private String version;

    // The kind is fixed and does not depend on any field value.
    @Override
    public RObjectKind getKind() {
        return RObjectKind.OTHER_SETTINGS;
    }

    // Inclusive bounds shared by both timeout fields: 0 to 3599 seconds, one second short of an
    // hour.
    public static final int MIN_TIMEOUT_SEC = 0;
    public static final int MAX_TIMEOUT_SEC = 3599;

    // Most of these constants double as both the JSON key and the schema property name of a field
    // below.
    public static final String INTERNAL_CALL_TIMEOUT = "internalCallTimeout";
    public static final String TRANSFER_INTERNAL_CALLS = "transferTimedOutInternalCalls";
    public static final String VOICEMAIL_ACCEPTANCE_TIMEOUT = "voicemailAcceptanceTimeout";
    public static final String ENABLE_REASON_CODES = "enableReasonCodes";
    public static final String DIAL_ATTEMPTS = "showDialAttempts";
    public static final String RECORD_ON_HOLD_TYPE = "recordOnHoldType";
    public static final String DEFAULT_TIMEZONE = "defaultTimeZone";
    public static final String AGENT_DISTRIBUTION = "agentDistributionTaskType";
    public static final String CALL_LOGGING = "enableCallLogging";
    public static final String COUNTRY_CODE_ID = "countryCodeId";
    public static final String LOCALIZED_NUMBER_FORMAT = "localizedNumberDisplayFormat";
    public static final String LOCALIZED_CRM_AND_CONNECTORS_FORMAT = "localizedCrmAndConnectorsFormat";

    // A value outside 0..3599, such as 3600, fails validation. Null is not checked by @Min or
    // @Max, so the field may be left out.
    @JsonProperty(INTERNAL_CALL_TIMEOUT)
    @Schema(name = INTERNAL_CALL_TIMEOUT, description = "Internal call queue time-out in seconds")
    @Min(MIN_TIMEOUT_SEC)
    @Max(MAX_TIMEOUT_SEC)
    private Integer internalCallTimeout;

    // Boolean wrappers here and below allow null, so a payload can leave a setting out rather than
    // forcing false.
    @JsonProperty(TRANSFER_INTERNAL_CALLS)
    @Schema(name = TRANSFER_INTERNAL_CALLS, description = "Transfer timed out internal calls to skill voicemail")
    private Boolean transferTimedOutInternalCalls;

    @JsonProperty(VOICEMAIL_ACCEPTANCE_TIMEOUT)
    @Schema(name = VOICEMAIL_ACCEPTANCE_TIMEOUT, description = "Voicemail acceptance time-out in seconds")
    @Min(MIN_TIMEOUT_SEC)
    @Max(MAX_TIMEOUT_SEC)
    private Integer voicemailAcceptanceTimeout;

    @JsonProperty(ENABLE_REASON_CODES)
    @Schema(name = ENABLE_REASON_CODES, description = "Enable Reason Codes")
    private Boolean enableReasonCodes;

    @JsonProperty(DIAL_ATTEMPTS)
    @Schema(name = DIAL_ATTEMPTS, description = "Show Agents All Dial Attempts as Contact Sessions")
    private Boolean showDialAttempts;

    // The accepted form of the zone id is decided by the custom constraint's validator, not by
    // this class.
    @JsonProperty(DEFAULT_TIMEZONE)
    @Schema(name = DEFAULT_TIMEZONE, description = "Default Time Zone")
    @AssertTimeZoneIdValid
    private String defaultTimeZone;

    // Read and written through the enum's JSON creator and value methods, so the JSON carries the
    // constant name, for example "NETWORK".
    @JsonProperty(RECORD_ON_HOLD_TYPE)
    @Schema(name = RECORD_ON_HOLD_TYPE, description = "Type of recording while call is on hold")
    private RRecordOnHoldType recordOnHoldType;

    @JsonProperty(CALL_LOGGING)
    @Schema(name = CALL_LOGGING, description = "Use enhanced call logging for \"Name\" and \"Related To\"")
    private Boolean enableCallLogging;

    @JsonProperty(COUNTRY_CODE_ID)
    @Schema(name = COUNTRY_CODE_ID, description = "Phone Number format")
    private String countryCodeId;

    @JsonProperty(LOCALIZED_NUMBER_FORMAT)
    @Schema(name = LOCALIZED_NUMBER_FORMAT, description = "Localized Number Display Format")
    private Boolean localizedNumberDisplayFormat;

    @JsonProperty(LOCALIZED_CRM_AND_CONNECTORS_FORMAT)
    @Schema(name = LOCALIZED_CRM_AND_CONNECTORS_FORMAT, description = "Localized CRM & Connectors Format")
    private Boolean localizedCrmAndConnectorsFormat;

}
