package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * Whose voicemails or call recordings are meant: one agent, any agent, or a skill.
 */
public class Address implements Serializable {

    /**
     * Address and Skill keep Object's equals: two Skill(5L), or two addresses built alike, are not
     * equal unless they are the same instance.
     */
    private static final long serialVersionUID = 1L;

    private final Agent agent;
    private final Skill skill;

    /**
     * Each constructor leaves the other part null; passing null leaves both null, and toString
     * then gives "null".
     */
    public Address(Agent agent) {
        this.agent = agent;
        this.skill = null;
    }

    public Address(Skill skill) {
        this.agent = null;
        this.skill = skill;
    }

    /** Null when the address is a skill. */
    public Agent getAgent() {
        return agent;
    }

    /** Null when the address is an agent. */
    public Skill getSkill() {
        return skill;
    }

    @Override
    public String toString() {
        return agent != null ? agent.toString() : String.valueOf(skill);
    }

    /**
     * An agent by user id, or any agent when the id is null; withSkills also takes in what was
     * left for the skills of the agent.
     */
    public static class Agent implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Long userId;
        private final boolean withSkills;

        public Agent(Long userId, boolean withSkills) {
            this.userId = userId;
            this.withSkills = withSkills;
        }

        public static Agent anyAgent(boolean withSkills) {
            return new Agent(null, withSkills);
        }

        public Long getUserId() {
            return userId;
        }

        public boolean isAnyAgent() {
            return userId == null;
        }

        public boolean isWithSkills() {
            return withSkills;
        }

        @Override
        public boolean equals(Object o) {
            // Both fields count: any agent with skills differs from any agent without.
            return o instanceof Agent && Objects.equals(userId, ((Agent) o).userId)
                    && withSkills == ((Agent) o).withSkills;
        }

        @Override
        public int hashCode() {
            return Objects.hash(userId, withSkills);
        }

        @Override
        public String toString() {
            // E.g. Agent(42, true) gives "Agent{42, with skills}", and anyAgent(false) gives
            // "Agent{any}".
            return "Agent{" + (userId == null ? "any" : userId) + (withSkills ? ", with skills}" : "}");
        }
    }

    /** A skill by id. */
    public static class Skill implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Long skillId;

        public Skill(Long skillId) {
            this.skillId = skillId;
        }

        public Long getSkillId() {
            return skillId;
        }

        @Override
        public String toString() {
            return "Skill{" + skillId + "}";
        }
    }
}
