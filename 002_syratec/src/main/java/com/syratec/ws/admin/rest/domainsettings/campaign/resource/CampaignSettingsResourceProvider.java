/*
 * Builds the singleton campaign-settings REST resource once, at injection time. It chains the VCC
 * data CRUD, a configuration-based lock, a patch merger and a per-request view mapper into a
 * RestDataCrud, then passes that to a new CampaignSettingsResource. Callers get the resource
 * through getResource; nothing is rebuilt later, so every request goes through this one chain.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.resource;

import com.syratec.ws.admin.rest.domainsettings.campaign.domain.ExtCampaignSettings;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.domainsettings.campaign.domain.CampaignSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.campaign.model.CampaignSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.campaign.model.RCampaignSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;

@Singleton
public class CampaignSettingsResourceProvider {
    /**
     * Its string form names the entity type both for the CRUD builder and for the VccContext
     * created on each mapper call, which keeps the two consistent.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CAMPAIGN_SETTINGS;

    @Getter
    private final CampaignSettingsResource resource;

    @Inject
    CampaignSettingsResourceProvider(
            CampaignSettingsVccDataCrud vccDataCrud,
            CampaignSettingsMapperDepsProvider mapperDepsProvider,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        // The CRUD must be built first because it is the resource's only constructor argument.
        RestDataCrud<RCampaignSettings> restDataCrud = getRestCrud(
                vccDataCrud, mapperDepsProvider, vccLockDecorator, autoWiredDataCrudDeps);

        this.resource = new CampaignSettingsResource(restDataCrud);
    }

    private static RestDataCrud<RCampaignSettings> getRestCrud(
            CampaignSettingsVccDataCrud vccDataCrud,
            CampaignSettingsMapperDepsProvider mapperDepsProvider,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
        // Taken once here and captured by the mapper lambda below, so every mapping call uses the
        // same factory.
        VccContextFactory vccContextFactory = autoWiredDeps.getVccContextFactory();
        return RestToVccDataCrud
                .<RCampaignSettings, ExtCampaignSettings>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger(CampaignSettingsMapper::mergeForPatch)
                .<CCExtendedAdminSession, UriService>withItemViewMapper((adminSession, uriService) -> {
                    ModelMapper mapper = CampaignSettingsMapper.toRest(
                            mapperDepsProvider.getMapperDeps(
                                    adminSession,
                                    uriService,
                                    vccContextFactory.createForType(OBJECT_TYPE.toString())));
                    return mapper;
                })
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }
}
