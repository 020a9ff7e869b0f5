/*
 * Combines per-request inputs with the injected campaign CRUD service to build the MapperDeps that
 * CampaignSettingsMapper needs to produce the REST view. The provider holds only the CRUD service,
 * so callers pass the session, URI service and context on every call.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.domainsettings.campaign.model.CampaignSettingsMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

@AllArgsConstructor(onConstructor = @__(@Inject))
@Builder
public class CampaignSettingsMapperDepsProvider implements Serializable {
    private static final long serialVersionUID = -3896089474707746705L;

    /**
     * Serves as the campaign-name-by-id lookup for the mapper; Lombok rejects null for it at
     * construction.
     */
    private final @NonNull CampaignVccEntityCrud campaignVccEntityCrud;

    public CampaignSettingsMapper.MapperDeps getMapperDeps(
            CCExtendedAdminSession adminSession, UriService uriService, VccContext vccContext) {
        return CampaignSettingsMapper.MapperDeps.builder()
                .adminSession(adminSession)
                .uriService(uriService)
                .campaignNameByIdFunc(campaignVccEntityCrud)
                .vccContext(vccContext)
                .build();
    }
}
