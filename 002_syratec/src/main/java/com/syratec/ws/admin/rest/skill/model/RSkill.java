/*
 * Models a skill group as a REST resource: the inherited id, name and description, plus a message
 * of the day, a voicemail routing flag, user-level assignments, prompt references and a whisper
 * prompt. Objects come from the constructors, from the setters, or from the nested builder, whose
 * build() passes every collected value to the full constructor. toBuilder() works the other way,
 * so a copy can be changed field by field. Equality, hashing and toString first defer to
 * RObjectInfo for the inherited fields and then add the five local ones in the same order.
 * Validation reaches each RSkillUserLevel element through @Valid.
 */
package com.syratec.ws.admin.rest.skill.model;

import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "Skill")
public class RSkill extends RObjectInfo {

    private static final long serialVersionUID = 5026815322192115400L;

    /**
     * These names serve as both the JSON key and the schema name of each field, so the two stay
     * the same if one constant is renamed.
     */
    public static final String SKILL_USER_LEVELS = "skillUserLevels";
    public static final String PROMPTS = "prompts";
    public static final String MESSAGE_OF_THE_DAY = "messageOfTheDay";
    public static final String ROUTE_VOICE_MAILS = "routeVoiceMails";

    @Schema(name = MESSAGE_OF_THE_DAY, description = "The message of the day appears on the Summary page in the Skill Group Messages section " +
            "of the agent\u2019s desktop until it is changed or deleted.")
    @JsonProperty(MESSAGE_OF_THE_DAY)
    private String messageOfTheDay;

    @Schema(name = ROUTE_VOICE_MAILS, description = "If enabled, messages for the skill group are automatically delivered to the skill group " +
            "agents who have the Ready for Voicemail status. If routing is not enabled for a skill group, its voicemail messages accumulate but " +
            "are not delivered to agents.", defaultValue = "false")
    @JsonProperty(ROUTE_VOICE_MAILS)
    private Boolean routeVoiceMails;

    @Schema(name = SKILL_USER_LEVELS)
    @JsonProperty(SKILL_USER_LEVELS)
    @Valid
    private List<RSkillUserLevel> skillUserLevels;

    @Schema(name = PROMPTS)
    @JsonProperty(PROMPTS)
    private List<UriReference> prompts;

    @JsonProperty("whisperPrompt")
    @AssertLongUriReferenceIdValid
    private UriReference whisperPrompt;

    /**
     * Sets every field to null, the inherited ones included, and Jackson needs this no-argument
     * form to deserialize; routeVoiceMails therefore starts as null rather than false.
     */
    public RSkill() {
        this(null, null, null, null, null, null, null, null);
    }

    public RSkill(String id, String name, String description, String messageOfTheDay,
                  Boolean isRouteVoiceMails, List<RSkillUserLevel> skillUserLevels, List<UriReference> prompts, UriReference whisperPrompt) {
        super(id, name, description);
        this.messageOfTheDay = messageOfTheDay;
        this.routeVoiceMails = isRouteVoiceMails;
        this.skillUserLevels = skillUserLevels;
        this.prompts = prompts;
        this.whisperPrompt = whisperPrompt;
    }

    public static RSkillBuilder builder() {
        return new RSkillBuilder();
    }

    /**
     * Copies references, not contents: the new builder, and any object built from it, shares the
     * same skillUserLevels and prompts lists with this one, so changing a list after build()
     * affects both objects.
     */
    public RSkillBuilder toBuilder() {
        return new RSkillBuilder()
                .id(id)
                .name(name)
                .description(description)
                .messageOfTheDay(messageOfTheDay)
                .routeVoiceMails(routeVoiceMails)
                .skillUserLevels(skillUserLevels)
                .prompts(prompts)
                .whisperPrompt(whisperPrompt);
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }

    public Boolean getRouteVoiceMails() {
        return routeVoiceMails;
    }

    public List<RSkillUserLevel> getSkillUserLevels() {
        return skillUserLevels;
    }

    public List<UriReference> getPrompts() {
        return prompts;
    }

    public UriReference getWhisperPrompt() {
        return whisperPrompt;
    }

    public void setMessageOfTheDay(String messageOfTheDay) {
        this.messageOfTheDay = messageOfTheDay;
    }

    public void setRouteVoiceMails(Boolean routeVoiceMails) {
        this.routeVoiceMails = routeVoiceMails;
    }

    public void setSkillUserLevels(List<RSkillUserLevel> skillUserLevels) {
        this.skillUserLevels = skillUserLevels;
    }

    public void setPrompts(List<UriReference> prompts) {
        this.prompts = prompts;
    }

