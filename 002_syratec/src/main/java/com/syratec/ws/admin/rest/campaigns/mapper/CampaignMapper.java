/*
 * Converts a domain PDCampaignValue into the generic RCampaign summary view by copying identity,
 * text, type, state and system-message fields one to one.
 */
package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.ws.admin.rest.campaigns.model.RCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignState;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class CampaignMapper {

    public static RCampaign toView(PDCampaignValue domainValue) {
        // A null domain value maps to a null view instead of an empty RCampaign.
        if (domainValue == null) {
            return null;
        }

        RCampaign restCampaign = RCampaign.builder().build();

        // Without this guard a null id would go through String.valueOf(Object) and become the
        // literal text "null" instead of staying unset.
        if (domainValue.getId() != null) {
            restCampaign.setId(String.valueOf(domainValue.getId()));
        }

        restCampaign.setName(domainValue.getName());
        restCampaign.setDescription(domainValue.getDescription());
        // The campaign type is not stored as its own field; it is derived from the domain flags
        // value.
        restCampaign.setType(RCampaignType.fromDomainFlags(domainValue.getFlags()));
        restCampaign.setState(RMapperUtils.getFromDomainValue(domainValue.getState(), RCampaignState.class));
        restCampaign.setSysMsgTime(domainValue.getSysMsgTime());
        restCampaign.setSysMsg(domainValue.getSysMsg());
        restCampaign.setStateSinceTime(domainValue.getStateSinceTime());

        return restCampaign;
    }
}
