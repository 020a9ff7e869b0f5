package com.syratec.ws.admin.rest.campaignprofiles.resource;

import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

/**
 * Parent VCC Campaign Profiles crud provider.
 * <p>
 * Provides a cached campaign profile crud bound to the context of a given parent campaign profile REST id.
 */
@Singleton
public class ParentCampaignProfileVccCrudProvider {

    /**
     * Never null; enforced by the Lombok check on the constructor.
     */
    private final CampaignProfileVccEntityCrud campaignProfileVccEntityCrud;

    @Inject
    public ParentCampaignProfileVccCrudProvider(@NonNull CampaignProfileVccEntityCrud campaignProfileVccEntityCrud) {
        this.campaignProfileVccEntityCrud = campaignProfileVccEntityCrud;
    }

    /**
     * Each call builds a new cached wrapper, so the cache is scoped to the returned object and not
     * shared between calls.
     */
    public ContextualVccEntityCrud<DialProfileFullValue, Long> getForRestId(String restId) {
        final ContextualVccEntityCrud<DialProfileFullValue, Long> cached = VccCrudUtils.cached(campaignProfileVccEntityCrud);
        // Binds the CRUD to the given parent profile REST id for use by nested resources.
        return VccCrudUtils.addContext(cached, RObjectKind.CAMPAIGN_PROFILE, restId);
    }
}
