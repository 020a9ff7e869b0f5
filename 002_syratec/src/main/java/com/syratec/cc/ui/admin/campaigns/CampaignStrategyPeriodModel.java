/*
 * Holds one schedule period under edit. oldValue is the period passed in, or null when adding, and
 * newValue is a separate CampaignStrategyPeriod that the dialog's spinners modify. The conversion
 * between days and milliseconds happens in the dialog, so this class stores raw milliseconds.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategyPeriod;

public class CampaignStrategyPeriodModel {

    private final CampaignStrategyPeriod oldValue;
    private CampaignStrategyPeriod newValue;

    public CampaignStrategyPeriodModel(CampaignStrategyPeriod value) {
        this.oldValue = value;
        this.newValue = new CampaignStrategyPeriod();

        if (oldValue != null) {
             newValue.setStarTime(value.getStartTime());
             newValue.setTimeout(value.getTimeout());
        } else {
            // A new period starts at 600000 ms with a timeout of 0.
            newValue.setStarTime( 10L * 60 * 1000);
            newValue.setTimeout(0L);
        }
    }

    public CampaignStrategyPeriod getValue() {
        return newValue;
    }

    public CampaignStrategyPeriod getOldValue() {
        return oldValue;
    }

    public boolean isNewValue() {
        return oldValue == null;
    }

    public boolean isChanged() {
        // For a new period oldValue is null, and by the equals contract equals(null) is false, so
        // it always counts as changed.
        return !newValue.equals(oldValue);
    }

    public long getStartFromDay() {
        return newValue.getStartTime();
    }

    public long getRedialEvery() {
        return newValue.getTimeout();
    }

    public void setStartFromDay(long value) {
        newValue.setStarTime(value);
    }

    public void setRedialEvery(long value) {
        newValue.setTimeout(value);
    }
}
