/*
 * Wraps a collection of campaign strategies. validate checks that the collection exists and then
 * validates each strategy in turn.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class CampaignStrategies implements Validatable
{
    /**
     * Starts as an empty list, so a fresh instance validates. A null passed to the setter is
     * rejected by validate before the loop could dereference it.
     */
    private Collection<CampaignStrategy> strategies = new ArrayList<CampaignStrategy>();

    public Collection<CampaignStrategy> getStrategies()
    {
        return strategies;
    }

    public void setStrategies(Collection<CampaignStrategy> strategies)
    {
        this.strategies = strategies;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        CommonValidators.checkNotNull(strategies, "CampaignStrategies.strategies");
        for (CampaignStrategy cs : strategies)
        {
            cs.validate(flags);
        }

    }

}
