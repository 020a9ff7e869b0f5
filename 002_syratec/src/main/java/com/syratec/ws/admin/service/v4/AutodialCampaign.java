/*
 * Wraps an autodial campaign for this service version, adding line count, skill, IVR schedule and
 * agent-availability settings to the fields of BaseOutboundCampaign. Instances are built from the
 * service-layer campaign through create and turned back with convert. convert fills the subclass
 * fields through the target's constructor and then lets the base class copy the shared ones.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.AgentAvailability;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public final class AutodialCampaign extends BaseOutboundCampaign {

	private Integer maxNumOfLines;
	private String agentSkillName;
	private IvrScriptSchedule defaultIvrSchedule;
	private Boolean dialIfAgentsAvailable;
	private AgentAvailability agentAvailability;

	public AutodialCampaign() {
	}

	/**
	 * Private so callers go through create, which handles a null source. The IVR schedule is
	 * wrapped only when present, so a null stays null.
	 */
	private AutodialCampaign(com.syratec.ws.admin.service.AutodialCampaign acampaign) {
		super(acampaign);
		maxNumOfLines = acampaign.getMaxNumOfLines();
		agentSkillName = acampaign.getAgentSkillName();
		agentAvailability = acampaign.getAgentAvailability();
		defaultIvrSchedule = acampaign.getDefaultIvrSchedule() == null ? null : new IvrScriptSchedule(acampaign.getDefaultIvrSchedule());
		dialIfAgentsAvailable = acampaign.isDialIfAgentsAvailable();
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
                // isTrainingMode returns a Boolean, so it is tested for null before unboxing; only
                // an explicit true fails, while null or false pass after the base checks.
                if (isTrainingMode() != null && isTrainingMode()) {
                    throw new ValidationException.CustomValidatorException("Training mode can be set only for outbound campaigns");
                }
        }

	public com.syratec.ws.admin.service.AutodialCampaign convert(){
		com.syratec.ws.admin.service.AutodialCampaign res = new com.syratec.ws.admin.service.AutodialCampaign(maxNumOfLines, agentSkillName, 
				defaultIvrSchedule==null ? null : defaultIvrSchedule.convert(), dialIfAgentsAvailable, agentAvailability);
		// Delegates to BaseOutboundCampaign.convert to copy the outbound, general and
		// campaign-level fields onto the new object.
		convert(res);
		return res;
	}
	
	/**
	 * Returns null for a null source instead of failing inside the constructor.
	 */
	public static AutodialCampaign create(com.syratec.ws.admin.service.AutodialCampaign acampaign){
		return acampaign == null ? null : new AutodialCampaign(acampaign);
	}
}
