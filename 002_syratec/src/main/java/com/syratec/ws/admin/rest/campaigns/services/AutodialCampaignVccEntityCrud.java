/*
 * Campaign CRUD limited to autodial campaigns: readAll skips other campaigns, and read and delete
 * report them as not found.
 */
package com.syratec.ws.admin.rest.campaigns.services;

import com.syratec.ws.admin.rest.campaigns.model.RCampaignType;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainValidator;

import javax.inject.Inject;

public class AutodialCampaignVccEntityCrud extends CampaignVccEntityCrud {

    private static final long serialVersionUID = 1107753239353984014L;

    @Inject
    public AutodialCampaignVccEntityCrud(CampaignDomainValidator domainValidator) {
        // The domain value of AUTODIAL becomes the flag that the parent class tests against each
        // campaign's flags.
        super(RCampaignType.AUTODIAL.toDomain(), domainValidator);
    }
}
