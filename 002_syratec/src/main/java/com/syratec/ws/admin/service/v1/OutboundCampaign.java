package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignDialingMode;
import com.syratec.ws.admin.service.DistributionAlgorithm;
import com.syratec.ws.admin.service.DistributionTimeFrame;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Configuration of outbound campaign.
 * 
 */
public final class OutboundCampaign extends BaseOutboundCampaign
{

  /**
   * Empty constructor
   */
  public OutboundCampaign()
  {
    super();
  }

  /**
   * Builds the v1 view from the service-level campaign; the base class copies its own fields
   * first, then each outbound setting is copied across one to one. Only create() calls this, and
   * it has already rejected a null argument.
   */
  private OutboundCampaign(com.syratec.ws.admin.service.OutboundCampaign perm)
  {
    super(perm);
    this.maxQueueTime = perm.getMaxQueueTime();
    this.dialingMode = perm.getDialingMode();
    this.callsAgentRatio = perm.getCallsAgentRatio();
    this.monitorDroppedCalls = perm.isMonitorDroppedCalls();
    this.maxDroppedCallsPercentage = perm.getMaxDroppedCallsPercentage();
    this.callAnalysisMode = perm.getCallAnalysisMode();
    this.actionOnAnswerMachine = perm.getActionOnAnswerMachine();
    this.actionOnQueueExpiration = perm.getActionOnQueueExpiration();
    this.limitPreviewTime = perm.isLimitPreviewTime();
    this.maxPreviewTime = perm.getMaxPreviewTime();
    this.dialNumberOnTimeout = perm.isDialNumberOnTimeout();
    this.previewDialImmediately = perm.isPreviewDialImmediately();
    this.distributionAlgorithm = perm.getDistributionAlgorithm();
    this.distributionTimeFrame = perm.getDistributionTimeFrame();
  }

  /**
   * Distribution settings are passed through unchanged in both directions and are not checked by
   * validate().
   */
  public DistributionAlgorithm getDistributionAlgorithm()
  {
    return distributionAlgorithm;
  }

  public void setDistributionAlgorithm(
      DistributionAlgorithm distributionAlgorithm)
  {
    this.distributionAlgorithm = distributionAlgorithm;
  }

  public DistributionTimeFrame getDistributionTimeFrame()
  {
    return distributionTimeFrame;
  }

  public void setDistributionTimeFrame(
      DistributionTimeFrame distributionTimeFrame)
  {
    this.distributionTimeFrame = distributionTimeFrame;
  }

  /**
   * Gets the value of the maxQueueTime property.
   * 
   * @return possible object is {@link Timer }
   * 
   */
  public Timer getMaxQueueTime()
  {
    return maxQueueTime;
  }

  /**
   * Sets the value of the maxQueueTime property.
   * 
   * @param value
   *          allowed object is {@link Timer }
   * 
   */
  public void setMaxQueueTime(Timer value)
  {
    this.maxQueueTime = value;
  }

  /**
   * Gets the value of the dialingMode property.
   * 
   * @return possible object is {@link CampaignDialingMode }
   * 
   */
  public CampaignDialingMode getDialingMode()
  {
    return dialingMode;
  }

  /**
   * Sets the value of the dialingMode property.
   * 
   * @param value
   *          allowed object is {@link CampaignDialingMode }
   * 
   */
  public void setDialingMode(CampaignDialingMode value)
  {
    this.dialingMode = value;
  }

  /**
   * Gets the value of the callsAgentRatio property.
   * 
   * @return possible object is {@link Double }
   * 
   */
  public Double getCallsAgentRatio()
  {
    return callsAgentRatio;
  }

  /**
   * Sets the value of the callsAgentRatio property.
   * 
   * @param value
   *          allowed object is {@link Double }
   * 
   */
  public void setCallsAgentRatio(Double value)
  {
    this.callsAgentRatio = value;
  }

  /**
   * Gets the value of the monitorDroppedCalls property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public Boolean isMonitorDroppedCalls()
  {
    return monitorDroppedCalls;
  }

  /**
   * Sets the value of the monitorDroppedCalls property.
   * 
   * @param value
   *          allowed object is {@link Boolean }
   * 
   */
  public void setMonitorDroppedCalls(Boolean value)
  {
    this.monitorDroppedCalls = value;
  }

  /**
   * Gets the value of the maxDroppedCallsPercentage property.
   * 
   * @return possible object is {@link Float }
   * 
   */
  public Float getMaxDroppedCallsPercentage()
  {
    return maxDroppedCallsPercentage;
  }

  /**
   * Sets the value of the maxDroppedCallsPercentage property.
   * 
   * @param value
   *          allowed object is {@link Float }
   * 
   */
  public void setMaxDroppedCallsPercentage(Float value)
  {
    this.maxDroppedCallsPercentage = value;
  }

  /**
   * Gets the value of the callAnalysisMode property.
   * 
   * @return possible object is {@link CallAnalysisMode }
   * 
   */
  public CallAnalysisMode getCallAnalysisMode()
  {
    return callAnalysisMode;
  }

  /**
   * Sets the value of the callAnalysisMode property.
   * 
   * @param value
   *          allowed object is {@link CallAnalysisMode }
   * 
   */
  public void setCallAnalysisMode(CallAnalysisMode value)
  {
    this.callAnalysisMode = value;
  }

