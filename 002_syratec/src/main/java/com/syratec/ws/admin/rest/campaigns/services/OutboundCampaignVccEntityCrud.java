/*
 * Campaign CRUD limited to outbound campaigns, filtering readAll and turning reads and deletes of
 * other campaigns into not-found.
 */
package com.syratec.ws.admin.rest.campaigns.services;

import com.syratec.ws.admin.rest.campaigns.model.RCampaignType;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainValidator;

import javax.inject.Inject;

public class OutboundCampaignVccEntityCrud extends CampaignVccEntityCrud {

    private static final long serialVersionUID = -5988298592196843885L;

    @Inject
    public OutboundCampaignVccEntityCrud(CampaignDomainValidator domainValidator) {
        // OUTBOUND's domain value becomes the flag that the parent class checks in each campaign's
        // flags.
        super(RCampaignType.OUTBOUND.toDomain(), domainValidator);
    }

}