    public void setWhisperPrompt(UriReference whisperPrompt) {
        this.whisperPrompt = whisperPrompt;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RSkill)) return false;
        RSkill other = (RSkill) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual: a subclass can refuse to equal a plain RSkill even though the instanceof test
        // passed.
        if (!other.canEqual(this)) return false;
        // Inherited fields are compared by RObjectInfo.equals before any local field, and a
        // mismatch there ends the check.
        if (!super.equals(o)) return false;
        Object this$messageOfTheDay = this.getMessageOfTheDay();
        Object other$messageOfTheDay = other.getMessageOfTheDay();
        // Each field pair counts as equal when both are null or when equals holds; lists are
        // compared element by element and in order.
        if (this$messageOfTheDay == null ? other$messageOfTheDay != null : !this$messageOfTheDay.equals(other$messageOfTheDay)) return false;
        Object this$routeVoiceMails = this.getRouteVoiceMails();
        Object other$routeVoiceMails = other.getRouteVoiceMails();
        if (this$routeVoiceMails == null ? other$routeVoiceMails != null : !this$routeVoiceMails.equals(other$routeVoiceMails)) return false;
        Object this$skillUserLevels = this.getSkillUserLevels();
        Object other$skillUserLevels = other.getSkillUserLevels();
        if (this$skillUserLevels == null ? other$skillUserLevels != null : !this$skillUserLevels.equals(other$skillUserLevels)) return false;
        Object this$prompts = this.getPrompts();
        Object other$prompts = other.getPrompts();
        if (this$prompts == null ? other$prompts != null : !this$prompts.equals(other$prompts)) return false;
        Object this$whisperPrompt = this.getWhisperPrompt();
        Object other$whisperPrompt = other.getWhisperPrompt();
        if (this$whisperPrompt == null ? other$whisperPrompt != null : !this$whisperPrompt.equals(other$whisperPrompt)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof RSkill;
    }

    @Override
    public int hashCode() {
        // Starts from RObjectInfo's hash so that objects equal under equals, which also checks the
        // inherited fields, get equal hashes; each field then folds in as result*59 plus its own
        // hash, with 43 standing for null. Example: if super.hashCode() is 1 and messageOfTheDay
        // is null, the first step gives 1*59+43 = 102.
        final int PRIME = 59;
        int result = super.hashCode();
        Object $messageOfTheDay = this.getMessageOfTheDay();
        result = result * PRIME + ($messageOfTheDay == null ? 43 : $messageOfTheDay.hashCode());
        Object $routeVoiceMails = this.getRouteVoiceMails();
        result = result * PRIME + ($routeVoiceMails == null ? 43 : $routeVoiceMails.hashCode());
        Object $skillUserLevels = this.getSkillUserLevels();
        result = result * PRIME + ($skillUserLevels == null ? 43 : $skillUserLevels.hashCode());
        Object $prompts = this.getPrompts();
        result = result * PRIME + ($prompts == null ? 43 : $prompts.hashCode());
        Object $whisperPrompt = this.getWhisperPrompt();
        result = result * PRIME + ($whisperPrompt == null ? 43 : $whisperPrompt.hashCode());
        return result;
    }

    public String toString() {
        return "RSkill(super=" + super.toString() + ", messageOfTheDay=" + this.getMessageOfTheDay() + ", routeVoiceMails=" + this.getRouteVoiceMails() + ", skillUserLevels=" + this.getSkillUserLevels() + ", prompts=" + this.getPrompts() + ", whisperPrompt=" + this.getWhisperPrompt() + ")";
    }

    /**
     * Collects values in any order and passes them to the full constructor only in build();
     * nothing is checked here, so unset fields stay null. Calling build() twice makes two objects
     * that share the same list references.
     */
    public static class RSkillBuilder {
        private String id;
        private String name;
        private String description;
        private String messageOfTheDay;
        private Boolean routeVoiceMails;
        private List<RSkillUserLevel> skillUserLevels;
        private List<UriReference> prompts;
        private UriReference whisperPrompt;

        RSkillBuilder() {
        }

        public RSkillBuilder id(String id) {
            this.id = id;
            return this;
        }

        public RSkillBuilder name(String name) {
            this.name = name;
            return this;
        }

        public RSkillBuilder description(String description) {
            this.description = description;
            return this;
        }

        public RSkillBuilder messageOfTheDay(String messageOfTheDay) {
            this.messageOfTheDay = messageOfTheDay;
            return this;
        }

        public RSkillBuilder routeVoiceMails(Boolean routeVoiceMails) {
            this.routeVoiceMails = routeVoiceMails;
            return this;
        }

        public RSkillBuilder skillUserLevels(List<RSkillUserLevel> skillUserLevels) {
            this.skillUserLevels = skillUserLevels;
            return this;
        }

        public RSkillBuilder prompts(List<UriReference> prompts) {
            this.prompts = prompts;
            return this;
        }

        public RSkillBuilder whisperPrompt(UriReference whisperPrompt) {
            this.whisperPrompt = whisperPrompt;
            return this;
        }

        public RSkill build() {
            return new RSkill(id, name, description, messageOfTheDay, routeVoiceMails, skillUserLevels, prompts, whisperPrompt);
        }

        public String toString() {
            return "RSkill.RSkillBuilder(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", messageOfTheDay=" + this.messageOfTheDay + ", routeVoiceMails=" + this.routeVoiceMails + ", skillUserLevels=" + this.skillUserLevels + ", prompts=" + this.prompts + ", whisperPrompt=" + this.whisperPrompt + ")";
        }
    }

    /**
     * Holds the default in String form, which is the type that annotation attributes such as
     * defaultValue take; the private constructor keeps the class from being instantiated.
     */
    public static class Defaults {
        public static final String ROUTE_VOICE_MAILS = "false";

        private Defaults() {
        }
    }
}
