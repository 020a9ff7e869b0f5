/*
 * Carries an outbound campaign in this API form and maps it both ways to the service
 * OutboundCampaign. create turns a service object into this type: it returns null for null input
 * and otherwise uses the private constructor, where the base class copies its part and the 17
 * fields here are copied from the matching getters. validate adds optional-field checks on top of
 * the base checks. convert does the reverse: it sets the same 17 fields on a new service object
 * and then lets the base class fill in the rest. All fields are wrapper types, so null stands for
 * "not given" and is passed through unchanged.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignDialingMode;
import com.syratec.ws.admin.service.DistributionAlgorithm;
import com.syratec.ws.admin.service.DistributionTimeFrame;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.admin.service.v4.BaseOutboundCampaign;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Because the copying constructor is private, a service object can only be turned into this type
 * through create.
 */
public final class OutboundCampaign extends BaseOutboundCampaign
{

    //Region Constructors

    private OutboundCampaign(com.syratec.ws.admin.service.OutboundCampaign other)
    {
        // The base constructor copies the inherited fields first. other must be non-null, which
        // create ensures before it calls this constructor.
        super(other);

        // Each field takes the getter's return value directly. Adding a field means updating this
        // list, the setter list in convert, and the checks in validate if needed.
        maxQueueTime = other.getMaxQueueTime();
        useTelemarketingMaxQueTimeEq1 = other.getUseTelemarketingMaxQueTimeEq1();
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
        dialingPriority = other.getDialingPriority();
        dialingRatio = other.getDialingRatio();
    }

    /**
     * Leaves every field here null, which validate accepts. Only the two action types and the
     * priority and ratio ranges are checked when those fields are set.
     */
    public OutboundCampaign()
    {

    }

    //EndRegion Constructors

    //Region Attributes

    private Timer maxQueueTime;
    private Boolean useTelemarketingMaxQueTimeEq1;
    private CampaignDialingMode dialingMode;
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
    private Integer dialingPriority;
    private Integer dialingRatio;

    //EndRegion Attributes

    //Region Getters/Setters

    public DistributionAlgorithm getDistributionAlgorithm()
    {
        return distributionAlgorithm;
    }

    public void setDistributionAlgorithm(DistributionAlgorithm distributionAlgorithm)
    {
        this.distributionAlgorithm = distributionAlgorithm;
    }

    public DistributionTimeFrame getDistributionTimeFrame()
    {
        return distributionTimeFrame;
    }

    public void setDistributionTimeFrame(DistributionTimeFrame distributionTimeFrame)
    {
        this.distributionTimeFrame = distributionTimeFrame;
    }

    public Timer getMaxQueueTime()
    {
        return maxQueueTime;
    }

    public void setMaxQueueTime(Timer maxQueueTime)
    {
        this.maxQueueTime = maxQueueTime;
    }

    public CampaignDialingMode getDialingMode()
    {
        return dialingMode;
    }

    public void setDialingMode(CampaignDialingMode dialingMode)
    {
        this.dialingMode = dialingMode;
    }

    public Double getCallsAgentRatio()
    {
        return callsAgentRatio;
    }

    public void setCallsAgentRatio(Double callsAgentRatio)
    {
        this.callsAgentRatio = callsAgentRatio;
    }

    public Boolean isMonitorDroppedCalls()
    {
        return monitorDroppedCalls;
    }

    public void setMonitorDroppedCalls(Boolean monitorDroppedCalls)
    {
        this.monitorDroppedCalls = monitorDroppedCalls;
    }

    public Float getMaxDroppedCallsPercentage()
    {
        return maxDroppedCallsPercentage;
    }

    public void setMaxDroppedCallsPercentage(Float maxDroppedCallsPercentage)
    {
        this.maxDroppedCallsPercentage = maxDroppedCallsPercentage;
    }

    public CallAnalysisMode getCallAnalysisMode()
    {
        return callAnalysisMode;
    }

    public void setCallAnalysisMode(CallAnalysisMode callAnalysisMode)
    {
        this.callAnalysisMode = callAnalysisMode;
    }

    public CampaignDialingAction getActionOnAnswerMachine()
    {
        return actionOnAnswerMachine;
    }

    public void setActionOnAnswerMachine(CampaignDialingAction actionOnAnswerMachine)
    {
        this.actionOnAnswerMachine = actionOnAnswerMachine;
    }

    public CampaignDialingAction getActionOnQueueExpiration()
    {
        return actionOnQueueExpiration;
    }

    public void setActionOnQueueExpiration(CampaignDialingAction actionOnQueueExpiration)
    {
        this.actionOnQueueExpiration = actionOnQueueExpiration;
    }

    public void setLimitPreviewTime(Boolean limitPreviewTime)
    {
        this.limitPreviewTime = limitPreviewTime;
    }

    public Boolean isLimitPreviewTime()
    {
        return limitPreviewTime;
    }

