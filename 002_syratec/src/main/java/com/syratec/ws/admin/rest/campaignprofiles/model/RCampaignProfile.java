/*
 * REST model of a campaign profile, which holds dialing, ASAP, caller-ID, filter, disposition and
 * layout settings that a campaign takes on. Lombok generates the accessors, equals/hashCode,
 * toString, both constructors and a builder from the declared fields. Bean Validation annotations
 * limit the numeric settings to inclusive ranges, and @Valid makes validation descend into the
 * nested objects that carry it. The string constants repeat the property names for code that
 * refers to properties by name. getKind tags every instance as a campaign profile.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RCampaignProfileCrmFilter;
import com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup.RProfileDispositionGroupRoot;
import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Range;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(
    name = "CampaignProfile",
    description = "Defines the common behavior and characteristics of a particular campaign it is applied to. "
      + "Campaign profiles enable you to override campaign defaults such as the default ANI. "
      + "A user can assign a profile to a campaign when you start the campaign in Advanced mode. "
      + "The campaign uses the properties you define in the profile. "
      + "You can create as many profiles as you need, but you can only associate one Profile per campaign. A profile can be used "
      + "simultaneously by more than one campaign. "
      + "You can automatically change the profile for the campaign by using workflow rules.")
public class RCampaignProfile implements REntityRoot, HasName, HasDescription {

    /**
     * Pinned so the serialized form keeps the same version id as long as this value is left
     * unchanged.
     */
    private static final long serialVersionUID = -8585342757843027140L;

    /* Field names */
    public static final String NUMBER_DIAL_ORDER = "numberDialOrder";
    /**
     * Each value is a plain literal equal to a field name, such as "callPriority" for
     * callPriority. The compiler does not link a constant to its field, so a renamed field needs
     * its constant edited by hand.
     */
    public static final String CALL_PRIORITY = "callPriority";
    public static final String MAX_CHARGES = "maxCharges";
    public static final String DIAL_TIMEOUT_SECS = "dialTimeoutSecs";
    public static final String NUMBER_OF_DIAL_ATTEMPTS = "numberOfDialAttempts";
    public static final String IS_CONSIDERED = "isConsidered";
    public static final String START_DIAL_TIME_SECS = "startDialTimeSecs";
    public static final String STOP_DIAL_TIME_SECS = "stopDialTimeSecs";
    public static final String FIELD_LAYOUT = "fieldLayout";
    public static final String DISPOSITION_COUNTS = "dispositionCounts";
    public static final String ASAP_MAX_DIAL_ATTEMPTS = "asapMaxDialAttempts";
    public static final String ASAP_MAX_TIMEOUT_SECS = "asapMaxTimeoutSecs";
    public static final String ASAP_LIST_ORDER = "asapListOrder";
    public static final String ANI_FOR_OUTBOUND_CALLS = "aniForOutboundCalls";
    public static final String ANI_FOR_TRANSFERS_AND_CONFERENCES = "aniForTransfersAndConferences";
    public static final String DIAL_SCHEDULE_FOR_NUMBER_1 = "dialScheduleForNumber1";
    public static final String DIAL_SCHEDULE_FOR_NUMBER_2 = "dialScheduleForNumber2";
    public static final String DIAL_SCHEDULE_FOR_NUMBER_3 = "dialScheduleForNumber3";
    public static final String DISPOSITION_GROUP_LAYOUT = "dispositionGroupLayout";
    public static final String FILTER = "filter";

    /**
     * No constraints apply, so a null id passes validation.
     */
    private String id;
    // not part of equality, only of the string form
    @EqualsAndHashCode.Exclude
    private String version;
    private String name;
    private String description;
    /**
     * The bounds are inclusive: 0 and 101 are rejected, while 1 and 100 are accepted. Because the
     * field is an Integer, a null value skips both checks.
     */
    @Schema(name = "callPriority", description = "Sets a call priority on a scale of 1 to 100. Inbound calls with a higher priority (100) are answered first,"
      + " regardless of their time in a queue. If a campaign uses a profile with a higher priority, calls belonging to that campaign are "
      + "answered first. For calls from a campaign to be answered before calls from other campaigns, increase the priority by one.")
    @Min(1) @Max(100)
    private Integer callPriority;
    /**
     * Only a lower bound applies. Negative values fail, while 0 is accepted and, per the schema
     * text, means unlimited.
     */
    @Schema(name = "maxCharges", description = "Sets a dollar amount for Maximum Long Distance Charges. The campaign stops automatically when this amount of "
      + "long distance charges is reached. A setting of zero means no limit.")
    @Min(0)
    private Integer maxCharges;
    @Schema(name = "dialTimeoutSecs", description = "Sets how long the dialer rings a number in seconds. Telemarketing regulations in the U.S. require that calls ring "
      + "for a minimum of 15 seconds. If you are running telemarketing campaigns, do not reduce this setting to less than 15 seconds.")
    @Range(min = 10, max = 3600)
    private Integer dialTimeoutSecs;
    /**
     * Accepts 0 through 127 inclusive. Null is not checked.
     */
    @Schema(name = "numberOfDialAttempts", description = "Sets the number of dial attempts for phone numbers in a list record, including redials due to disposition settings. "
      + "The campaign profile option overrides disposition counters, rather than working with them, in cases where the Profile option is "
      +
      "set lower than a disposition option.")
    @Range(min = 0, max = 127)
    private Integer numberOfDialAttempts;
    @Schema(name = "dialScheduleForNumber1", description = "Sets the dialing schedule for the first (primary) contact number.")
    @Valid
    private RDialingScheduleForNumber dialScheduleForNumber1;
    @Schema(name = "dialScheduleForNumber2", description = "Sets the dialing schedule for the second (alternative 1) contact number.")
    @Valid
    private RDialingScheduleForNumber dialScheduleForNumber2;
    @Schema(name = "dialScheduleForNumber3", description = "Sets the dialing schedule for the third (alternative 2) contact number.")
    @Valid
    private RDialingScheduleForNumber dialScheduleForNumber3;
    @Schema(name = "numberDialOrder", description = "Sets the dialing order for multiple phone numbers in a contact record.")
    private RNumberDialOrder numberDialOrder;
    @Schema(name = "asapMaxTimeoutSecs", description = "Sets the timeout period (in seconds) after which the time-sensitive ASAP list records are removed from the ASAP queue.")
    @Min(1) @Max(7 * 24 * 60 * 60L) // maximum allowed value is 1 week
    private Long asapMaxTimeoutSecs;
    @Schema(name = "asapListOrder", description = "<p>Sets the list order for the new ASAP records.</p>"
        + "<ul><li>FIFO (first in, first out)</li>"
        + "<li>LIFO (last in, first out) - Select this order if your last lead has the best chance of closing business.</li>"
        + "<li>CONTACT_RECORD_FIELDS - Select this order if you want to use campaign.</li></ul>")
    private RAsapRecordListOrder asapListOrder;
    /**
     * Same inclusive 0–127 range as numberOfDialAttempts, but it counts ASAP attempts separately.
     */
    @Schema(name = "asapMaxDialAttempts", description = "Sets the number of dial attempts for an ASAP record, after which it loses the ASAP flag and gains regular priority.")
    @Min(0) @Max(127)
    private Integer asapMaxDialAttempts;
    @Schema(name = "aniForOutboundCalls", description = "Applies to most outbound calls associated with the campaign.")
    @Valid
    private RAniForOutboundCalls aniForOutboundCalls;
    @Schema(name = "aniForTransfersAndConferences", description = "Applies only to transfers and conferences associated with the campaign.")
    @Valid
    private RAniForTransfersAndConferences aniForTransfersAndConferences;

    @Schema(name = "filter", description = "Holds the filter criteria that defines whether outbound campaigns can dial a particular phone number from the "
      + "contact list. If a phone number matches this criteria, then it is dialed. It also allows to set a dialing order of a calling list "
      + "based on the contact fields values.")
    @Valid
    private RCampaignProfileCrmFilter filter;
    @Schema(name = "dispositionCounts", description = "Sets the disposition counts to automatically stop an Inbound or Outbound Campaign after the specified disposition "
      + "has been selected a specified number of times.")
    @Valid
    private List<RDispositionCount> dispositionCounts;
    @Schema(name = "dispositionGroupLayout", description = "Holds the disposition group UI layout represented as a tree data structure. These groups are displayed to the agent "
      + "in the order they are defined. You can reorder or remove any dispositions or disposition groups so that agents can efficiently select "
      + "an appropriate disposition.")
    private RProfileDispositionGroupRoot dispositionGroupLayout;
    @Schema(name = "fieldLayout", description = "Holds the layout of contact fields and variables that are shown to the agents and which fields can be edited by "
      + "the agents.")
    @Valid
    private RCampaignProfileFieldLayout fieldLayout;

    /**
     * Returns the same constant for every instance, whatever the field values are.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.CAMPAIGN_PROFILE;
    }
}
