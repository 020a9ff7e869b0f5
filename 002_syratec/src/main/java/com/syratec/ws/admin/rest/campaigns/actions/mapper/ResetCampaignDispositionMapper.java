/*
 * Converts a REST request to reset campaign dispositions into the domain request. The time bounds
 * and user name are kept as they are, while the disposition ids and role are translated.
 */
package com.syratec.ws.admin.rest.campaigns.actions.mapper;

import com.syratec.ws.admin.rest.campaigns.actions.model.RResetCampaignDispositionRequest;
import com.syratec.ws.admin.rest.campaigns.actions.model.ResetCampaignDispositionDomainRequest;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

import java.util.stream.Collectors;

public class ResetCampaignDispositionMapper {

    private ResetCampaignDispositionMapper() {
    }

    public static ResetCampaignDispositionDomainRequest toDomain(RResetCampaignDispositionRequest restData) {
        // Each REST disposition id becomes a Long key through longKeyMapper with the DISPOSITION
        // kind, keeping list order. restData, its disposition id list and its role must be
        // non-null, since each is dereferenced here.
        return ResetCampaignDispositionDomainRequest.builder()
                                                    .after(restData.getAfter())
                                                    .before(restData.getBefore())
                                                    .dispositionIds(
                                                        restData.getDispositionIds()
                                                                .stream()
                                                                .map(s -> KeyMapper.longKeyMapper().toVccKey(s, RObjectKind.DISPOSITION))
                                                                .collect(Collectors.toList())
                                                    )
                                                    .role(restData.getRole().value())
                                                    .userName(restData.getUserName())
                                                    .build();
    }
}
