/*
 * JAXB-bound dialer options that hold an enabled switch, the agent status required for calls and a
 * skill id. Instances are turned into XML and back through DialerOptions, whose context is built
 * from this class. The field-level access type maps the private fields directly, and the
 * no-argument constructor serves JAXB.
 */
package com.syratec.cc.campaign.dialer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DialerOptionsBasedOnAgentAvailability extends DialerOptions {

    /**
     * JAXB writes these constants by name by default, so renaming one changes the XML and stops
     * stored text from reading back.
     */
    public enum AgentStatusForCalls
    {
        READY_TO_RECEIVE_CALLS,
        READY_TO_RECEIVE_CALLS_OR_BUSY,
        LOGGED_IN
    }

    /**
     * Defaults for objects built with the no-argument constructor: this status, skill id 0 and
     * disabled.
     */
    private AgentStatusForCalls agentStatusForCalls = AgentStatusForCalls.READY_TO_RECEIVE_CALLS_OR_BUSY;
    private long skillId = 0;
    private boolean enabled = false;

    /**
     * No argument is checked, so agentStatusForCalls may be null; hashCode handles that case.
     */
    public DialerOptionsBasedOnAgentAvailability(boolean enabled, AgentStatusForCalls agentStatusForCalls, long skillId) {
        this.enabled = enabled;
        this.agentStatusForCalls = agentStatusForCalls;
        this.skillId = skillId;
    }

    public DialerOptionsBasedOnAgentAvailability() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public AgentStatusForCalls getAgentStatusForCalls() {
        return agentStatusForCalls;
    }

    public void setAgentStatusForCalls(final AgentStatusForCalls agentStatusForCalls) {
        this.agentStatusForCalls = agentStatusForCalls;
    }

    public long getSkillId() {
        return skillId;
    }

    public void setSkillId(final long skillId) {
        this.skillId = skillId;
    }

    @Override
    public String toString() {
        // Produces text such as "enabled : true agentStatusForCalls : LOGGED_IN skillId : 7".
        StringBuilder str = new StringBuilder(128);
        str.append("enabled : ").append(enabled)
           .append(" agentStatusForCalls : ").append(agentStatusForCalls)
           .append(" skillId : ").append(skillId);
        return str.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        DialerOptionsBasedOnAgentAvailability that = (DialerOptionsBasedOnAgentAvailability) o;

        if (enabled != that.enabled) return false;
        if (skillId != that.skillId) return false;
        if (agentStatusForCalls != that.agentStatusForCalls) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, a null status, skillId 5 and enabled true give 0, then 31*0+5=5, then
        // 31*5+1=156. The long is folded by XORing its high and low halves.
        int result = agentStatusForCalls != null ? agentStatusForCalls.hashCode() : 0;
        result = 31 * result + (int) (skillId ^ (skillId >>> 32));
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
