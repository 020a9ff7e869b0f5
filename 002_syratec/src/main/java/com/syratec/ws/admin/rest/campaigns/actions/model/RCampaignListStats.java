/*
 * A REST data model that carries dialing statistics for one campaign and one list (or all lists)
 * over a time interval, together with record-status counts, unreachable-record counts, ready
 * agents, the current campaign action and two status flags. Jackson 1.x serializes and
 * deserializes it, and Swagger documents it. Both read the same string constants as property
 * names. Lombok generates getters, setters, equals/hashCode, toString, a no-args constructor for
 * deserialization, and a builder over the all-args constructor.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_NULL drops every field whose value is null from the JSON output. For example, an instance
 * that has only campaignId "c1" and accDialingAttempts 5 set serializes with those two keys plus
 * any non-null flags. It has no accSkipped key at all, which is different from writing
 * "accSkipped": 0.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "CampaignListStats")
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class RCampaignListStats implements RestModel {

    /**
     * Fixed explicitly, so adding or reordering fields does not by itself change the identifier
     * that Java serialization checks when this model is serialized.
     */
    private static final long serialVersionUID = 2638424518272138645L;

    public static final String CAMPAIGN_ID = "campaignId";
    public static final String LIST_ID = "listId";
    public static final String TIMESTAMP = "timeStamp";
    public static final String ACC_DIALING_ATTEMPTS = "accDialingAttempts";
    public static final String ACC_SKIPPED = "accSkipped";
    public static final String ACC_CONTACTED = "accContacted";
    public static final String ACC_DISPOSITIONED = "accDispositioned";
    public static final String ACC_CALLS_SKIPPED_IN_PREVIEW = "accCallsSkippedInPreview";
    public static final String ACC_DIALED_LIST_CYCLE = "accDialedListCycle";
    public static final String ACC_DIALED_ASAP = "accDialedAsap";
    public static final String ACC_REDIALED_TIMER = "accRedialedTimer";
    public static final String ACC_NO_PARTY_CONTACT = "accNoPartyContact";
    public static final String ACC_ABANDONED = "accAbandoned";
    public static final String TOTAL_RECORDS = "totalRecords";
    public static final String NEW_RECORDS = "newRecords";
    public static final String FINAL_RECORDS = "finalRecords";
    public static final String IN_PROGRESS_RECORDS = "inProgressRecords";
    public static final String UNREACHABLE_CRITERIA = "unreachableCriteria";
    public static final String UNREACHABLE_MAX_ATTEMPTS = "unreachableMaxAttempts";
    public static final String UNREACHABLE_DNDDNC = "unreachableDNDDNC";
    public static final String UNREACHABLE_DISABLE_NUMBERS = "unreachableDisableNumbers";
    public static final String AGENTS_READY = "agentsReady";
    public static final String INTERVAL_DURATION = "intervalDuration";
    public static final String CURRENT_ACTION = "currentAction";
    /**
     * The constant's identifier differs from its value. The JSON key is the value,
     * "isRecalculatingStats", which matches the field name.
     */
    public static final String IS_RECALCULATION_STATS = "isRecalculatingStats";
    public static final String DISABLED = "disabled";

    /**
     * The campaign id is kept as a String.
     */
    @Schema(name = CAMPAIGN_ID, description = "Id of campaign")
    @JsonProperty(CAMPAIGN_ID)
    @Getter
    @Setter
    private String campaignId;

    @Schema(name = LIST_ID, description = "Id of list, 0 for ALL")
    @JsonProperty(LIST_ID)
    @Getter
    @Setter
    private String listId;

    @Schema(name = TIMESTAMP, description = "Interval start timestamp, ms")
    @JsonProperty(TIMESTAMP)
    @Getter
    @Setter
    private Long timeStamp;

    /**
     * The counters are Integer wrappers rather than int, so "not provided" (null, omitted from
     * JSON) stays distinct from a real count of zero (emitted as 0).
     */
    @Schema(name = ACC_DIALING_ATTEMPTS, description = "Number of attempts in the time period")
    @JsonProperty(ACC_DIALING_ATTEMPTS)
    @Getter
    @Setter
    private Integer accDialingAttempts;
    @Schema(name = ACC_SKIPPED)
    @JsonProperty(ACC_SKIPPED)
    @Getter
    @Setter
    private Integer accSkipped;

    /**
     * Only the count is stored here. Nothing in this class computes a percentage.
     */
    @Schema(name = ACC_CONTACTED, description = "Number of contacted calls, with percentage from total attempts in parentheses")
    @JsonProperty(ACC_CONTACTED)
    @Getter
    @Setter
    private Integer accContacted;
    @Schema(name = ACC_DISPOSITIONED, description = "Number of contacted calls, with percentage from total attempts in parentheses")
    @JsonProperty(ACC_DISPOSITIONED)
    @Getter
    @Setter
    private Integer accDispositioned;

    @Schema(name = ACC_CALLS_SKIPPED_IN_PREVIEW, description = "Number of records that were skipped without dialing in Preview. Note: It should ideally be \"hidden\" as an optional column if the campaign is not in Preview mode\n")
    @JsonProperty(ACC_CALLS_SKIPPED_IN_PREVIEW)
    @Getter
    @Setter
    private Integer accCallsSkippedInPreview;

    @Schema(name = ACC_DIALED_LIST_CYCLE, description = "Number of records that were dialed without a timer, with percentage from total attempts in parentheses")
    @JsonProperty(ACC_DIALED_LIST_CYCLE)
    @Getter
    @Setter
    private Integer accDialedListCycle;

    @Schema(name = ACC_DIALED_ASAP, description = "Number of records that were dialed by special request with high priority, with percentage from total attempts in parentheses")
    @JsonProperty(ACC_DIALED_ASAP)
    @Getter
    @Setter
    private Integer accDialedAsap;

    @Schema(name = ACC_REDIALED_TIMER, description = "Number of records that were redialed with a timer, with percentage from total attempts in parentheses")
    @JsonProperty(ACC_REDIALED_TIMER)
    @Getter
    @Setter
    private Integer accRedialedTimer;

    @Schema(name = ACC_NO_PARTY_CONTACT, description = "Number of No Answer, Busy, Answering Machine, or Operator Intercept dispositions, with percentage from total attempts in parentheses")
    @JsonProperty(ACC_NO_PARTY_CONTACT)
    @Getter
    @Setter
    private Integer accNoPartyContact;

    @Schema(name = ACC_ABANDONED, description = "Number of abandoned calls, with percentage from total answered calls in parentheses")
    @JsonProperty(ACC_ABANDONED)
    @Getter
    @Setter
    private Integer accAbandoned;

    /**
     * These four fields hold record counts by state. This class does not check that they add up to
     * totalRecords, so callers must not rely on that.
     */
    @Schema(name = TOTAL_RECORDS, description = "Total number of records in the list(s)")
    @JsonProperty(TOTAL_RECORDS)
    @Getter
    @Setter
    private Integer totalRecords;

    @Schema(name= NEW_RECORDS, description = "Records that have not yet been dialed.")
    @JsonProperty(NEW_RECORDS)
    @Getter
    @Setter
    private Integer newRecords;

    @Schema(name = FINAL_RECORDS, description = "Records with any disposition that is configured as final.")
    @JsonProperty(FINAL_RECORDS)
    @Getter
    @Setter
    private Integer finalRecords;

    @Schema(name = IN_PROGRESS_RECORDS, description = "Records that have been dialed one or more times but not final .This must include both system and agent dispositions that are configured to redial.")
    @JsonProperty(IN_PROGRESS_RECORDS)
    @Getter
    @Setter
    private Integer inProgressRecords;

    /**
     * These four fields hold counts of records that cannot be dialed, one per reason. They are
     * stored independently, exactly as the producer supplies them.
     */
    @Schema(name = UNREACHABLE_CRITERIA, description = "List records that are not eligible for dialing due to criteria set in the campaign profile.")
    @JsonProperty(UNREACHABLE_CRITERIA)
    @Getter
    @Setter
    private Integer unreachableCriteria;

    @Schema(name = UNREACHABLE_MAX_ATTEMPTS, description = "List records that are not eligible for dialing due to reaching the applicable max attempts.")
    @JsonProperty(UNREACHABLE_MAX_ATTEMPTS)
    @Getter
    @Setter
    private Integer unreachableMaxAttempts;

    @Schema(name = UNREACHABLE_DNDDNC, description = "Records that are unavailable due to DND disposition (without expiration) or DNC list applying to all of the phone number for a contact.")
    @JsonProperty(UNREACHABLE_DNDDNC)
    @Getter
    @Setter
    private Integer unreachableDNDDNC;

    @Schema(name = UNREACHABLE_DISABLE_NUMBERS, description = "Records that are unavailable due to their only available numbers being disabled in Campaign Profile Properties.")
    @JsonProperty(UNREACHABLE_DISABLE_NUMBERS)
    @Getter
    @Setter
    private Integer unreachableDisableNumbers;

    @Schema(name = AGENTS_READY)
    @JsonProperty(AGENTS_READY)
    @Getter
    @Setter
    private Integer agentsReady;

    /**
     * This is a plain Integer, and no unit is enforced by this class.
     */
    @Schema(name = INTERVAL_DURATION, description = "Statistics interval length.")
    @JsonProperty(INTERVAL_DURATION)
    @Getter
    @Setter
    private Integer intervalDuration;

    /**
     * This is serialized as a nested JSON object. When it is null, the whole currentAction key is
     * omitted.
     */
    @Schema(name = CURRENT_ACTION, description = "Current campaign action.")
    @JsonProperty(CURRENT_ACTION)
    @Getter
    @Setter
    private RCurrentAction currentAction;

    /**
     * The false initializer applies only to instances made with the no-args constructor, such as
     * during deserialization. Because the field is a Boolean wrapper and not a primitive, Lombok
     * names the accessors getIsRecalculatingStats and setIsRecalculatingStats.
     */
    @Schema(name = IS_RECALCULATION_STATS)
    @JsonProperty(IS_RECALCULATION_STATS)
    @Getter
    @Setter
    private Boolean isRecalculatingStats = false;

    /**
     * As with the flag above, the false default holds only for the no-args path. An explicit null
     * from a setter or the builder replaces it and causes the key to be dropped from the JSON.
     */
    @Schema(name = DISABLED)
    @JsonProperty(DISABLED)
    @Getter
    @Setter
    private Boolean disabled = false;

    @Builder
    public RCampaignListStats(String campaignId, String listId, Long timeStamp, Integer accDialingAttempts, Integer accSkipped, Integer accContacted, Integer accDispositioned, Integer accCallsSkippedInPreview, Integer accDialedListCycle, Integer accDialedAsap, Integer accRedialedTimer, Integer accNoPartyContact, Integer accAbandoned, Integer totalRecords, Integer newRecords, Integer finalRecords, Integer inProgressRecords, Integer unreachableCriteria, Integer unreachableMaxAttempts, Integer unreachableDNDDNC, Integer unreachableDisableNumbers, Integer agentsReady, Integer intervalDuration, RCurrentAction currentAction, Boolean isRecalculatingStats, Boolean disabled) {
        // Each argument is assigned directly, with no validation, defaulting or copying.
        this.campaignId = campaignId;
        this.listId = listId;
        this.timeStamp = timeStamp;
        this.accDialingAttempts = accDialingAttempts;
        this.accSkipped = accSkipped;
        this.accContacted = accContacted;
        this.accDispositioned = accDispositioned;
        this.accCallsSkippedInPreview = accCallsSkippedInPreview;
        this.accDialedListCycle = accDialedListCycle;
        this.accDialedAsap = accDialedAsap;
        this.accRedialedTimer = accRedialedTimer;
        this.accNoPartyContact = accNoPartyContact;
        this.accAbandoned = accAbandoned;
        this.totalRecords = totalRecords;
        this.newRecords = newRecords;
        this.finalRecords = finalRecords;
        this.inProgressRecords = inProgressRecords;
        this.unreachableCriteria = unreachableCriteria;
        this.unreachableMaxAttempts = unreachableMaxAttempts;
        this.unreachableDNDDNC = unreachableDNDDNC;
        this.unreachableDisableNumbers = unreachableDisableNumbers;
        this.agentsReady = agentsReady;
        this.intervalDuration = intervalDuration;
        this.currentAction = currentAction;
        // This assignment overwrites the field initializer. If the builder was given no value, the
        // flag ends up null, not false. As a result, equals treats such an instance as different
        // from an otherwise identical one created through the no-args constructor.
        this.isRecalculatingStats = isRecalculatingStats;
        // The same applies here: a null argument leaves disabled null and removes the key from the
        // serialized output.
        this.disabled = disabled;
    }
}
