/*
 * Holds one strategy for XML binding and Java serialization, and JAXB reads and writes its fields
 * directly rather than through the accessors. create builds a copy for editing in which the period
 * list and each period are new, so changes to the copy's schedule do not reach the source. The
 * filter is the same instance in both. equals and hashCode use all six fields.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A strategy of a campaign list: which records to dial (filter), starting how long after the
 * campaign starts, in which periods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CampaignStrategy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private boolean enabled;
    /** In ms after the campaign start. */
    private long startAfterTime;
    /**
     * Never null through the accessors: it starts empty, and setSchedule replaces null with an
     * empty list. getSchedule returns the live list, so adding to it edits this strategy.
     */
    private List<CampaignStrategyPeriod> schedule = new ArrayList<>();
    private CampaignStrategyFilter filter;

    public CampaignStrategy() {
    }

    /** A copy of value with its own copies of the periods; the filter is shared. */
    public static CampaignStrategy create(CampaignStrategy value) {
        CampaignStrategy copy = new CampaignStrategy();
        copy.name = value.name;
        copy.description = value.description;
        copy.enabled = value.enabled;
        copy.startAfterTime = value.startAfterTime;
        for (CampaignStrategyPeriod period : value.schedule) {
            copy.schedule.add(new CampaignStrategyPeriod(period));
        }
        copy.filter = value.filter;
        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getStartAfterTime() {
        return startAfterTime;
    }

    public void setStartAfterTime(long startAfterTime) {
        this.startAfterTime = startAfterTime;
    }

    public List<CampaignStrategyPeriod> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<CampaignStrategyPeriod> schedule) {
        this.schedule = schedule == null ? new ArrayList<CampaignStrategyPeriod>() : schedule;
    }

    public CampaignStrategyFilter getFilter() {
        return filter;
    }

    public void setFilter(CampaignStrategyFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CampaignStrategy)) {
            return false;
        }
        CampaignStrategy that = (CampaignStrategy) o;
        // List equality depends on order, so the same periods in a different order make two
        // strategies unequal.
        return enabled == that.enabled && startAfterTime == that.startAfterTime && Objects.equals(name, that.name)
                && Objects.equals(description, that.description) && Objects.equals(schedule, that.schedule)
                && Objects.equals(filter, that.filter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, description, enabled, startAfterTime, schedule, filter);
    }
}
