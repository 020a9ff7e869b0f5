/*
 * Outbound campaign settings for automatic dialing: a line cap, an agent skill, a default IVR
 * schedule and the rules for whether and which agents must be available. It adds these fields to
 * BaseOutboundCampaign and reuses its validation, then forbids training mode. The inherited checks
 * run first, so their errors surface before the training-mode error.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public final class AutodialCampaign extends BaseOutboundCampaign {
    private Integer maxNumOfLines;
    private String agentSkillName;
    private IvrScriptSchedule defaultIvrSchedule;
    private Boolean dialIfAgentsAvailable;
    private AgentAvailability agentAvailability;

    /**
     * Leaves every field null, so a campaign built this way depends on the setters to be filled.
     */
    public AutodialCampaign() {
    }

    public AutodialCampaign(Integer maxNumOfLines, String agentSkillName, IvrScriptSchedule defaultIvrSchedule, Boolean dialIfAgentsAvailable, AgentAvailability agentAvailability) {
        this.maxNumOfLines = maxNumOfLines;
        this.agentSkillName = agentSkillName;
        this.defaultIvrSchedule = defaultIvrSchedule;
        this.dialIfAgentsAvailable = dialIfAgentsAvailable;
        this.agentAvailability = agentAvailability;
    }

    public void setMaxNumOfLines(Integer maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }

    public void setAgentSkillName(String agentSkillName) {
        this.agentSkillName = agentSkillName;
    }

    public String getAgentSkillName() {
        return agentSkillName;
    }

    public void setAgentAvailability(AgentAvailability agentAvailability) {
        this.agentAvailability = agentAvailability;
    }

    public AgentAvailability getAgentAvailability() {
        return agentAvailability;
    }

    public void setDialIfAgentsAvailable(Boolean dialIfAgentsAvailable) {
        this.dialIfAgentsAvailable = dialIfAgentsAvailable;
    }

    /**
     * Returns the boxed value, so a caller that uses it directly in a condition must handle null
     * first.
     */
    public Boolean isDialIfAgentsAvailable() {
        return dialIfAgentsAvailable;
    }

    public IvrScriptSchedule getDefaultIvrSchedule() {
        return defaultIvrSchedule;
    }

    public void setDefaultIvrSchedule(IvrScriptSchedule defaultIvrSchedule) {
        this.defaultIvrSchedule = defaultIvrSchedule;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        // isTrainingMode is read twice, first to reject null and then to unbox; null and false
        // both pass, and only true throws.
        if (isTrainingMode() != null && isTrainingMode()) {
            throw new ValidationException.CustomValidatorException("Training mode can be set only for outbound campaigns");
        }
    }
}
