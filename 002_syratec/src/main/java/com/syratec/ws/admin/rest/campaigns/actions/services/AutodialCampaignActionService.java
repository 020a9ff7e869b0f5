/*
 * Binds the shared campaign action logic to the autodial campaign store, so inherited operations
 * that read the campaign first do so through AutodialCampaignVccEntityCrud.
 */
package com.syratec.ws.admin.rest.campaigns.actions.services;

import com.syratec.ws.admin.rest.campaigns.services.AutodialCampaignVccEntityCrud;

import javax.inject.Inject;

public class AutodialCampaignActionService extends CampaignActionsService {

    private static final long serialVersionUID = 3680322164621690546L;

    @Inject
    public AutodialCampaignActionService(AutodialCampaignVccEntityCrud crud) {
        super(crud);
    }
}
