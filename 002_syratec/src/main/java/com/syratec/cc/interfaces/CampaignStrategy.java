package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Value object of the contact-centre server: campaign strategy.
 */
public class CampaignStrategy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private long startAfterTime;
    private List<CampaignStrategyPeriod> schedule = new ArrayList<>();
    private CampaignStrategyFilter filter;
    private boolean enabled;

    public CampaignStrategy() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getStartAfterTime() {
        return startAfterTime;
    }

    public List<CampaignStrategyPeriod> getSchedule() {
        return schedule;
    }

    public CampaignStrategyFilter getFilter() {
        return filter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartAfterTime(long startAfterTime) {
        this.startAfterTime = startAfterTime;
    }

    public void setSchedule(List<CampaignStrategyPeriod> schedule) {
        this.schedule = schedule;
    }

    public void setFilter(CampaignStrategyFilter filter) {
        this.filter = filter;
    }

    public static CampaignStrategy create(CampaignStrategy value) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
