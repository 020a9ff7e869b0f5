/*
 * Builds the OutboundCampaignActions resource once for each injector. The injected constructor
 * wraps the outbound action service, the VccLocker and the entity CRUD dependencies in a new
 * CampaignActionsRestService, then passes it to the resource.
 */
package com.syratec.ws.admin.rest.campaigns.actions.resource;

import com.syratec.ws.admin.rest.campaigns.actions.services.CampaignActionsRestService;
import com.syratec.ws.admin.rest.campaigns.actions.services.OutboundCampaignActionsService;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLocker;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OutboundCampaignActionsProvider {
    
    private final OutboundCampaignActions resource;

    @Inject
    @VisibleForTesting
    OutboundCampaignActionsProvider(OutboundCampaignActionsService service, VccLocker vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The rest service is built here, not injected, so its behaviour for these endpoints comes
        // from the outbound action service passed in.
        CampaignActionsRestService campaignRest = new CampaignActionsRestService(service, vccLockDecorator, autoWiredEntityCrudDeps);
        resource = new OutboundCampaignActions(campaignRest);
    }

    /**
     * Returns the single resource made in the constructor, so every caller gets the same instance.
     */
    public OutboundCampaignActions getResource() {
        return resource;
    }
    

}
