/*
 * Holds the outbound-dialing settings shared by v4 outbound campaign types and copies them to and
 * from the service-layer BaseOutboundCampaign. The constructor reads the outbound fields after the
 * superclass constructor has run. convert writes them back, then chains through
 * convertGeneralCampaign and convertCampaign, so one call fills every level of the target's
 * hierarchy. The state dialing rule is exposed here only as a nullable Boolean.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignStateDialingRule;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public abstract class BaseOutboundCampaign extends GeneralCampaign {

	public static final int DEFAULT_ANALYZE_LEVEL = 1;

        private Boolean noOutOfNumbersAlert;
	private Boolean dnisAsAni;
	private ListDialingMode listDialingMode;
	private Timer crmRedialTimeout;
	private Integer analyzeLevel;
	private Boolean dialingByStateRules;
	private Boolean enableListDialingRatios;

	public BaseOutboundCampaign() {
	}

	public BaseOutboundCampaign(com.syratec.ws.admin.service.BaseOutboundCampaign acampaign) {
		super(acampaign);
                noOutOfNumbersAlert = acampaign.isNoOutOfNumbersAlert();
		dnisAsAni = acampaign.isDnisAsAni();
		listDialingMode = acampaign.getListDialingMode();
		crmRedialTimeout = acampaign.getCRMRedialTimeout();
		analyzeLevel = acampaign.getAnalyzeLevel();
		// Collapses the rule to three states: a null rule stays null, FOLLOW_STATE_RESTRICTIONS
		// becomes true, and any other rule becomes false.
		dialingByStateRules = acampaign.getStateDialingRule() == null? null : CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS.equals(acampaign.getStateDialingRule());
		enableListDialingRatios = acampaign.isEnableListDialingRatios();
	}

	public Boolean isDnisAsAni() {
		return dnisAsAni;
	}

	public void setDnisAsAni(Boolean dnisAsAni) {
		this.dnisAsAni = dnisAsAni;
	}

	public void setNoOutOfNumbersAlert(Boolean noOutOfNumbersAlert) {
		this.noOutOfNumbersAlert = noOutOfNumbersAlert;
	}

	public Boolean isNoOutOfNumbersAlert() {
		return noOutOfNumbersAlert;
	}

	public ListDialingMode getListDialingMode() {
		return listDialingMode;
	}

	public void setListDialingMode(ListDialingMode listDialingMode) {
		this.listDialingMode = listDialingMode;
	}

	public Timer getCRMRedialTimeout() {
		return crmRedialTimeout;
	}

	public void setCRMRedialTimeout(Timer crmRedialTimeout) {
		this.crmRedialTimeout = crmRedialTimeout;
	}

	public Integer getAnalyzeLevel() {
		return analyzeLevel;
	}

	public void setAnalyzeLevel(Integer analyzeLevel) {
		this.analyzeLevel = analyzeLevel;
	}

	public void setDialingByStateRules(Boolean dialingByStateRules) {
		this.dialingByStateRules = dialingByStateRules;
	}

	public Boolean isDialingByStateRules() {
		return dialingByStateRules;
	}

	public void setEnableListDialingRatios(Boolean enableListDialingRatios) {
		this.enableListDialingRatios = enableListDialingRatios;
	}

	public Boolean isEnableListDialingRatios() {
		return enableListDialingRatios;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		super.validate(flags);

		// A null analyze level is accepted and only a set value is range-checked. The field name
		// is built from the runtime class, for example AutodialCampaign.analyzeLevel.
		if (getAnalyzeLevel() != null) {
			CommonValidators.checkRange(getAnalyzeLevel(),
				getClass().getSimpleName() + ".analyzeLevel", ObjectValidator.MIN_ANALYZE_LEVEL, ObjectValidator.MAX_ANALYZE_LEVEL);
		}
		
	}

	/**
	 * Writes only the outbound and inherited fields. Subclass-specific fields must already be on
	 * res; AutodialCampaign.convert sets them through the constructor before calling this.
	 */
	public void convert(com.syratec.ws.admin.service.BaseOutboundCampaign res) {
                res.setNoOutOfNumbersAlert(noOutOfNumbersAlert);
                res.setDnisAsAni(dnisAsAni);
		res.setListDialingMode(listDialingMode);
		res.setCRMRedialTimeout(crmRedialTimeout);
		res.setAnalyzeLevel(analyzeLevel);
		// Reverses the constructor's mapping: true gives FOLLOW_STATE_RESTRICTIONS and false gives
		// INHERIT_DOMAIN_SETTINGS, so whatever non-FOLLOW rule the constructor read as false is
		// written back as INHERIT_DOMAIN_SETTINGS, and null stays null.
		res.setStateDialingRule(dialingByStateRules==null ? null : (dialingByStateRules? CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS : CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS));
		res.setEnableListDialingRatios(enableListDialingRatios);
		convertGeneralCampaign(res);
	}

	/**
	 * Copies the recording, wrap-up and FTP settings declared on GeneralCampaign, including the
	 * FTP password, then continues to the Campaign-level fields.
	 */
	private void convertGeneralCampaign(GeneralCampaign res){
		res.setAutoRecord(isAutoRecord());
		res.setCallWrapup(getCallWrapup());	
		res.setFtpHost(getFtpHost());
		res.setFtpPassword(getFtpPassword());
                res.setFtpUser(getFtpUser());
		res.setRecordingNameAsSid(isRecordingNameAsSid());
		res.setUseFtp(isUseFtp());
		convertCampaign(res);
	}

	/**
	 * Last step of the chain: copies the name, description, mode, profile, state, type and
	 * training-mode flag declared on Campaign.
	 */
	private void convertCampaign(Campaign res) {
		res.setDescription(getDescription());
                res.setMode(getMode());
                res.setName(getName());
                res.setProfileName(getProfileName());
                res.setState(getState());
                res.setTrainingMode(isTrainingMode());
                res.setType(getType());
	}


	
}
