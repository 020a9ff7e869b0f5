/*
 * Holds the outbound-dialing settings shared by v1 campaign types, on top of the general campaign
 * fields it inherits. The copy constructor reads a service-layer campaign into v1 form.
 * convert(result) writes the same values back into a service object that the subclass creates,
 * then cascades through the general and base campaign setters. The one field that changes shape is
 * the state dialing rule, which v1 holds as a nullable Boolean.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignStateDialingRule;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public abstract class BaseOutboundCampaign extends GeneralCampaign
{
	
	public static final int DEFAULT_ANALYZE_LEVEL = 1;

	private Boolean noOutOfNumbersAlert;
	private Boolean dnisAsAni;
	private ListDialingMode listDialingMode;
	/**
	 * Both the constructor and convert() store the same Timer instance without copying it, so a
	 * change to that Timer is seen on both sides.
	 */
	private Timer crmRedialTimeout;
	private Integer analyzeLevel;
	private Boolean dialingByStateRules;
	private Boolean enableListDialingRatios;
	
	public BaseOutboundCampaign()
	{
	}
	
	public BaseOutboundCampaign(com.syratec.ws.admin.service.BaseOutboundCampaign other)
	{
		super( other );
		noOutOfNumbersAlert = other.isNoOutOfNumbersAlert();
		dnisAsAni = other.isDnisAsAni();
		// The null check keeps an unset dialing mode unset instead of passing null to
		// ListDialingMode.convert.
		listDialingMode = other.getListDialingMode() == null ? null : ListDialingMode.convert( other.getListDialingMode() );
		crmRedialTimeout = other.getCRMRedialTimeout();
		analyzeLevel = other.getAnalyzeLevel();
		// FOLLOW_STATE_RESTRICTIONS maps to true, every other non-null rule maps to false, and
		// null stays null.
		dialingByStateRules = other.getStateDialingRule() == null
				? null
				: Boolean.valueOf( other.getStateDialingRule() == CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS );
		enableListDialingRatios = other.isEnableListDialingRatios();
	}
	
	/**
	 * Gets the value of the dnisAsAni property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isDnisAsAni()
	{
		return dnisAsAni;
	}

	/**
	 * Sets the value of the dnisAsAni property.
	 * 
	 * @param dnisAsAni allowed object is {@link Boolean }
	 * 
	 */
	public void setDnisAsAni( Boolean dnisAsAni )
	{
		this.dnisAsAni = dnisAsAni;
	}

	/**
	 * Sets the value of the noOutOfNumbersAlert property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setNoOutOfNumbersAlert( Boolean value )
	{
		this.noOutOfNumbersAlert = value;
	}

	/**
	 * Gets the value of the noOutOfNumbersAlert property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isNoOutOfNumbersAlert()
	{
		return noOutOfNumbersAlert;
	}
	
	public ListDialingMode getListDialingMode()
	{
		return listDialingMode;
	}

	public void setListDialingMode( ListDialingMode listDialingMode )
	{
		this.listDialingMode = listDialingMode;
	}
	
	public Timer getCRMRedialTimeout()
	{
		return crmRedialTimeout;
	}
	
	public void setCRMRedialTimeout( Timer crmRedialTimeout )
	{
		this.crmRedialTimeout = crmRedialTimeout;
	}
	
	public Integer getAnalyzeLevel()
	{
		return analyzeLevel;
	}
	
	public void setAnalyzeLevel( Integer analyzeLevel )
	{
		this.analyzeLevel = analyzeLevel;
	}
	

	public void setDialingByStateRules( Boolean dialingByStateRules )
	{
		this.dialingByStateRules = dialingByStateRules;
	}
	
	public Boolean isDialingByStateRules()
	{
		return dialingByStateRules;
	}
	
	public void setEnableListDialingRatios( Boolean enableListDialingRatios )
	{
		this.enableListDialingRatios = enableListDialingRatios;
	}
	
	public Boolean isEnableListDialingRatios()
	{
		return enableListDialingRatios;
	}

	@Override
	public void validate( ValidationFlags flags ) throws ValidationException
	{
		super.validate( flags );
		// The analyze level is optional. When it is set, it must lie within ObjectValidator's
		// bounds, and an error names the field by the runtime class, for example
		// "AutodialCampaign.analyzeLevel".
		if (getAnalyzeLevel() != null)
		{
			CommonValidators.checkRange( getAnalyzeLevel(), getClass().getSimpleName() + ".analyzeLevel", ObjectValidator.MIN_ANALYZE_LEVEL, ObjectValidator.MAX_ANALYZE_LEVEL );
		}
	}

	public void convert(com.syratec.ws.admin.service.BaseOutboundCampaign result)
	{
		result.setNoOutOfNumbersAlert( noOutOfNumbersAlert );
		result.setDnisAsAni( dnisAsAni );
		result.setListDialingMode( listDialingMode == null ? null : listDialingMode.convert() );
		result.setCRMRedialTimeout( crmRedialTimeout );
		result.setAnalyzeLevel( analyzeLevel );
		// The reverse mapping turns false into INHERIT_DOMAIN_SETTINGS. As a result, any rule read
		// in as false is written back as INHERIT_DOMAIN_SETTINGS.
		result.setStateDialingRule( dialingByStateRules == null
				? null
				: dialingByStateRules.booleanValue() ? CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS
						: CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS );
		result.setEnableListDialingRatios( enableListDialingRatios );
		convertGeneralCampaign( result );
	}
	
	/**
	 * Copies the inherited general-campaign fields through their getters, then hands the same
	 * object to convertCampaign for the base campaign fields.
	 */
	private void convertGeneralCampaign(GeneralCampaign result)
	{
		result.setAutoRecord( isAutoRecord() );
		result.setCallWrapup( getCallWrapup() );
		result.setFtpHost( getFtpHost() );
		result.setFtpPassword( getFtpPassword() );
		result.setFtpUser( getFtpUser() );
		result.setRecordingNameAsSid( isRecordingNameAsSid() );
		result.setUseFtp( isUseFtp() );
		convertCampaign( result );
	}
	
	private void convertCampaign(Campaign result)
	{
		result.setDescription( getDescription() );
		result.setMode( getMode() );
		result.setName( getName() );
		result.setProfileName( getProfileName() );
		result.setState( getState() );
		result.setTrainingMode( isTrainingMode() );
		result.setType( getType() );
	}
}
