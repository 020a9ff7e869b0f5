/*
 * Carries a campaign's call wrap-up settings: a disposition name, a timeout, a reason code and two
 * Boolean switches. validate checks only the timeout range.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CampaignCallWrapup
    implements Validatable
{
    private String dispostionName;
    private Timer timeout;
    private String reasonCodeName;
    /**
     * Boxed, so it can be null, and isAgentNotReady returns that null as is.
     */
    private Boolean agentNotReady;
    private Boolean enabled;

    public void setAgentNotReady(Boolean agentNotReady)
    {
        this.agentNotReady = agentNotReady;
    }

    public Boolean isAgentNotReady()
    {
        return agentNotReady;
    }

    public String getDispostionName()
    {
        return dispostionName;
    }

    public void setDispostionName(String dispostionName)
    {
        this.dispostionName = dispostionName;
    }

    public Timer getTimeout()
    {
        return timeout;
    }

    public void setTimeout(Timer timeout)
    {
        this.timeout = timeout;
    }

    public String getReasonCodeName()
    {
        return reasonCodeName;
    }

    public void setReasonCodeName(String reasonCodeName)
    {
        this.reasonCodeName = reasonCodeName;
    }

    public Boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public void validate(ValidationFlags flags)
        throws ValidationException
    {
        // A missing timeout is accepted without any check.
        if (this.getTimeout() != null)
        {
            long timeout = Timer.toMilliseconds(this.getTimeout());
            // The upper bound is 3600000 * 10 - 1000 = 35,999,000 ms, which is 9:59:59, and the
            // product fits in an int. A timeout of exactly 0 ms passes, as does 35,999,000 ms,
            // while 36,000,000 ms (10:00:00) or any negative value is rejected.
            if ((timeout < 0) || (timeout > (3600000 * 10) - 1000))
            {
                throw new ValidationException.CustomValidatorException(
                    "Call wrap-up timeout is in invalid range (should be > 0 and <= 9:59:59)");
            }
        }

    }

}
