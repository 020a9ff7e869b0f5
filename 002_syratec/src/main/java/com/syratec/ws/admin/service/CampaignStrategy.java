/*
 * Defines one campaign strategy: a name, a start offset in minutes, an enabled switch, a filter of
 * conditions and a schedule of redial periods. validate checks its own fields first and then
 * delegates to the filter and to each period.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class CampaignStrategy implements Validatable
{
    private String name;
    private String description;
    private long startAfterTimeMins;

    /**
     * New strategies start enabled; validate does not look at this flag.
     */
    private boolean enabled = true;

    /**
     * Both the schedule and the filter start non-null, so only a setter can make them null.
     */
    private List<CampaignStrategyPeriod> schedule = new ArrayList<CampaignStrategyPeriod>();
    private CampaignStrategyFilter filter = new CampaignStrategyFilter();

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

    public long getStartAfterTimeMins()
    {
        return startAfterTimeMins;
    }

    public void setStartAfterTimeMins(long startAfterTimeMins)
    {
        this.startAfterTimeMins = startAfterTimeMins;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public List<CampaignStrategyPeriod> getSchedule()
    {
        return schedule;
    }

    public void setSchedule(List<CampaignStrategyPeriod> schedule)
    {
        this.schedule = schedule;
    }

    public CampaignStrategyFilter getFilter()
    {
        return filter;
    }

    public void setFilter(CampaignStrategyFilter filter)
    {
        this.filter = filter;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        CommonValidators.checkNotEmpty(name, "CampaignStrategy.name");
        // A value such as 1440 or -1 falls outside the allowed span and fails.
        CommonValidators.checkRange(startAfterTimeMins, "CampaignStrategy.startAfterTimeMins", 0L, 1439L);
        // These null checks come before the delegated calls below, so filter.validate and the loop
        // never run on a null filter or schedule.
        CommonValidators.checkNotNull(filter, "CampaignStrategy.filter");
        CommonValidators.checkNotNull(schedule, "CampaignStrategy.schedule");

        filter.validate(flags);
        for (CampaignStrategyPeriod item : schedule)
        {
            item.validate(flags);
        }

    }

}
