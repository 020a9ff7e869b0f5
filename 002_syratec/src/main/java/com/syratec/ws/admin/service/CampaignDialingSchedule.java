/*
 * Groups the dialing options of a campaign profile: an ASAP timeout with its period and sort
 * order, the numbers to include, per-number time windows and the order in which numbers are tried.
 * Validation looks only at the per-number windows and hands each one to
 * CampaignNumberSchedule.validate. The ASAP settings, included numbers and dialing order pass
 * through unchecked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class CampaignDialingSchedule
    implements Validatable
{
    private Integer dialASAPTimeout;
    private TimePeriod dialASAPTimeoutPeriod;
    private DialSortOrder dialASAPSortOrder;
    /**
     * Holds number identifiers, not schedules, and validate never reads it, so null is accepted.
     */
    private Collection<CampaignNumberSchedule.CampaignDialNumber> includeNumbers;

    private Collection<CampaignNumberSchedule> dialingSchedules;
    private CampaignDialingOrder dialingOrder;

    public Collection<CampaignNumberSchedule.CampaignDialNumber> getIncludeNumbers()
    {
        return includeNumbers;
    }

    public void setIncludeNumbers(Collection<CampaignNumberSchedule.CampaignDialNumber> includeNumbers)
    {
        this.includeNumbers = includeNumbers;
    }

    public Collection<CampaignNumberSchedule> getDialingSchedules()
    {
        return dialingSchedules;
    }

    public void setDialingSchedules(Collection<CampaignNumberSchedule> dialingSchedules)
    {
        this.dialingSchedules = dialingSchedules;
    }

    public CampaignDialingOrder getDialingOrder()
    {
        return dialingOrder;
    }

    public void setDialingOrder(CampaignDialingOrder dialingOrder)
    {
        this.dialingOrder = dialingOrder;
    }

    public Integer getDialASAPTimeout()
    {
        return dialASAPTimeout;
    }

    public void setDialASAPTimeout(Integer dialASAPTimeout)
    {
        this.dialASAPTimeout = dialASAPTimeout;
    }

    public TimePeriod getDialASAPTimeoutPeriod()
    {
        return dialASAPTimeoutPeriod;
    }

    public void setDialASAPTimeoutPeriod(TimePeriod dialASAPTimeoutPeriod)
    {
        this.dialASAPTimeoutPeriod = dialASAPTimeoutPeriod;
    }

    public DialSortOrder getDialASAPSortOrder()
    {
        return dialASAPSortOrder;
    }

    public void setDialASAPSortOrder(DialSortOrder dialASAPSortOrder)
    {
        this.dialASAPSortOrder = dialASAPSortOrder;
    }

    @Override
    public void validate(ValidationFlags flags)
        throws ValidationException
    {
        // A null collection of schedules passes. Elements are validated in iteration order, and
        // the first exception ends the loop: with [valid, missing number, valid], the third is
        // never checked.
        if (this.getDialingSchedules() != null)
        {
            for (CampaignNumberSchedule cns : this.getDialingSchedules())
            {
                cns.validate(flags);
            }
        }
    }
}
