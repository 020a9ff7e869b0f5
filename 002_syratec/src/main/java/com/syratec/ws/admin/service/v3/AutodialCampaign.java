package com.syratec.ws.admin.service.v3;

import com.syratec.ws.admin.service.AgentAvailability;
import com.syratec.ws.admin.service.v4.IvrScriptSchedule;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Representation of autodial campaign.
 * 
 */
public final class AutodialCampaign extends BaseOutboundCampaign {
    private Integer maxNumOfLines;
    private String agentSkillName;

    private IvrScriptSchedule defaultIvrSchedule;
    private Boolean dialIfAgentsAvailable;
    private AgentAvailability agentAvailability;
    
    /**
     * Creates new instance.
     */
    public AutodialCampaign() {

    }

    /**
     * Used only through create, which handles a null source.
     */
    private AutodialCampaign(com.syratec.ws.admin.service.AutodialCampaign autodialCamp) {
        super(autodialCamp);
        this.maxNumOfLines = autodialCamp.getMaxNumOfLines();
        this.agentSkillName = autodialCamp.getAgentSkillName();
        this.agentAvailability = autodialCamp.getAgentAvailability();
        // Null stays null; otherwise the v4 schedule is wrapped in a new IvrScriptSchedule.
        this.defaultIvrSchedule = autodialCamp.getDefaultIvrSchedule() == null? null : new IvrScriptSchedule(autodialCamp.getDefaultIvrSchedule());
        this.dialIfAgentsAvailable = autodialCamp.isDialIfAgentsAvailable();
    }

    /**
     * Sets maximum number of phone lines.
     * 
     * @param maxNumOfLines
     *            maximum number of phone lines
     */
    public void setMaxNumOfLines(Integer maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    /**
     * Returns maximum number of phone lines.
     * 
     * @return maximum number of phone lines
     */
    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }

    /**
     * Sets name of associated agent skill.
     * 
     * @param agentSkillName
     *            name of associated agent skill
     */
    public void setAgentSkillName(String agentSkillName) {
        this.agentSkillName = agentSkillName;
    }

    /**
     * Returns name of associated agent skill.
     * 
     * @return name of associated agent skill
     */
    public String getAgentSkillName() {
        return agentSkillName;
    }

    /**
     * Sets agent-related dialing options.
     * 
     * @param agentAvailability
     *            agent-related dialing options
     */
    public void setAgentAvailability(AgentAvailability agentAvailability) {
        this.agentAvailability = agentAvailability;
    }

    /**
     * Returns agent-related dialing options.
     * 
     * @return agent-related dialing options
     */
    public AgentAvailability getAgentAvailability() {
        return agentAvailability;
    }

    /**
     * Sets whether should dial when agents are available.
     * 
     * @param dialIfAgentsAvailable
     *            whether should dial when agents are available
     */
    public void setDialIfAgentsAvailable(Boolean dialIfAgentsAvailable) {
        this.dialIfAgentsAvailable = dialIfAgentsAvailable;
    }

    /**
     * Returns <code>true</code> if should dial when agents are available.
     * 
     * @return <code>true</code> if should dial when agents are available
     */
    public Boolean isDialIfAgentsAvailable() {
        return dialIfAgentsAvailable;
    }
    
    /**
     * Return default IVR script schedule.
     * @return default IVR script schedule.
     */
    public IvrScriptSchedule getDefaultIvrSchedule() {
        return defaultIvrSchedule;
    }

    /**
     * Sets default IVR schedule.
     * 
     * @param defaultIvrSchedule
     *            default IVR script schedule
     */
    public void setDefaultIvrSchedule(IvrScriptSchedule defaultIvrSchedule) {
        this.defaultIvrSchedule = defaultIvrSchedule;
    }

    /**
     * Training mode is rejected for autodial campaigns; both null and false pass.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        // A null Boolean counts as not set, so it is checked before unboxing.
        if (isTrainingMode() != null && isTrainingMode()) {
            throw new ValidationException.CustomValidatorException("Training mode can be set only for outbound campaigns");
        }
    }
    
    /**
     * Creates a Five9 domain specific WS AutodialCampaign out of this AutodialCampaign.
     * 
     * @return a new instance of AutodialCampaign.
     */
    public com.syratec.ws.admin.service.AutodialCampaign convert() {
        // Nested conversion keeps a null schedule as null.
        com.syratec.ws.admin.service.AutodialCampaign result =
            new com.syratec.ws.admin.service.AutodialCampaign(maxNumOfLines, agentSkillName, defaultIvrSchedule == null ? null : defaultIvrSchedule.convert(),
                dialIfAgentsAvailable, agentAvailability);
        // Fields from the base class are copied onto the result after it is built.
        super.convert(result);
        return result;
    }

    /**
     * A factory method to create new instance of autodial campaign from supplied Five9 domain specific WS AutodialCampaign.
     * 
     * @param autodialCamp
     *            initial value to create autodial campaign from
     * @return new instance of autodial campaigns, <code>null</code> if supplied <tt>autodialCamp</tt> was <code>null</code>
     */
    public static AutodialCampaign create(com.syratec.ws.admin.service.AutodialCampaign autodialCamp) {
        return autodialCamp == null ? null : new AutodialCampaign(autodialCamp);
    }
}
