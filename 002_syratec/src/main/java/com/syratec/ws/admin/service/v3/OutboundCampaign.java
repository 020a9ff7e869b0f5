/*
 * Carries an outbound campaign's dialing settings in the v3 shape and moves them to and from the
 * service-level OutboundCampaign of the same name. create wraps a service instance through the
 * private constructor, which lets the base class copy its share first and then copies the dialing
 * fields. convert goes the other way: it fills a new service object and hands it to the base class
 * to complete. validate runs the base checks and then requires an action type on each dialing
 * action that is set. No step here copies the values themselves, so Timer and action objects move
 * across as references.
 */
package com.syratec.ws.admin.service.v3;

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

    private Timer maxQueueTime;
    private CampaignDialingMode dialingMode;
    /**
     * Boxed like the other settings here, so any of them can be null; the constructor and convert
     * pass nulls through unchanged, and validate does not require them.
     */
    private Double callsAgentRatio;
    private Boolean monitorDroppedCalls;
    private Float maxDroppedCallsPercentage;
    private CallAnalysisMode callAnalysisMode;
    private CampaignDialingAction actionOnAnswerMachine;
    private CampaignDialingAction actionOnQueueExpiration;
    private Boolean limitPreviewTime;
    private Timer maxPreviewTime;
    private Boolean dialNumberOnTimeout;
    private Boolean previewDialImmediately;
    private DistributionAlgorithm distributionAlgorithm;
    private DistributionTimeFrame distributionTimeFrame;

    /**
     * Leaves every field null so an instance can be filled through the setters before validate or
     * convert is called.
     */
    public OutboundCampaign() {

    }

    /**
     * Reached only through create, which has already rejected a null source. super(inst) must run
     * first as Java requires, so the base-class fields are in place before the dialing fields are
     * read. Each field then takes whatever the source getter returns, with no copying done here.
     */
    private OutboundCampaign(com.syratec.ws.admin.service.OutboundCampaign inst) {
        super(inst);

        maxQueueTime = inst.getMaxQueueTime();
        dialingMode = inst.getDialingMode();
        callsAgentRatio = inst.getCallsAgentRatio();
        monitorDroppedCalls = inst.isMonitorDroppedCalls();
        maxDroppedCallsPercentage = inst.getMaxDroppedCallsPercentage();
        callAnalysisMode = inst.getCallAnalysisMode();
        actionOnAnswerMachine = inst.getActionOnAnswerMachine();
        actionOnQueueExpiration = inst.getActionOnQueueExpiration();
        limitPreviewTime = inst.isLimitPreviewTime();
        maxPreviewTime = inst.getMaxPreviewTime();
        dialNumberOnTimeout = inst.isDialNumberOnTimeout();
        previewDialImmediately = inst.isPreviewDialImmediately();
        distributionAlgorithm = inst.getDistributionAlgorithm();
        distributionTimeFrame = inst.getDistributionTimeFrame();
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

    /**
     * Returns the boxed value, which may be null; a caller that unboxes it into a boolean would
     * throw NullPointerException, and the same holds for the other Boolean accessors.
     */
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

    /**
     * Base-class checks run first, so their failures are reported before these. Each dialing
     * action is optional, but one that is present must carry an action type. The field path in the
     * message is built from the runtime simple name, which for this final class is always
     * OutboundCampaign, giving for example OutboundCampaign.actionOnQueueExpiration.actionType.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);

        if (actionOnAnswerMachine != null) {
            CommonValidators.checkNotNull(actionOnAnswerMachine.getActionType(), this.getClass().getSimpleName()
                    + ".actionOnAnswerMachine.actionType");
        }
        if (actionOnQueueExpiration != null) {
            CommonValidators.checkNotNull(actionOnQueueExpiration.getActionType(), this.getClass().getSimpleName()
                    + ".actionOnQueueExpiration.actionType");
        }
    }

    /**
     * Builds a fresh service object, copies the fourteen dialing fields onto it, then lets
     * super.convert add the base-class fields to that same object. Because super.convert runs
     * last, any property it also sets would replace the value copied here.
     */
    public com.syratec.ws.admin.service.OutboundCampaign convert() {
        com.syratec.ws.admin.service.OutboundCampaign inst = new com.syratec.ws.admin.service.OutboundCampaign();

        inst.setMaxQueueTime(maxQueueTime);
        inst.setDialingMode(dialingMode);
        inst.setCallsAgentRatio(callsAgentRatio);
        inst.setMonitorDroppedCalls(monitorDroppedCalls);
        inst.setMaxDroppedCallsPercentage(maxDroppedCallsPercentage);
        inst.setCallAnalysisMode(callAnalysisMode);
        inst.setActionOnAnswerMachine(actionOnAnswerMachine);
        inst.setActionOnQueueExpiration(actionOnQueueExpiration);
        inst.setLimitPreviewTime(limitPreviewTime);
        inst.setMaxPreviewTime(maxPreviewTime);
        inst.setDialNumberOnTimeout(dialNumberOnTimeout);
        inst.setPreviewDialImmediately(previewDialImmediately);
        inst.setDistributionAlgorithm(distributionAlgorithm);
        inst.setDistributionTimeFrame(distributionTimeFrame);

        super.convert(inst);

        return inst;

    }

    /**
     * Maps a null service object to null instead of failing, so optional values can be converted
     * without a separate check at each call site.
     */
    public static OutboundCampaign create(com.syratec.ws.admin.service.OutboundCampaign inst) {
        return (inst == null) ? null : new OutboundCampaign(inst);
    }

}
