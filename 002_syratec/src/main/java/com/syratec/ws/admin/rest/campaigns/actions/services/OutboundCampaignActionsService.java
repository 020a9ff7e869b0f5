/*
 * Binds the shared campaign action logic to the outbound campaign store, so inherited operations
 * that read the campaign first do so through OutboundCampaignVccEntityCrud.
 */
package com.syratec.ws.admin.rest.campaigns.actions.services;

import com.syratec.ws.admin.rest.campaigns.services.OutboundCampaignVccEntityCrud;

import javax.inject.Inject;

public class OutboundCampaignActionsService extends CampaignActionsService {

    private static final long serialVersionUID = -2826514716215093272L;

    @Inject
    public OutboundCampaignActionsService(OutboundCampaignVccEntityCrud crud) {
        super(crud);
    }
}
