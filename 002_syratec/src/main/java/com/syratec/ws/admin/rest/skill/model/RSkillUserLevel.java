/*
 * Assigns one user to a skill at a numeric level, as a REST model that sits inside a skill's
 * skillUserLevels list. The skill reference is kept out of JSON and has to be set from code, while
 * level and user travel as JSON and carry the validation rules. Instances come from the two
 * constructors, the setters, or the nested builder, which passes its three values straight to the
 * full constructor. Equality and hashing cover all three fields, the hidden skill included.
 */
package com.syratec.ws.admin.rest.skill.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "SkillUserLevel")
public class RSkillUserLevel implements RestModel {

    private static final long serialVersionUID = -5984241769544443307L;

    public static final String LEVEL = "level";
    public static final String USER = "user";

    @JsonIgnore
    private UriReference skill;

    /**
     * Min and Max belong to the default group and accept 1 through 10 but let null pass; only the
     * NotNull rejects a missing level, and it runs only when validation is asked for one of the
     * three listed groups. Example: 0 and 11 fail, 10 passes, and null passes a default-group
     * check.
     */
    @Min(1)
    @Max(10)
    @Schema(name = LEVEL)
    @JsonProperty(LEVEL)
    @NotNull(groups = {Groups.ForUpdate.class, Groups.ForRead.class, Groups.ForCreate.class})
    private Integer level;

    /**
     * As with level, null is rejected only when validation runs under the update, read or create
     * group.
     */
    @Schema(name = USER)
    @NotNull(groups = {Groups.ForUpdate.class, Groups.ForRead.class, Groups.ForCreate.class})
    @AssertLongUriReferenceIdValid
    @RequiredUriReferenceId
    @JsonProperty(USER)
    private UriReference user;

    public static RSkillUserLevelBuilder builder() {
        return new RSkillUserLevelBuilder();
    }

    public UriReference getSkill() {
        return skill;
    }

    public Integer getLevel() {
        return level;
    }

    public UriReference getUser() {
        return user;
    }

    public void setSkill(UriReference skill) {
        this.skill = skill;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setUser(UriReference user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RSkillUserLevel)) return false;
        RSkillUserLevel other = (RSkillUserLevel) o;
        if (!other.canEqual(this)) return false;
        Object this$skill = this.getSkill();
        Object other$skill = other.getSkill();
        if (this$skill == null ? other$skill != null : !this$skill.equals(other$skill)) return false;
        Object this$level = this.getLevel();
        Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
        Object this$user = this.getUser();
        Object other$user = other.getUser();
        if (this$user == null ? other$user != null : !this$user.equals(other$user)) return false;
        return true;
    }

    /**
     * Subclasses can override this to refuse equality with a plain RSkillUserLevel; equals calls
     * it on the other object so that the rule holds both ways.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RSkillUserLevel;
    }

    @Override
    public int hashCode() {
        // Example with all three fields null: 1*59+43 = 102, then 102*59+43 = 6061, then
        // 6061*59+43 = 357642. With level 5 instead, the middle step becomes 102*59+5 = 6023 and
        // the result is 355400.
        final int PRIME = 59;
        int result = 1;
        Object $skill = this.getSkill();
        result = result * PRIME + ($skill == null ? 43 : $skill.hashCode());
        Object $level = this.getLevel();
        result = result * PRIME + ($level == null ? 43 : $level.hashCode());
        Object $user = this.getUser();
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        return result;
    }

    public String toString() {
        return "RSkillUserLevel(skill=" + this.getSkill() + ", level=" + this.getLevel() + ", user=" + this.getUser() + ")";
    }

    public RSkillUserLevel(UriReference skill, Integer level, UriReference user) {
        this.skill = skill;
        this.level = level;
        this.user = user;
    }

    /**
     * Leaves all three fields null; JSON deserialization relies on this form because the full
     * constructor has no creator annotation.
     */
    public RSkillUserLevel() {
        super();
    }

    /**
     * Its constructor is package-private, so outside this package it is reached only through
     * builder(). build() applies no validation, so an out-of-range level is caught only when the
     * object is validated later.
     */
    public static class RSkillUserLevelBuilder {
        private UriReference skill;
        private Integer level;
        private UriReference user;

        RSkillUserLevelBuilder() {
        }

        public RSkillUserLevelBuilder skill(UriReference skill) {
            this.skill = skill;
            return this;
        }

        public RSkillUserLevelBuilder level(Integer level) {
            this.level = level;
            return this;
        }

        public RSkillUserLevelBuilder user(UriReference user) {
            this.user = user;
            return this;
        }

        public RSkillUserLevel build() {
            return new RSkillUserLevel(skill, level, user);
        }

        public String toString() {
            return "RSkillUserLevel.RSkillUserLevelBuilder(skill=" + this.skill + ", level=" + this.level + ", user=" + this.user + ")";
        }
    }
}
