/*
 * Wires the inbound campaign REST resource in the same way as the autodial provider. The injected
 * constructor builds a RestEntityCrud for RInboundCampaign over PDCampaignValue with Long keys and
 * wraps it in a single InboundCampaigns instance, which getResource returns. Create, read, list
 * and update all go through InboundCampaignMapper with the disposition mapper dependencies, and
 * patch is disabled. The VCC CRUD is locked by the domain type of the inbound kind's parent.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapperDepsProvider;
import com.syratec.ws.admin.rest.campaigns.mapper.InboundCampaignMapper;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaignEntityListing;
import com.syratec.ws.admin.rest.campaigns.services.InboundCampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InboundCampaignResourceProvider {

    /**
     * Drives both the entity type string and the lock domain type passed to the builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.INBOUND_CAMPAIGN;

    /**
     * Created once per provider; because the provider is a singleton, getResource hands out the
     * same instance each time.
     */
    private final InboundCampaigns resource;

    @Inject
    @VisibleForTesting
    InboundCampaignResourceProvider(InboundCampaignVccEntityCrud vccEntityCrud,
                                     VccLockDecorator vccLockDecorator,
                                     RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
                                     DispositionMapperDepsProvider mapperDepsProvider) {
        // The CRUD must be built first, because it is the only constructor argument of
        // InboundCampaigns.
        RestEntityCrud<RInboundCampaign> campaignRestCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps, mapperDepsProvider);
        this.resource = new InboundCampaigns(campaignRestCrud);
    }

    private static RestEntityCrud<RInboundCampaign> getRestCrud(InboundCampaignVccEntityCrud vccEntityCrud,
                                                                VccLockDecorator vccLockDecorator,
                                                                RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
                                                                DispositionMapperDepsProvider dispositionMapperDeps) {
        // The third type argument, Long, pairs with longKeyMapper below. The default-item factory
        // keeps a reference to vccEntityCrud and reads the admin session and VCC context from deps
        // on each call. Both read mappers are cast to SerializableBiFunction intersected with
        // Serializable, which makes each lambda serializable under Java's rules; the two build
        // identical views.
        return RestToVccEntityCrud.<RInboundCampaign, PDCampaignValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainTypeOfParent()))
                .withTransactDefaultDomainItemFactory((restItem, deps) -> InboundCampaignMapper.prepareDefaultItem(restItem, deps.getAdminSession(), vccEntityCrud, deps.getVccContext()))
                .withCreateMerger(adminSession -> InboundCampaignMapper.mapToDomainForCreate(adminSession, dispositionMapperDeps))
                .withReadItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RInboundCampaign, PDCampaignValue>> & Serializable)
                        (adminSession, uriService) -> InboundCampaignMapper.toView(adminSession, uriService, dispositionMapperDeps))
                .withReadCollectionItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RInboundCampaign, PDCampaignValue>> & Serializable)
                        (adminSession, uriService) -> InboundCampaignMapper.toView(adminSession, uriService, dispositionMapperDeps))
                .withUpdateMerger(adminSession -> InboundCampaignMapper.mergeToDomainForUpdate(adminSession, dispositionMapperDeps))
                .noPatchSupport()
                .withEntityListingWrapper(RInboundCampaignEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Returns the instance built at construction; no new CRUD is created per call.
     */
    public InboundCampaigns getResource() {
        return resource;
    }
}
