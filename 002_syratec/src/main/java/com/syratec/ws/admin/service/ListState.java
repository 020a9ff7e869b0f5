/*
 * Describes a list's settings within a campaign: its name, a priority and two dialing values.
 * Validation requires the list name and range-checks dialing priority and dialing ratio only when
 * they are set. campaignName and priority are not checked here.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ListState implements Validatable {

    private String campaignName;
    private String listName;
    private Integer priority;
    private Integer dialingPriority;
    private Integer dialingRatio;

    public String getCampaignName() {
        return campaignName;
    }

    public Integer getDialingPriority() {
        return dialingPriority;
    }

    public Integer getDialingRatio() {
        return dialingRatio;
    }

    public String getListName() {
        return listName;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setDialingPriority(Integer dialingPriority) {
        this.dialingPriority = dialingPriority;
    }

    public void setDialingRatio(Integer dialingRatio) {
        this.dialingRatio = dialingRatio;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getListName(), "ListState.listName");
        // Dialing priority is bounded by 0 and 10, while the ratio below uses 1 and 10, so the two
        // lower bounds differ by one.
        if(getDialingPriority() != null){
            CommonValidators.checkRange(getDialingPriority(), "ListState.dialingPriority", 0, 10);
        }
        // Null skips the ratio check entirely, so an unset ratio is always accepted.
        if(getDialingRatio() != null){
            CommonValidators.checkRange(getDialingRatio(), "ListState.dialingRatio", 1, 10);
        }


    }

}
