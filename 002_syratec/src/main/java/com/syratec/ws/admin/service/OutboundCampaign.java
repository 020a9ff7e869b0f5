/*
 * Adds per-campaign dialing, queue, preview and distribution settings to the shared outbound
 * campaign fields, each a nullable field read and set through its own accessor pair. No method
 * here reads a second field, validates a value or derives one. Rules that link fields, such as a
 * flag and the timer it may govern, are kept, if at all, by the code that fills or reads the
 * object.
 */
package com.syratec.ws.admin.service;

/**
 * Outbound campaign: dialing, queue, preview and distribution settings on top of the shared outbound ones.
 */
public class OutboundCampaign extends BaseOutboundCampaign {

    /**
     * Timer holds days, hours, minutes and seconds. Timer.toMilliseconds turns a null here into a
     * null result, and turns Timer(0, 1, 30, 0) into 5400000 ms.
     */
    private Timer maxQueueTime;
    /**
     * Kept as its own Boolean, separate from maxQueueTime; nothing in this class makes one depend
     * on the other.
     */
    private Boolean useTelemarketingMaxQueTimeEq1;
    private CampaignDialingMode dialingMode;
    /**
     * Double and Float wrappers admit null and carry no range check here, so a negative ratio or a
     * percentage above 100 is stored as given.
     */
    private Double callsAgentRatio;
    private Boolean monitorDroppedCalls;
    private Float maxDroppedCallsPercentage;
    private CallAnalysisMode callAnalysisMode;
    /**
     * Both actions share the CampaignDialingAction type, so calling the two setters the wrong way
     * round compiles and is not caught here.
     */
    private CampaignDialingAction actionOnAnswerMachine;
    private CampaignDialingAction actionOnQueueExpiration;
    /**
     * No code here ties this flag to maxPreviewTime: a time may be set while the flag is false or
     * null, and the reverse.
     */
    private Boolean limitPreviewTime;
    private Timer maxPreviewTime;
    private Boolean dialNumberOnTimeout;
    private Boolean previewDialImmediately;
    private DistributionAlgorithm distributionAlgorithm;
    private DistributionTimeFrame distributionTimeFrame;
    /**
     * Integer wrappers with no bounds; null stays null, and the getters return it unchanged, so
     * unboxing it to int throws NullPointerException.
     */
    private Integer dialingPriority;
    private Integer dialingRatio;

    /**
     * Every field starts null; the setters fill them one by one, in any order.
     */
    public OutboundCampaign() {
    }

    public Timer getMaxQueueTime() {
        return maxQueueTime;
    }

    public void setMaxQueueTime(Timer maxQueueTime) {
        this.maxQueueTime = maxQueueTime;
    }

    public Boolean getUseTelemarketingMaxQueTimeEq1() {
        return useTelemarketingMaxQueTimeEq1;
    }

    public void setUseTelemarketingMaxQueTimeEq1(Boolean useTelemarketingMaxQueTimeEq1) {
        this.useTelemarketingMaxQueTimeEq1 = useTelemarketingMaxQueTimeEq1;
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

    public Boolean isLimitPreviewTime() {
        return limitPreviewTime;
    }

    public void setLimitPreviewTime(Boolean limitPreviewTime) {
        this.limitPreviewTime = limitPreviewTime;
    }

    public Timer getMaxPreviewTime() {
        return maxPreviewTime;
    }

    public void setMaxPreviewTime(Timer maxPreviewTime) {
        this.maxPreviewTime = maxPreviewTime;
    }

    public Boolean isDialNumberOnTimeout() {
        return dialNumberOnTimeout;
    }

    public void setDialNumberOnTimeout(Boolean dialNumberOnTimeout) {
        this.dialNumberOnTimeout = dialNumberOnTimeout;
    }

    public Boolean isPreviewDialImmediately() {
        return previewDialImmediately;
    }

    public void setPreviewDialImmediately(Boolean previewDialImmediately) {
        this.previewDialImmediately = previewDialImmediately;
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

    public Integer getDialingPriority() {
        return dialingPriority;
    }

    public void setDialingPriority(Integer dialingPriority) {
        this.dialingPriority = dialingPriority;
    }

    public Integer getDialingRatio() {
        return dialingRatio;
    }

    public void setDialingRatio(Integer dialingRatio) {
        this.dialingRatio = dialingRatio;
    }
}
