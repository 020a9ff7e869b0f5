/*
 * Builds the AutodialCampaignActions resource once for each injector. The injected constructor
 * wraps the autodial action service, the VccLocker and the entity CRUD dependencies in a
 * CampaignActionsRestService, then hands that service to the resource.
 */
package com.syratec.ws.admin.rest.campaigns.actions.resource;

import com.syratec.ws.admin.rest.campaigns.actions.services.AutodialCampaignActionService;
import com.syratec.ws.admin.rest.campaigns.actions.services.CampaignActionsRestService;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLocker;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutodialCampaignActionsProvider {
    
    private final AutodialCampaignActions resource;

    @Inject
    @VisibleForTesting
    AutodialCampaignActionsProvider(AutodialCampaignActionService service, VccLocker vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The rest service is created here rather than injected, so this provider holds its own
        // instance tied to the autodial service.
        CampaignActionsRestService campaignRest = new CampaignActionsRestService(service, vccLockDecorator, autoWiredEntityCrudDeps);
        resource = new AutodialCampaignActions(campaignRest);
    }

    /**
     * Returns the same resource on every call, so all requests share it.
     */
    public AutodialCampaignActions getResource() {
        return resource;
    }
    

}
