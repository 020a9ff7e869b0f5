/*
 * Campaign CRUD limited to inbound campaigns, filtering readAll and turning reads and deletes of
 * other campaigns into not-found.
 */
package com.syratec.ws.admin.rest.campaigns.services;

import com.syratec.ws.admin.rest.campaigns.model.RCampaignType;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainValidator;

import javax.inject.Inject;

public class InboundCampaignVccEntityCrud extends CampaignVccEntityCrud {

    private static final long serialVersionUID = 81505288159288369L;

    @Inject
    public InboundCampaignVccEntityCrud(CampaignDomainValidator domainValidator) {
        // INBOUND's domain value becomes the flag that the parent class checks in each campaign's
        // flags.
        super(RCampaignType.INBOUND.toDomain(), domainValidator);
    }

}
