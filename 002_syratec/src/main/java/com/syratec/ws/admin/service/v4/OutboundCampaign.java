/*
 * Holds the dialing settings of an outbound campaign in the v4 shape on top of
 * BaseOutboundCampaign, and translates them to and from the service-level OutboundCampaign.
 * create, through the private constructor, copies the fourteen fields from the service type after
 * the base constructor has run. convert fills a fresh service object with the same fourteen fields
 * and then calls super.convert(result) to add the base-class fields. validate runs the base checks
 * first, then requires an action type on each dialing action that is present. Values go to the
 * setters as they are, without copying here.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignDialingMode;
import com.syratec.ws.admin.service.DistributionAlgorithm;
import com.syratec.ws.admin.service.DistributionTimeFrame;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public final class OutboundCampaign extends BaseOutboundCampaign {

	/**
	 * The same Timer object is passed in both conversions, and a null value stays null.
	 */
	private Timer maxQueueTime;

	private CampaignDialingMode dialingMode;

	private Double callsAgentRatio;

	/**
	 * monitorDroppedCalls and maxDroppedCallsPercentage are carried as separate boxed values, and
	 * nothing in this class ties the percentage to the flag.
	 */
	private Boolean monitorDroppedCalls;
	private Float maxDroppedCallsPercentage;

	private CallAnalysisMode callAnalysisMode;

	/**
	 * Both actions are optional. When one is set, validate requires its action type to be
	 * non-null.
	 */
	private CampaignDialingAction actionOnAnswerMachine;
	private CampaignDialingAction actionOnQueueExpiration;

	/**
	 * The preview settings are kept independent here: maxPreviewTime is copied even when
	 * limitPreviewTime is false or null.
	 */
	private Boolean limitPreviewTime;
	private Timer maxPreviewTime;
	private Boolean dialNumberOnTimeout;

	/**
	 * Boxed flag copied both ways with the preview settings, so null and false stay distinct.
	 */
	private Boolean previewDialImmediately;

	private DistributionAlgorithm distributionAlgorithm;
	private DistributionTimeFrame distributionTimeFrame;

	public OutboundCampaign() {
	}

	/**
	 * Private, so create is the way in from the service type. super(other) fills the base fields
	 * before the fourteen fields below are read from other.
	 */
	private OutboundCampaign(com.syratec.ws.admin.service.OutboundCampaign other) {
		super(other);

		maxQueueTime = other.getMaxQueueTime();

		dialingMode = other.getDialingMode();
		callsAgentRatio = other.getCallsAgentRatio();

		monitorDroppedCalls = other.isMonitorDroppedCalls();
		maxDroppedCallsPercentage = other.getMaxDroppedCallsPercentage();

		callAnalysisMode = other.getCallAnalysisMode();

		actionOnAnswerMachine = other.getActionOnAnswerMachine();
		actionOnQueueExpiration = other.getActionOnQueueExpiration();

		limitPreviewTime = other.isLimitPreviewTime();
		maxPreviewTime = other.getMaxPreviewTime();
		dialNumberOnTimeout = other.isDialNumberOnTimeout();

		previewDialImmediately = other.isPreviewDialImmediately();

		distributionAlgorithm = other.getDistributionAlgorithm();
		distributionTimeFrame = other.getDistributionTimeFrame();
	}
	public DistributionAlgorithm getDistributionAlgorithm() {
		return distributionAlgorithm;
	}

	public void setDistributionAlgorithm(DistributionAlgorithm distributionAlgorithm) {
		this.distributionAlgorithm = distributionAlgorithm;
	}

	public DistributionTimeFrame getDistributionTimeFrame() {
		return distributionTimeFrame;
	}

	public void setDistributionTimeFrame(DistributionTimeFrame distributionTimeFrame) {
		this.distributionTimeFrame = distributionTimeFrame;
	}


	public Timer getMaxQueueTime() {
		return maxQueueTime;
	}

	public void setMaxQueueTime(Timer maxQueueTime) {
		this.maxQueueTime = maxQueueTime;
	}

	public CampaignDialingMode getDialingMode() {
		return dialingMode;
	}

	public void setDialingMode(CampaignDialingMode dialingMode) {
		this.dialingMode = dialingMode;
	}

	public Double getCallsAgentRatio() {
		return callsAgentRatio;
	}

	public void setCallsAgentRatio(Double callsAgentRatio) {
		this.callsAgentRatio = callsAgentRatio;
	}

	public Boolean isMonitorDroppedCalls() {
		return monitorDroppedCalls;
	}

	public void setMonitorDroppedCalls(Boolean monitorDroppedCalls) {
		this.monitorDroppedCalls = monitorDroppedCalls;
	}

	public Float getMaxDroppedCallsPercentage() {
		return maxDroppedCallsPercentage;
	}

	public void setMaxDroppedCallsPercentage(Float maxDroppedCallsPercentage) {
		this.maxDroppedCallsPercentage = maxDroppedCallsPercentage;
	}

	public CallAnalysisMode getCallAnalysisMode() {
		return callAnalysisMode;
	}

	public void setCallAnalysisMode(CallAnalysisMode callAnalysisMode) {
		this.callAnalysisMode = callAnalysisMode;
	}

	public CampaignDialingAction getActionOnAnswerMachine() {
		return actionOnAnswerMachine;
	}

	public void setActionOnAnswerMachine(CampaignDialingAction actionOnAnswerMachine) {
		this.actionOnAnswerMachine = actionOnAnswerMachine;
	}

	public CampaignDialingAction getActionOnQueueExpiration() {
		return actionOnQueueExpiration;
	}

	public void setActionOnQueueExpiration(CampaignDialingAction actionOnQueueExpiration) {
		this.actionOnQueueExpiration = actionOnQueueExpiration;
	}

	public void setLimitPreviewTime(Boolean limitPreviewTime) {
		this.limitPreviewTime = limitPreviewTime;
	}

	public Boolean isLimitPreviewTime() {
		return limitPreviewTime;
	}

	public void setMaxPreviewTime(Timer maxPreviewTime) {
		this.maxPreviewTime = maxPreviewTime;
	}

	public Timer getMaxPreviewTime() {
		return maxPreviewTime;
	}

	public void setDialNumberOnTimeout(Boolean dialNumberOnTimeout) {
		this.dialNumberOnTimeout = dialNumberOnTimeout;
	}

	public Boolean isDialNumberOnTimeout() {
		return dialNumberOnTimeout;
	}

	public void setPreviewDialImmediately(Boolean previewDialImmediately) {
		this.previewDialImmediately = previewDialImmediately;
	}

	public Boolean isPreviewDialImmediately() {
		return previewDialImmediately;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		super.validate(flags);

		// The label comes from getClass().getSimpleName(), and since the class is final it always
		// reads OutboundCampaign.actionOnAnswerMachine.actionType.
		if (actionOnAnswerMachine != null) {
			CommonValidators.checkNotNull(actionOnAnswerMachine.getActionType(), getClass().getSimpleName() + ".actionOnAnswerMachine.actionType");
		}
		if (actionOnQueueExpiration != null) {
			CommonValidators.checkNotNull(actionOnQueueExpiration.getActionType(), getClass().getSimpleName() + ".actionOnQueueExpiration.actionType");
		}
	}

	public com.syratec.ws.admin.service.OutboundCampaign convert() {
		com.syratec.ws.admin.service.OutboundCampaign result = new com.syratec.ws.admin.service.OutboundCampaign();

		result.setMaxQueueTime(maxQueueTime);

		result.setDialingMode(dialingMode);
		result.setCallsAgentRatio(callsAgentRatio);

		result.setMonitorDroppedCalls(monitorDroppedCalls);
		result.setMaxDroppedCallsPercentage(maxDroppedCallsPercentage);

		result.setCallAnalysisMode(callAnalysisMode);

		result.setActionOnAnswerMachine(actionOnAnswerMachine);
		result.setActionOnQueueExpiration(actionOnQueueExpiration);

		result.setLimitPreviewTime(limitPreviewTime);
		result.setMaxPreviewTime(maxPreviewTime);
		result.setDialNumberOnTimeout(dialNumberOnTimeout);

		result.setPreviewDialImmediately(previewDialImmediately);

		result.setDistributionAlgorithm(distributionAlgorithm);
		result.setDistributionTimeFrame(distributionTimeFrame);

		// super.convert writes the BaseOutboundCampaign fields into this same result object.
		// Without this call, the base settings would keep whatever the no-argument service
		// constructor gave them.
		super.convert(result);
		return result;
	}

	public static OutboundCampaign create(com.syratec.ws.admin.service.OutboundCampaign other) {
		// Null input yields null; otherwise the private constructor copies every field.
		return other == null ? null : new OutboundCampaign(other);
	}

}
