/*
 * Holds the conditions of a strategy filter and how they are combined, with All as the default
 * grouping. validate requires a non-null condition list and then validates each condition. The
 * grouping type and the customGrouping text are never checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class CampaignStrategyFilter implements Validatable
{
    private CrmCriteriaGroupingType conditionGroupingType = CrmCriteriaGroupingType.All;

    /**
     * Has no default and no validation, so it may be null or any text.
     */
    private String customGrouping;

    /**
     * Starts empty, so a default filter with no conditions passes validation.
     */
    private List<CampaignFilterCriterion> conditions = new ArrayList<CampaignFilterCriterion>();

    public CrmCriteriaGroupingType getConditionGroupingType()
    {
        return conditionGroupingType;
    }

    public void setConditionGroupingType(CrmCriteriaGroupingType conditionGroupingType)
    {
        this.conditionGroupingType = conditionGroupingType;
    }

    public String getCustomGrouping()
    {
        return customGrouping;
    }

    public void setCustomGrouping(String customGrouping)
    {
        this.customGrouping = customGrouping;
    }

    public List<CampaignFilterCriterion> getConditions()
    {
        return conditions;
    }

    public void setConditions(List<CampaignFilterCriterion> conditions)
    {
        this.conditions = conditions;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        CommonValidators.checkNotNull(conditions, "CampaignStrategyFilter.conditions");
        for (CampaignFilterCriterion cond : conditions)
        {
            cond.validate(flags);
        }
    }

}
