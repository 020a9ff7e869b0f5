package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.AgentAvailability;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * The v1 view of an autodial campaign. It adds line, skill, IVR schedule and agent-availability
 * settings to the common outbound fields.
 */
public final class AutodialCampaign extends BaseOutboundCampaign
{
	private Integer maxNumOfLines;
	private String agentSkillName;
	private IvrScriptSchedule defaultIvrSchedule;
	private Boolean dialIfAgentsAvailable;
	private AgentAvailability agentAvailability;

	public AutodialCampaign()
	{
	}

	/**
	 * Private so that callers go through create(), which maps a null source to null.
	 */
	private AutodialCampaign(com.syratec.ws.admin.service.AutodialCampaign autodialCampaign)
	{
		super( autodialCampaign );
		maxNumOfLines = autodialCampaign.getMaxNumOfLines();
		agentSkillName = autodialCampaign.getAgentSkillName();
		agentAvailability = autodialCampaign.getAgentAvailability();
		// The IVR schedule is wrapped into the v1 type only when the source has one; otherwise it
		// stays null.
		defaultIvrSchedule =
			autodialCampaign.getDefaultIvrSchedule() == null ? null : new IvrScriptSchedule(
					autodialCampaign.getDefaultIvrSchedule() );
		dialIfAgentsAvailable = autodialCampaign.isDialIfAgentsAvailable();
	}

	/**
	 * Sets the value of the maxNumOfLines property.
	 * 
	 * @param value allowed object is {@link Integer }
	 * 
	 */
	public void setMaxNumOfLines( Integer value )
	{
		this.maxNumOfLines = value;
	}

	/**
	 * Gets the value of the maxNumOfLines property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getMaxNumOfLines()
	{
		return maxNumOfLines;
	}

	/**
	 * Sets the value of the agentSkillName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAgentSkillName( String value )
	{
		this.agentSkillName = value;
	}

	/**
	 * Gets the value of the agentSkillName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAgentSkillName()
	{
		return agentSkillName;
	}

	/**
	 * Sets the value of the agentAvailability.
	 * 
	 */
	public void setAgentAvailability( AgentAvailability value )
	{
		this.agentAvailability = value;
	}

	/**
	 * Gets the value of the agentAvailability.
	 * 
	 */
	public AgentAvailability getAgentAvailability()
	{
		return agentAvailability;
	}

	/**
	 * Sets the value of the dialIfAgentsAvailable.
	 * 
	 */
	public void setDialIfAgentsAvailable( Boolean value )
	{
		this.dialIfAgentsAvailable = value;
	}

	/**
	 * Gets the value of the dialIfAgentsAvailable.
	 * 
	 */
	public Boolean isDialIfAgentsAvailable()
	{
		return dialIfAgentsAvailable;
	}

	public IvrScriptSchedule getDefaultIvrSchedule()
	{
		return defaultIvrSchedule;
	}

	public void setDefaultIvrSchedule( IvrScriptSchedule defaultIvrSchedule )
	{
		this.defaultIvrSchedule = defaultIvrSchedule;
	}

	@Override
	public void validate( ValidationFlags flags ) throws ValidationException
	{
		// Inherited checks, including the analyzeLevel range, run before the training-mode rule.
		super.validate( flags );
		// A null training mode counts as off, and the check avoids unboxing null.
		if ( isTrainingMode() != null && isTrainingMode() )
		{
			throw new ValidationException.CustomValidatorException( "Training mode can be set only for outbound campaigns" );
		}
	}

	public com.syratec.ws.admin.service.AutodialCampaign convert()
	{
		// super.convert runs after construction and fills in the outbound, general and base
		// campaign fields.
		com.syratec.ws.admin.service.AutodialCampaign result = new com.syratec.ws.admin.service.AutodialCampaign(
				maxNumOfLines, agentSkillName, defaultIvrSchedule == null ? null : defaultIvrSchedule.convert(),
				dialIfAgentsAvailable, agentAvailability );
		super.convert( result );
		return result;
	}

	/**
	 * Returns null for a null source instead of throwing.
	 */
	public static AutodialCampaign create(com.syratec.ws.admin.service.AutodialCampaign other)
	{
		return other == null ? null : new AutodialCampaign(other);
	}
}
