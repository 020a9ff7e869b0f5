/*
 * Gives one redial period of a strategy, made of a starting day and a redial delay in minutes.
 * validate checks both against fixed ranges.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CampaignStrategyPeriod implements Validatable
{
    /**
     * Defaults to 0, below the minimum of 1, so a period whose day is never set fails validation.
     */
    private long startFromDay;
    private long redialAfterMins;

    public long getStartFromDay()
    {
        return startFromDay;
    }

    public void setStartFromDay(long startFromDay)
    {
        this.startFromDay = startFromDay;
    }

    public long getRedialAfterMins()
    {
        return redialAfterMins;
    }

    public void setRedialAfterMins(long redialAfterMins)
    {
        this.redialAfterMins = redialAfterMins;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        CommonValidators.checkRange(startFromDay, "CampaignStrategyPeriod.startFromDay", 1L, 365L);
        CommonValidators.checkRange(redialAfterMins, "CampaignStrategyPeriod.redialAfterMins", 0L, 10080L); // 7 days
    }

}