  /**
   * Gets the value of the actionOnAnswerMachine property.
   * 
   * @return possible object is {@link CampaignDialingAction }
   * 
   */
  public CampaignDialingAction getActionOnAnswerMachine()
  {
    return actionOnAnswerMachine;
  }

  /**
   * Sets the value of the actionOnAnswerMachine property.
   * 
   * @param value
   *          allowed object is {@link CampaignDialingAction }
   * 
   */
  public void setActionOnAnswerMachine(CampaignDialingAction value)
  {
    this.actionOnAnswerMachine = value;
  }

  /**
   * Gets the value of the actionOnQueueExpiration property.
   * 
   * @return possible object is {@link CampaignDialingAction }
   * 
   */
  public CampaignDialingAction getActionOnQueueExpiration()
  {
    return actionOnQueueExpiration;
  }

  /**
   * Sets the value of the actionOnQueueExpiration property.
   * 
   * @param value
   *          allowed object is {@link CampaignDialingAction }
   * 
   */
  public void setActionOnQueueExpiration(CampaignDialingAction value)
  {
    this.actionOnQueueExpiration = value;
  }

  /**
   * Sets the value of the limitPreviewTime property.
   * 
   * @param value
   *          allowed object is {@link Boolean }
   * 
   */
  public void setLimitPreviewTime(Boolean value)
  {
    this.limitPreviewTime = value;
  }

  /**
   * Gets the value of the limitPreviewTime property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public Boolean isLimitPreviewTime()
  {
    return limitPreviewTime;
  }

  /**
   * Sets the value of the maxPreviewTime property.
   * 
   * @param value
   *          allowed object is {@link Timer }
   * 
   */
  public void setMaxPreviewTime(Timer value)
  {
    this.maxPreviewTime = value;
  }

  /**
   * Gets the value of the maxPreviewTime property.
   * 
   * @return possible object is {@link Timer }
   * 
   */
  public Timer getMaxPreviewTime()
  {
    return maxPreviewTime;
  }

  /**
   * Sets the value of the dialNumberOnTimeout property.
   * 
   * @param value
   *          allowed object is {@link Boolean }
   * 
   */
  public void setDialNumberOnTimeout(Boolean value)
  {
    this.dialNumberOnTimeout = value;
  }

  /**
   * Gets the value of the dialNumberOnTimeout property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public Boolean isDialNumberOnTimeout()
  {
    return dialNumberOnTimeout;
  }

  /**
   * Sets the value of the previewDialImmediately property.
   * 
   * @param value
   *          allowed object is {@link Boolean }
   * 
   */
  public void setPreviewDialImmediately(Boolean value)
  {
    this.previewDialImmediately = value;
  }

  /**
   * Gets the value of the previewDialImmediately property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public Boolean isPreviewDialImmediately()
  {
    return previewDialImmediately;
  }

  /**
   * Validates the fields.
   * 
   * @param validationFlags
   *          validation options
   * @throws ValidationException
   *           if validation fails
   */
  public void validate(ValidationFlags validationFlags) throws ValidationException
  {
    super.validate(validationFlags);
    if (actionOnAnswerMachine != null)
    {
      // The field path in the message is built from the runtime simple name, which for this final
      // class is always "OutboundCampaign".
      CommonValidators.checkNotNull(actionOnAnswerMachine.getActionType(), this.getClass().getSimpleName() + ".actionOnAnswerMachine.actionType");
    }
    if (actionOnQueueExpiration != null)
    {
      CommonValidators.checkNotNull(actionOnQueueExpiration.getActionType(), this.getClass()
              .getSimpleName() + ".actionOnQueueExpiration.actionType");
    }
  }

  /**
   * Builds a new service-level campaign. The Timer, action and enum values are passed by
   * reference, so the result shares those objects with this instance.
   */
  public com.syratec.ws.admin.service.OutboundCampaign convert()
  {
    com.syratec.ws.admin.service.OutboundCampaign outCamp = new com.syratec.ws.admin.service.OutboundCampaign();
    outCamp.setMaxQueueTime(maxQueueTime);
    outCamp.setDialingMode(dialingMode);
    outCamp.setCallsAgentRatio(callsAgentRatio);
    outCamp.setMonitorDroppedCalls(monitorDroppedCalls);
    outCamp.setMaxDroppedCallsPercentage(maxDroppedCallsPercentage);
    outCamp.setCallAnalysisMode(callAnalysisMode);
    outCamp.setActionOnAnswerMachine(actionOnAnswerMachine);
    outCamp.setActionOnQueueExpiration(actionOnQueueExpiration);
    outCamp.setLimitPreviewTime(limitPreviewTime);
    outCamp.setMaxPreviewTime(maxPreviewTime);
    outCamp.setDialNumberOnTimeout(dialNumberOnTimeout);
    outCamp.setPreviewDialImmediately(previewDialImmediately);
    outCamp.setDistributionAlgorithm(distributionAlgorithm);
    outCamp.setDistributionTimeFrame(distributionTimeFrame);
    // The outbound fields are set first and the base fields are written last by the base class, so
    // any field both write to ends up with the base value.
    super.convert(outCamp);
    return outCamp;
  }
  
  /**
   * Returns null for a null input, so callers can map optional campaigns without their own null
   * check.
   */
  public static OutboundCampaign create(com.syratec.ws.admin.service.OutboundCampaign campaign)
  {
    return campaign == null?null:new OutboundCampaign(campaign);
  }

  private Timer maxQueueTime;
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
}
