/*
 * REST model for how much of a domain's outbound line capacity automated campaign calls may use.
 * Only the percentage is client-editable, and Bean Validation bounds it. The other three values
 * are read-only: they are filled in when the domain config is mapped out, and the mapper ignores
 * them when a patch is merged.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "OutboundLineUtilization",
        description = "<p>When all outbound lines are in use by campaigns, agents may encounter problems when attempting to " +
                "make transfers, callbacks, manual calls, or outbound calls. To avoid this problem, reduce the " +
                "maximum number of lines used for automated campaign calls to save outbound lines (100% minus the configured setting) " +
                "for other activities.</p>")
public class ROutboundLineUtilization implements RestModel {
    private static final long serialVersionUID = -8007632137332058444L;

    /**
     * Each name feeds both the Schema name and the JsonProperty key, so the documented name and
     * the serialized key cannot drift apart.
     */
    public static final String TOTAL_NUMBER_OF_OUTBOUND_LINES = "totalNumberOfOutboundLines";
    public static final String CAN_CHANGE_AUTO_CALLS_LINE_UTILIZATION = "canChangeAutoCallsLineUtilization";
    public static final String AUTO_CALLS_LINE_UTILIZATION_PERCENTAGE = "autoCallsLineUtilizationPercentage";
    public static final String CALCULATED_NUMBER_OF_AUTO_CALL_LINES = "calculatedNumberOfAutoCallLines";

    /**
     * Read-only in the API schema, and mergeForPatch does not copy a value a client sends here
     * into the config.
     */
    @Schema(name = TOTAL_NUMBER_OF_OUTBOUND_LINES,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "The total number of outbound lines configured for this domain.")
    @JsonProperty(TOTAL_NUMBER_OF_OUTBOUND_LINES)
    private Integer totalNumberOfOutboundLines;

    /**
     * Derived in the mapper from whether auto calls are enabled for the domain rather than stored
     * on the config.
     */
    @Schema(name = CAN_CHANGE_AUTO_CALLS_LINE_UTILIZATION,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Sets whether <b>" + AUTO_CALLS_LINE_UTILIZATION_PERCENTAGE + "</b> property value " +
                    "can be changed.")
    @JsonProperty(CAN_CHANGE_AUTO_CALLS_LINE_UTILIZATION)
    private Boolean canChangeAutoCallsLineUtilization;

    /**
     * Accepts 25 to 100 inclusive when validated, so 20 or 101 is rejected. A null passes these
     * checks, because Bean Validation treats null as valid for Min and Max.
     */
    @Min(25L)
    @Max(100L)
    @Schema(name = AUTO_CALLS_LINE_UTILIZATION_PERCENTAGE,
            description = "Sets the percentage of the <b>" + TOTAL_NUMBER_OF_OUTBOUND_LINES + "</b> " +
                    "that can be used by outbound campaigns in predictive, power, or progressive dialing modes, " +
                    "and by autodial campaigns. " +
                    "Preview dialing campaigns, third\u2010party transfers, " +
                    "and manual calls associated with campaigns may use the remaining share of the <b>" +
                    TOTAL_NUMBER_OF_OUTBOUND_LINES + "</b>")
    @JsonProperty(AUTO_CALLS_LINE_UTILIZATION_PERCENTAGE)
    private Integer autoCallsLineUtilizationPercentage;

    /**
     * Computed by DomainConfigUtils from the same config on output. mergeForPatch never reads it,
     * so a client cannot set it.
     */
    @Schema(name = CALCULATED_NUMBER_OF_AUTO_CALL_LINES,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Shows the effective number of reserved lines for automated calls." +
                    "This value is calculated from the <b>totalNumberOfOutboundLines</b> and " +
                    "<b>autoCallsLineUtilizationPercentage</b> properties and is rounded to the nearest whole number.")
    @JsonProperty(CALCULATED_NUMBER_OF_AUTO_CALL_LINES)
    private Integer calculatedNumberOfAutoCallLines;
}
