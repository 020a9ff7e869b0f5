/*
 * Wires the general campaign resource. The constructor builds a read-and-delete RestEntityCrud for
 * RCampaign over PDCampaignValue with Long keys and wraps it in the one Campaigns instance that
 * getResource returns. Create, update and patch are all switched off in the builder, and both read
 * paths map through CampaignMapper.toView.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.ws.admin.rest.campaigns.mapper.CampaignMapper;
import com.syratec.ws.admin.rest.campaigns.model.RCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignEntityListing;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CampaignResourceProvider {

    /**
     * Unlike the autodial and inbound providers, this provider locks by the kind's own domain type
     * rather than its parent's.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CAMPAIGN;

    private final Campaigns resource;

    @Inject
    @VisibleForTesting
    CampaignResourceProvider(CampaignVccEntityCrud vccEntityCrud,
                             VccLockDecorator vccLockDecorator,
                             RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        RestEntityCrud<RCampaign> campaignRestCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        // The resource is created here rather than by the container, so this provider's
        // getResource is its only source.
        this.resource = new Campaigns(campaignRestCrud);
    }

    private static RestEntityCrud<RCampaign> getRestCrud(CampaignVccEntityCrud vccEntityCrud,
                                                         VccLockDecorator vccLockDecorator,
                                                         RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The method references are cast to ModelMapper, so the builder receives a mapper directly
        // instead of the session and URI service factory that the autodial and inbound providers
        // pass. Both read paths use the same view.
        return RestToVccEntityCrud.<RCampaign, PDCampaignValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                .noCreateSupport()
                .withReadItemMapper((ModelMapper<RCampaign, PDCampaignValue>) CampaignMapper::toView)
                .withReadCollectionItemMapper((ModelMapper<RCampaign, PDCampaignValue>) CampaignMapper::toView)
                .noUpdateSupport()
                .noPatchSupport()
                .withEntityListingWrapper(RCampaignEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    public Campaigns getResource() {
        return resource;
    }
}
