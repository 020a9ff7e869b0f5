/*
 * Creates the generic CampaignActions resource once for each injector. It wraps
 * CampaignActionsService, the VccLocker and the CRUD dependencies in a new
 * CampaignActionsRestService.
 */
package com.syratec.ws.admin.rest.campaigns.actions.resource;

import com.syratec.ws.admin.rest.campaigns.actions.services.CampaignActionsRestService;
import com.syratec.ws.admin.rest.campaigns.actions.services.CampaignActionsService;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLocker;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CampaignActionsResourceProvider {

    private final CampaignActions resource;

    @Inject
    @VisibleForTesting
    CampaignActionsResourceProvider(CampaignActionsService service, VccLocker vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // This is the same rest service class that the autodial and outbound providers build; only
        // the action service passed in is different.
        CampaignActionsRestService campaignRest = new CampaignActionsRestService(service, vccLockDecorator, autoWiredEntityCrudDeps);
        resource = new CampaignActions(campaignRest);
    }

    /**
     * Returns the one instance built in the constructor.
     */
    public CampaignActions getResource() {
        return resource;
    }
}
