/*
 * Describes a campaign profile: its name, description, caller number, call limits and an optional
 * dialing schedule. validate checks, in this order, the name, the length of a non-null
 * description, the nested schedule and a non-null dialing timeout.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CampaignProfileInfo
    implements Validatable
{
    private String name;
    private String description;
    /**
     * The field name is in capitals, so the setter assigns it without "this.", since its parameter
     * aNI does not shadow it.
     */
    private String ANI;

    private Integer initialCallPriority;
    private Integer maxCharges;
    private Integer DialingTimeout;
    private Integer numberOfAttempts;
    private CampaignDialingSchedule dialingSchedule;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getANI()
    {
        return ANI;
    }

    public void setANI(String aNI)
    {
        ANI = aNI;
    }

    public Integer getInitialCallPriority()
    {
        return initialCallPriority;
    }

    public void setInitialCallPriority(Integer initialCallPriority)
    {
        this.initialCallPriority = initialCallPriority;
    }

    public Integer getMaxCharges()
    {
        return maxCharges;
    }

    public void setMaxCharges(Integer maxCharges)
    {
        this.maxCharges = maxCharges;
    }

    public Integer getDialingTimeout()
    {
        return DialingTimeout;
    }

    public void setDialingTimeout(Integer dialingTimeout)
    {
        DialingTimeout = dialingTimeout;
    }

    public Integer getNumberOfAttempts()
    {
        return numberOfAttempts;
    }

    public void setNumberOfAttempts(Integer numberOfAttempts)
    {
        this.numberOfAttempts = numberOfAttempts;
    }

    public CampaignDialingSchedule getDialingSchedule()
    {
        return dialingSchedule;
    }

    public void setDialingSchedule(CampaignDialingSchedule dialingSchedule)
    {
        this.dialingSchedule = dialingSchedule;
    }

    @Override
    public void validate(ValidationFlags flags)
        throws ValidationException
    {
        CommonValidators.checkNameString(this.getName(), "CampaignProfileInfo.name", flags);
        // A null description is allowed; a given one is held to a maximum length of 250.
        if (this.getDescription() != null)
        {
            CommonValidators.checkMaxLength(this.getDescription(), "CampaignProfile.description",
                250);
        }
        // The schedule validates itself, which in turn checks each of its per-number windows. A
        // null schedule is skipped.
        if (this.getDialingSchedule() != null)
        {
            this.getDialingSchedule().validate(flags);
        }
        if (this.getDialingTimeout() != null)
        {
            // Only a non-null timeout is range-checked. For example, 5 falls below the lower bound
            // of 10 and fails, while 30 passes.
            CommonValidators.checkRange(this.getDialingTimeout(), "CampaignProfileInfo.dialingTimeout", 10, 2147483);
        }
    }
}
