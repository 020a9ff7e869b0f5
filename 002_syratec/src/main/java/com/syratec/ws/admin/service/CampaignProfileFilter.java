/*
 * Holds a campaign profile's CRM filter: how criteria are grouped, the criteria themselves and the
 * fields to order by. validate performs no checks, so every instance passes, even one with all
 * fields null.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class CampaignProfileFilter implements Validatable
{
    /**
     * Package-private, so other classes in this package can read and write these fields directly,
     * without the setters.
     */
    CrmCriteriaGrouping grouping;
    Collection<CampaignFilterCriterion> crmCriteria;
    Collection<OrderByField> orderByFields;

    public CampaignProfileFilter()
    {
    }

    public CrmCriteriaGrouping getGrouping()
    {
        return grouping;
    }

    public void setGrouping(CrmCriteriaGrouping grouping)
    {
        this.grouping = grouping;
    }

    public Collection<CampaignFilterCriterion> getCrmCriteria()
    {
        return crmCriteria;
    }

    public void setCrmCriteria(Collection<CampaignFilterCriterion> crmCriteria)
    {
        this.crmCriteria = crmCriteria;
    }

    public Collection<OrderByField> getOrderByFields()
    {
        return orderByFields;
    }

    public void setOrderByFields(Collection<OrderByField> orderByFields)
    {
        this.orderByFields = orderByFields;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
    }

}
