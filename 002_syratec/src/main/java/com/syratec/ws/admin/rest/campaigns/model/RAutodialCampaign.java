/*
 * Carries one autodial campaign for the REST admin API. Id, name and description go to the
 * RCampaignInfo parent, shared campaign settings are grouped into an RCampaignCommonData, and
 * dialing settings into an RDialingCampaign. The autodial-only fields sit on this class. The long
 * constructor, reached directly or through the builder, splits a flat argument list into those two
 * nested objects, while the no-arg constructor and setters allow field-by-field filling. equals
 * and hashCode use only the seven fields declared here, and toString adds the parent's text.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionList;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RAutodialIvrSchedule;
import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents Autodial Campaign.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "AutodialCampaign")
public class RAutodialCampaign extends RCampaignInfo implements HasKind {

    public static final String DIALING_CAMPAIGN_DATA = "dialingCampaignData";
    public static final String COMMON_CAMPAIGN_DATA = "commonCampaignData";

    @JsonProperty(DIALING_CAMPAIGN_DATA)
    @Schema(name = "dialingCampaignData")
    @NotNull(groups = {Groups.ForCreate.class})
    @Valid
    private RDialingCampaign dialingCampaignData;

    @JsonProperty(COMMON_CAMPAIGN_DATA)
    @Schema(name = "commonCampaignData")
    @Valid
    @NotNull(groups = {Groups.ForCreate.class})
    private RCampaignCommonData commonCampaignData;

    @JsonProperty("maxNumOfLines")
    @Min(1)
    @NotNull(groups = {Groups.ForCreate.class})
    private Integer maxNumOfLines;

    @JsonProperty("agentSkill")
    @AssertLongUriReferenceIdValid
    private UriReference agentSkill;

    @JsonProperty("ivrSchedule")
    @Valid
    @NotNull(groups = {Groups.ForCreate.class})
    private RAutodialIvrSchedule ivrSchedule;

    /**
     * Boxed, so a value absent from the JSON stays null, which differs from false. Under the
     * class-level NON_NULL inclusion, an unset value is also left out of the output.
     */
    @JsonProperty("dialIfAgentsAvailable")
    private Boolean dialIfAgentsAvailable;

    @JsonProperty("agentAvailability")
    private RAgentAvailability agentAvailability;

    private static final long serialVersionUID = 8009810242333861810L;

    /**
     * Leaves every field null, including both nested blocks, unlike the full constructor. Callers
     * of this form must fill the fields through the setters.
     */
    public RAutodialCampaign() {
    }

    /**
     * Routes each flat argument to its home: three to the parent, twenty to a new
     * RCampaignCommonData, eleven to a new RDialingCampaign, and five stored on this class, 39 in
     * all. Both nested objects are created even when all of their arguments are null. Many
     * neighbouring parameters share a type (several Booleans, UriReferences, Longs and Lists), so
     * a swapped argument compiles without error.
     */
    public RAutodialCampaign(
            String id,
            String name,
            String description,
            RCampaignState state,
            RCampaignMode mode,
            UriReference profile,
            RRecording recording,
            RTranscripts transcripts,
            RCallWrapup callWrapup,
            Boolean noOutOfNumbersAlert,
            Boolean dnisAsAni,
            RListDialingMode listDialingMode,
            RTimer crmRedialTimeout,
            Integer analyzeLevel,
            Boolean useDialingByStateRules,
            Boolean enableListDialingRatios,
            RCampaignTimeZoneAssignment timeZoneAssignment,
            RRegionLookupMethod stateLookupMethod,
            List<UriReference> connectors,
            Long sysMsgTime,
            String sysMsg,
            Long stateSinceTime,
            Integer maxNumOfLines,
            UriReference agentSkill,
            RAutodialIvrSchedule ivrSchedule,
            Boolean dialIfAgentsAvailable,
            RAgentAvailability agentAvailability,
            UriReference prompt,
            UriReference promptForWhispering,
            List<UriReference> skills,
            RListStateList listStates,
            List<RDispositionAttr> dispositionAttributes,
            RDispositionList dispositions,
            UriReference surveyCampaign,
            UriReference surveyCav,
            String surveyName,
            String surveyDescription,
            String noticeEmail,
            List<RCampaignStrategy> strategies) {
        super(id, name, description);
        // state goes into the common block, not the parent, and the RCampaignCommonData argument
        // order differs from this constructor's. For example, state comes after connectors and the
        // three time and message values. Match that constructor's parameter order when editing
        // this call, not the order above.
        this.commonCampaignData =
                new RCampaignCommonData(
                        mode,
                        profile,
                        recording,
                        transcripts,
                        callWrapup,
                        connectors,
                        state,
                        sysMsgTime,
                        sysMsg,
                        stateSinceTime,
                        prompt,
                        promptForWhispering,
                        skills,
                        dispositionAttributes,
                        dispositions,
                        surveyCampaign,
                        surveyCav,
                        surveyName,
                        surveyDescription,
                        noticeEmail);
        // The dialing block takes nine adjacent parameters plus listStates and strategies, which
        // sit much later in this constructor's list but are passed last here.
        this.dialingCampaignData =
                new RDialingCampaign(
                        noOutOfNumbersAlert,
                        dnisAsAni,
                        listDialingMode,
                        crmRedialTimeout,
                        analyzeLevel,
                        useDialingByStateRules,
                        enableListDialingRatios,
                        timeZoneAssignment,
                        stateLookupMethod,
                        listStates,
                        strategies);
        // The five autodial fields are stored as given, with no defaults or checks. Limits such as
        // @Min(1) act only when a validator runs over the finished object.
        this.maxNumOfLines = maxNumOfLines;
        this.agentSkill = agentSkill;
        this.ivrSchedule = ivrSchedule;
        this.dialIfAgentsAvailable = dialIfAgentsAvailable;
        this.agentAvailability = agentAvailability;
    }

    /**
     * The argument's static type is RAutodialCampaign, so Java's overload resolution picks the
     * visitor's visit method for that type. Callers can then handle each campaign kind without
     * instanceof tests.
     */
    @Override
    public void accept(RCampaignVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Fixed kind tag for this type, the same for every instance regardless of field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTODIAL_CAMPAIGN;
    }

    /**
     * Returns a fresh, empty builder. Any value never set reaches the constructor as null, so the
     * built campaign has null in that slot or in the nested block.
     */
    public static RAutodialCampaignBuilder builder() {
        return new RAutodialCampaignBuilder();
    }

    /**
     * Mutable collector of the 39 flat constructor arguments. Each build() call creates a new
     * campaign from the values set so far, so one builder can produce several campaigns, and later
     * setter calls do not affect campaigns already built.
     */
    public static class RAutodialCampaignBuilder {

        private String id;

        private String name;

        private String description;

        private RCampaignState state;

        private RCampaignMode mode;

        private UriReference profile;

        private RRecording recording;

        private RTranscripts transcripts;

        private RCallWrapup callWrapup;

        private Boolean noOutOfNumbersAlert;

        private Boolean dnisAsAni;

        private RListDialingMode listDialingMode;

        private RTimer crmRedialTimeout;

        private Integer analyzeLevel;

        private Boolean useDialingByStateRules;

        private Boolean enableListDialingRatios;

        private RCampaignTimeZoneAssignment timeZoneAssignment;

        private RRegionLookupMethod stateLookupMethod;

        private List<UriReference> connectors;

        private Long sysMsgTime;

        private String sysMsg;

        private Long stateSinceTime;

        private Integer maxNumOfLines;

        private UriReference agentSkill;

        private RAutodialIvrSchedule ivrSchedule;

        private Boolean dialIfAgentsAvailable;

        private RAgentAvailability agentAvailability;

        private UriReference prompt;

        private UriReference promptForWhispering;

        private List<UriReference> skills;

        private RListStateList listStates;

        private List<RDispositionAttr> dispositionAttributes;

        private RDispositionList dispositions;

        private UriReference surveyCampaign;

        private UriReference surveyCav;

        private String surveyName;

        private String surveyDescription;

        private String noticeEmail;

        private List<RCampaignStrategy> strategies;

        /**
         * Package-private, so code outside this package must start from
         * RAutodialCampaign.builder().
         */
        RAutodialCampaignBuilder() {
        }

        /**
         * Each setter overwrites any earlier value, null included, and returns this for chaining.
         * Calling the same setter twice keeps only the last value.
         */
        public RAutodialCampaignBuilder id(String id) {
            this.id = id;
            return this;
        }

        public RAutodialCampaignBuilder name(String name) {
            this.name = name;
            return this;
        }

        public RAutodialCampaignBuilder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Although it sits beside the identity setters, state ends up in the common data block
         * when built, not in the parent.
         */
        public RAutodialCampaignBuilder state(RCampaignState state) {
            this.state = state;
            return this;
        }

        public RAutodialCampaignBuilder mode(RCampaignMode mode) {
            this.mode = mode;
            return this;
        }

        public RAutodialCampaignBuilder profile(UriReference profile) {
            this.profile = profile;
            return this;
        }

        public RAutodialCampaignBuilder recording(RRecording recording) {
            this.recording = recording;
            return this;
        }

        public RAutodialCampaignBuilder transcripts(RTranscripts transcripts) {
            this.transcripts = transcripts;
            return this;
        }

        public RAutodialCampaignBuilder callWrapup(RCallWrapup callWrapup) {
            this.callWrapup = callWrapup;
            return this;
        }

        /**
         * From here through stateLookupMethod, the values feed the RDialingCampaign that build()
         * creates.
         */
        public RAutodialCampaignBuilder noOutOfNumbersAlert(Boolean noOutOfNumbersAlert) {
            this.noOutOfNumbersAlert = noOutOfNumbersAlert;
            return this;
        }

        public RAutodialCampaignBuilder dnisAsAni(Boolean dnisAsAni) {
            this.dnisAsAni = dnisAsAni;
            return this;
        }

        public RAutodialCampaignBuilder listDialingMode(RListDialingMode listDialingMode) {
            this.listDialingMode = listDialingMode;
            return this;
        }

        public RAutodialCampaignBuilder crmRedialTimeout(RTimer crmRedialTimeout) {
            this.crmRedialTimeout = crmRedialTimeout;
            return this;
        }

        public RAutodialCampaignBuilder analyzeLevel(Integer analyzeLevel) {
            this.analyzeLevel = analyzeLevel;
            return this;
        }

        public RAutodialCampaignBuilder useDialingByStateRules(Boolean useDialingByStateRules) {
            this.useDialingByStateRules = useDialingByStateRules;
            return this;
        }

        public RAutodialCampaignBuilder enableListDialingRatios(Boolean enableListDialingRatios) {
            this.enableListDialingRatios = enableListDialingRatios;
            return this;
        }

        public RAutodialCampaignBuilder timeZoneAssignment(
                RCampaignTimeZoneAssignment timeZoneAssignment) {
            this.timeZoneAssignment = timeZoneAssignment;
            return this;
        }

        public RAutodialCampaignBuilder stateLookupMethod(RRegionLookupMethod stateLookupMethod) {
            this.stateLookupMethod = stateLookupMethod;
            return this;
        }

        /**
         * connectors, together with the three setters after it, goes to the common data block.
         */
        public RAutodialCampaignBuilder connectors(List<UriReference> connectors) {
            this.connectors = connectors;
            return this;
        }

        public RAutodialCampaignBuilder sysMsgTime(Long sysMsgTime) {
            this.sysMsgTime = sysMsgTime;
            return this;
        }

        public RAutodialCampaignBuilder sysMsg(String sysMsg) {
            this.sysMsg = sysMsg;
            return this;
        }

        public RAutodialCampaignBuilder stateSinceTime(Long stateSinceTime) {
            this.stateSinceTime = stateSinceTime;
            return this;
        }

        /**
         * maxNumOfLines through agentAvailability are the only builder values stored directly on
         * the campaign rather than inside a nested block.
         */
        public RAutodialCampaignBuilder maxNumOfLines(Integer maxNumOfLines) {
            this.maxNumOfLines = maxNumOfLines;
            return this;
        }

        public RAutodialCampaignBuilder agentSkill(UriReference agentSkill) {
            this.agentSkill = agentSkill;
            return this;
        }

        public RAutodialCampaignBuilder ivrSchedule(RAutodialIvrSchedule ivrSchedule) {
            this.ivrSchedule = ivrSchedule;
            return this;
        }

        public RAutodialCampaignBuilder dialIfAgentsAvailable(Boolean dialIfAgentsAvailable) {
            this.dialIfAgentsAvailable = dialIfAgentsAvailable;
            return this;
        }

        public RAutodialCampaignBuilder agentAvailability(RAgentAvailability agentAvailability) {
            this.agentAvailability = agentAvailability;
            return this;
        }

        public RAutodialCampaignBuilder prompt(UriReference prompt) {
            this.prompt = prompt;
            return this;
        }

        public RAutodialCampaignBuilder promptForWhispering(UriReference promptForWhispering) {
            this.promptForWhispering = promptForWhispering;
            return this;
        }

        public RAutodialCampaignBuilder skills(List<UriReference> skills) {
            this.skills = skills;
            return this;
        }

        /**
         * listStates belongs to the dialing block, although it sits among setters whose values go
         * to the common data block.
         */
        public RAutodialCampaignBuilder listStates(RListStateList listStates) {
            this.listStates = listStates;
            return this;
        }

        public RAutodialCampaignBuilder dispositionAttributes(
                List<RDispositionAttr> dispositionAttributes) {
            this.dispositionAttributes = dispositionAttributes;
            return this;
        }

        public RAutodialCampaignBuilder dispositions(RDispositionList dispositions) {
            this.dispositions = dispositions;
            return this;
        }

        public RAutodialCampaignBuilder surveyCampaign(UriReference surveyCampaign) {
            this.surveyCampaign = surveyCampaign;
            return this;
        }

        public RAutodialCampaignBuilder surveyCav(UriReference surveyCav) {
            this.surveyCav = surveyCav;
            return this;
        }

        public RAutodialCampaignBuilder surveyName(String surveyName) {
            this.surveyName = surveyName;
            return this;
        }

        public RAutodialCampaignBuilder surveyDescription(String surveyDescription) {
            this.surveyDescription = surveyDescription;
            return this;
        }

        public RAutodialCampaignBuilder noticeEmail(String noticeEmail) {
            this.noticeEmail = noticeEmail;
            return this;
        }

        /**
         * strategies also goes to the dialing block, as that constructor's last argument.
         */
        public RAutodialCampaignBuilder strategies(List<RCampaignStrategy> strategies) {
            this.strategies = strategies;
            return this;
        }

        /**
         * Passes the fields in the constructor's positional order. When adding a setting, update
         * the builder field, its setter, this call, the constructor, the nested constructor it
         * feeds and the builder's toString together.
         */
        public RAutodialCampaign build() {
            return new RAutodialCampaign(
                    id,
                    name,
                    description,
                    state,
                    mode,
                    profile,
                    recording,
                    transcripts,
                    callWrapup,
                    noOutOfNumbersAlert,
                    dnisAsAni,
                    listDialingMode,
                    crmRedialTimeout,
                    analyzeLevel,
                    useDialingByStateRules,
                    enableListDialingRatios,
                    timeZoneAssignment,
                    stateLookupMethod,
                    connectors,
                    sysMsgTime,
                    sysMsg,
                    stateSinceTime,
                    maxNumOfLines,
                    agentSkill,
                    ivrSchedule,
                    dialIfAgentsAvailable,
                    agentAvailability,
                    prompt,
                    promptForWhispering,
                    skills,
                    listStates,
                    dispositionAttributes,
                    dispositions,
                    surveyCampaign,
                    surveyCav,
                    surveyName,
                    surveyDescription,
                    noticeEmail,
                    strategies);
        }

        /**
         * Prints all 39 collected values in constructor order, showing null for any never set.
         * This lets a half-filled builder be inspected before build().
         */
        @Override
        public String toString() {
            return "RAutodialCampaign.RAutodialCampaignBuilder(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", state=" + this.state + ", mode=" + this.mode + ", profile=" + this.profile + ", recording=" + this.recording + ", transcripts=" + this.transcripts + ", callWrapup=" + this.callWrapup + ", noOutOfNumbersAlert=" + this.noOutOfNumbersAlert + ", dnisAsAni=" + this.dnisAsAni + ", listDialingMode=" + this.listDialingMode + ", crmRedialTimeout=" + this.crmRedialTimeout + ", analyzeLevel=" + this.analyzeLevel + ", useDialingByStateRules=" + this.useDialingByStateRules + ", enableListDialingRatios=" + this.enableListDialingRatios + ", timeZoneAssignment=" + this.timeZoneAssignment + ", stateLookupMethod=" + this.stateLookupMethod + ", connectors=" + this.connectors + ", sysMsgTime=" + this.sysMsgTime + ", sysMsg=" + this.sysMsg + ", stateSinceTime=" + this.stateSinceTime + ", maxNumOfLines=" + this.maxNumOfLines + ", agentSkill=" + this.agentSkill + ", ivrSchedule=" + this.ivrSchedule + ", dialIfAgentsAvailable=" + this.dialIfAgentsAvailable + ", agentAvailability=" + this.agentAvailability + ", prompt=" + this.prompt + ", promptForWhispering=" + this.promptForWhispering + ", skills=" + this.skills + ", listStates=" + this.listStates + ", dispositionAttributes=" + this.dispositionAttributes + ", dispositions=" + this.dispositions + ", surveyCampaign=" + this.surveyCampaign + ", surveyCav=" + this.surveyCav + ", surveyName=" + this.surveyName + ", surveyDescription=" + this.surveyDescription + ", noticeEmail=" + this.noticeEmail + ", strategies=" + this.strategies + ")";
        }
    }

    /**
     * equals, hashCode and toString read fields through these getters, so a subclass that
     * overrides a getter also changes those results.
     */
    public RDialingCampaign getDialingCampaignData() {
        return this.dialingCampaignData;
    }

    public RCampaignCommonData getCommonCampaignData() {
        return this.commonCampaignData;
    }

    public Integer getMaxNumOfLines() {
        return this.maxNumOfLines;
    }

    public UriReference getAgentSkill() {
        return this.agentSkill;
    }

    public RAutodialIvrSchedule getIvrSchedule() {
        return this.ivrSchedule;
    }

    public Boolean getDialIfAgentsAvailable() {
        return this.dialIfAgentsAvailable;
    }

    public RAgentAvailability getAgentAvailability() {
        return this.agentAvailability;
    }

    public void setDialingCampaignData(RDialingCampaign dialingCampaignData) {
        this.dialingCampaignData = dialingCampaignData;
    }

    public void setCommonCampaignData(RCampaignCommonData commonCampaignData) {
        this.commonCampaignData = commonCampaignData;
    }

    public void setMaxNumOfLines(Integer maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    public void setAgentSkill(UriReference agentSkill) {
        this.agentSkill = agentSkill;
    }

    public void setIvrSchedule(RAutodialIvrSchedule ivrSchedule) {
        this.ivrSchedule = ivrSchedule;
    }

    public void setDialIfAgentsAvailable(Boolean dialIfAgentsAvailable) {
        this.dialIfAgentsAvailable = dialIfAgentsAvailable;
    }

    public void setAgentAvailability(RAgentAvailability agentAvailability) {
        this.agentAvailability = agentAvailability;
    }

    /**
     * Compares only the seven fields declared in this class. super.equals is never called, so the
     * inherited id, name and description play no part, and two campaigns that differ only in those
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RAutodialCampaign)) return false;
        RAutodialCampaign other = (RAutodialCampaign) o;
        // Asked of the other object, so a subclass that overrides canEqual makes equality fail in
        // both directions. a.equals(b) and b.equals(a) then agree.
        if (!other.canEqual(this)) return false;
        Object this$dialingCampaignData = this.getDialingCampaignData();
        Object other$dialingCampaignData = other.getDialingCampaignData();
        // Null-safe pattern repeated for each field: two nulls match, exactly one null is a
        // mismatch, and otherwise the field's own equals decides. The first mismatch returns false
        // at once.
        if (this$dialingCampaignData == null ? other$dialingCampaignData != null : !this$dialingCampaignData.equals(other$dialingCampaignData))
            return false;
        Object this$commonCampaignData = this.getCommonCampaignData();
        Object other$commonCampaignData = other.getCommonCampaignData();
        if (this$commonCampaignData == null ? other$commonCampaignData != null : !this$commonCampaignData.equals(other$commonCampaignData))
            return false;
        Object this$maxNumOfLines = this.getMaxNumOfLines();
        Object other$maxNumOfLines = other.getMaxNumOfLines();
        if (this$maxNumOfLines == null ? other$maxNumOfLines != null : !this$maxNumOfLines.equals(other$maxNumOfLines))
            return false;
        Object this$agentSkill = this.getAgentSkill();
        Object other$agentSkill = other.getAgentSkill();
        if (this$agentSkill == null ? other$agentSkill != null : !this$agentSkill.equals(other$agentSkill))
            return false;
        Object this$ivrSchedule = this.getIvrSchedule();
        Object other$ivrSchedule = other.getIvrSchedule();
        if (this$ivrSchedule == null ? other$ivrSchedule != null : !this$ivrSchedule.equals(other$ivrSchedule))
            return false;
        Object this$dialIfAgentsAvailable = this.getDialIfAgentsAvailable();
        Object other$dialIfAgentsAvailable = other.getDialIfAgentsAvailable();
        if (this$dialIfAgentsAvailable == null ? other$dialIfAgentsAvailable != null : !this$dialIfAgentsAvailable.equals(other$dialIfAgentsAvailable))
            return false;
        Object this$agentAvailability = this.getAgentAvailability();
        Object other$agentAvailability = other.getAgentAvailability();
        if (this$agentAvailability == null ? other$agentAvailability != null : !this$agentAvailability.equals(other$agentAvailability))
            return false;
        return true;
    }

    /**
     * Subclasses that add state can override this to refuse equality with a plain
     * RAutodialCampaign.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof RAutodialCampaign;
    }

    /**
     * Uses the same seven fields as equals, so equal campaigns hash alike. Each step multiplies by
     * 59 and adds the field's hash, or 43 for null. With every field null: 1*59+43=102, then
     * 102*59+43=6061, and so on for seven steps, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $dialingCampaignData = this.getDialingCampaignData();
        result = result * PRIME + ($dialingCampaignData == null ? 43 : $dialingCampaignData.hashCode());
        Object $commonCampaignData = this.getCommonCampaignData();
        result = result * PRIME + ($commonCampaignData == null ? 43 : $commonCampaignData.hashCode());
        Object $maxNumOfLines = this.getMaxNumOfLines();
        result = result * PRIME + ($maxNumOfLines == null ? 43 : $maxNumOfLines.hashCode());
        Object $agentSkill = this.getAgentSkill();
        result = result * PRIME + ($agentSkill == null ? 43 : $agentSkill.hashCode());
        Object $ivrSchedule = this.getIvrSchedule();
        result = result * PRIME + ($ivrSchedule == null ? 43 : $ivrSchedule.hashCode());
        Object $dialIfAgentsAvailable = this.getDialIfAgentsAvailable();
        result = result * PRIME + ($dialIfAgentsAvailable == null ? 43 : $dialIfAgentsAvailable.hashCode());
        Object $agentAvailability = this.getAgentAvailability();
        result = result * PRIME + ($agentAvailability == null ? 43 : $agentAvailability.hashCode());
        return result;
    }

    /**
     * Includes the parent's toString for the inherited fields. The nested blocks print through
     * their own toString rather than field by field.
     */
    @Override
    public String toString() {
        return "RAutodialCampaign(super=" + super.toString() + ", dialingCampaignData=" + this.getDialingCampaignData() + ", commonCampaignData=" + this.getCommonCampaignData() + ", maxNumOfLines=" + this.getMaxNumOfLines() + ", agentSkill=" + this.getAgentSkill() + ", ivrSchedule=" + this.getIvrSchedule() + ", dialIfAgentsAvailable=" + this.getDialIfAgentsAvailable() + ", agentAvailability=" + this.getAgentAvailability() + ")";
    }
}