    public void setMaxPreviewTime(Timer maxPreviewTime)
    {
        this.maxPreviewTime = maxPreviewTime;
    }

    public Timer getMaxPreviewTime()
    {
        return maxPreviewTime;
    }

    public void setDialNumberOnTimeout(Boolean dialNumberOnTimeout)
    {
        this.dialNumberOnTimeout = dialNumberOnTimeout;
    }

    public Boolean isDialNumberOnTimeout()
    {
        return dialNumberOnTimeout;
    }

    public void setPreviewDialImmediately(Boolean previewDialImmediately)
    {
        this.previewDialImmediately = previewDialImmediately;
    }

    public Boolean isPreviewDialImmediately()
    {
        return previewDialImmediately;
    }

    public Integer getDialingPriority()
    {
        return dialingPriority;
    }

    public void setDialingPriority(Integer dialingPriority)
    {
        this.dialingPriority = dialingPriority;
    }

    public Integer getDialingRatio()
    {
        return dialingRatio;
    }

    public void setDialingRatio(Integer dialingRatio)
    {
        this.dialingRatio = dialingRatio;
    }

    public Boolean getUseTelemarketingMaxQueTimeEq1()
    {
        return useTelemarketingMaxQueTimeEq1;
    }

    public void setUseTelemarketingMaxQueTimeEq1(Boolean useTelemarketingMaxQueTimeEq1)
    {
        this.useTelemarketingMaxQueTimeEq1 = useTelemarketingMaxQueTimeEq1;
    }

    //EndRegion Getters/Setters

    @Override
    public void validate(ValidationFlags flags)
            throws ValidationException
    {
        // Base class checks run before the checks specific to this class.
        super.validate(flags);

        // Both dialing actions are optional, but when one is present it must carry an action type.
        // The field path in the message starts with the simple class name, for example
        // "OutboundCampaign.actionOnAnswerMachine.actionType".
        if (actionOnAnswerMachine != null)
        {
            CommonValidators.checkNotNull(actionOnAnswerMachine.getActionType(),
                         getClass().getSimpleName() + ".actionOnAnswerMachine.actionType");
        }
        if (actionOnQueueExpiration != null)
        {
            CommonValidators.checkNotNull(actionOnQueueExpiration.getActionType(),
                         getClass().getSimpleName() + ".actionOnQueueExpiration.actionType");
        }

        // Priority is optional. When set, it is passed to checkRange with bounds 1 and 99 under
        // the label ".priority" rather than the field name.
        if ( getDialingPriority() != null )
        {
            CommonValidators.checkRange(getDialingPriority(), getClass().getSimpleName() + ".priority", 1, 99);
        }

        // Ratio follows the same rule as priority: it is optional, it has bounds 1 and 99, and it
        // is reported under the label ".ratio".
        if ( getDialingRatio() != null )
        {
            CommonValidators.checkRange(getDialingRatio(), getClass().getSimpleName() + ".ratio", 1, 99);
        }
    }

    /**
     * Sets the same 17 fields that the private constructor reads, so a create-then-convert round
     * trip keeps these values.
     */
    public com.syratec.ws.admin.service.OutboundCampaign convert()
    {
        com.syratec.ws.admin.service.OutboundCampaign result = new com.syratec.ws.admin.service.OutboundCampaign();
        result.setMaxQueueTime(this.maxQueueTime);
        result.setUseTelemarketingMaxQueTimeEq1(this.useTelemarketingMaxQueTimeEq1);
        result.setDialingMode(this.dialingMode);
        result.setCallsAgentRatio(this.callsAgentRatio);
        result.setMonitorDroppedCalls(this.monitorDroppedCalls);
        result.setMaxDroppedCallsPercentage(this.maxDroppedCallsPercentage);
        result.setCallAnalysisMode(this.callAnalysisMode);
        result.setActionOnAnswerMachine(this.actionOnAnswerMachine);
        result.setActionOnQueueExpiration(this.actionOnQueueExpiration);
        result.setLimitPreviewTime(this.limitPreviewTime);
        result.setMaxPreviewTime(this.maxPreviewTime);
        result.setDialNumberOnTimeout(this.dialNumberOnTimeout);
        result.setPreviewDialImmediately(this.previewDialImmediately);
        result.setDistributionAlgorithm(this.distributionAlgorithm);
        result.setDistributionTimeFrame(this.distributionTimeFrame);
        result.setDialingPriority(this.dialingPriority);
        result.setDialingRatio(this.dialingRatio);

        // Inherited fields are written last by the base class, onto the same result.
        super.convert(result);
        return result;
    }

    /**
     * Returns null for null input, so callers can pass optional nested objects without checking
     * them first.
     */
    public static OutboundCampaign create(com.syratec.ws.admin.service.OutboundCampaign other)
    {
        return other == null ? null : new OutboundCampaign(other);
    }
}
