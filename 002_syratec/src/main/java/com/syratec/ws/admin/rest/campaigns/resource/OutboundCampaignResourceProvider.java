/*
 * Builds the JAX-RS resource for outbound campaigns by assembling a REST-to-VCC CRUD pipeline and
 * handing it to OutboundCampaigns. The constructor receives the injected VCC campaign CRUD, the
 * lock decorator, the shared CRUD dependencies and the disposition mapper dependencies. It turns
 * them into a RestEntityCrud for ROutboundCampaign through getRestCrud and keeps the resulting
 * resource for getResource. Each mapper configured in the builder delegates to
 * OutboundCampaignMapper, so conversion between REST and PDCampaignValue objects happens there.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapperDepsProvider;
import com.syratec.ws.admin.rest.campaigns.mapper.OutboundCampaignMapper;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaignEntityListing;
import com.syratec.ws.admin.rest.campaigns.services.OutboundCampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OutboundCampaignResourceProvider {

    /**
     * Entity kind used both for the entity type name given to the builder and, through its parent
     * domain type, for the lock passed along with the VCC CRUD.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.OUTBOUND_CAMPAIGN;
    /**
     * Created once in the constructor and returned unchanged by getResource.
     */
    private final OutboundCampaigns resource;

    /**
     * Package-private and visible for tests, so a test can pass its own collaborators instead of
     * relying on injection.
     */
    @VisibleForTesting
    @Inject
    OutboundCampaignResourceProvider(
            OutboundCampaignVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
            DispositionMapperDepsProvider mapperDepsProvider
            ) {
        final RestEntityCrud<ROutboundCampaign> campaignRestCrud =
            getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps, mapperDepsProvider);
        this.resource = new OutboundCampaigns(campaignRestCrud);
    }

    private static RestEntityCrud<ROutboundCampaign> getRestCrud(
            OutboundCampaignVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
            DispositionMapperDepsProvider dispositionMapperDeps)
    {
        // The type arguments fix the REST model, the VCC domain value and a Long key, and the
        // longKeyMapper below must agree with that key type. Single reads and collection reads
        // share the same toView mapping, while create and update use separate mergers, and PATCH
        // is switched off. The default-item factory passes the transaction's admin session and VCC
        // context, together with the VCC CRUD, to prepareDefaultItem.
        return RestToVccEntityCrud.<ROutboundCampaign, PDCampaignValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainTypeOfParent()))
                .withTransactDefaultDomainItemFactory(
                        (restItem, deps) -> OutboundCampaignMapper.prepareDefaultItem(
                                                                    restItem,
                                                                    deps.getAdminSession(),
                                                                    vccEntityCrud,
                                                                    deps.getVccContext()))
                .withCreateMerger(adminSession -> OutboundCampaignMapper.mapToDomainForCreate(adminSession, dispositionMapperDeps))
                .withReadItemMapper((adminSession, uriService) -> OutboundCampaignMapper.toView(adminSession, uriService, dispositionMapperDeps))
                .withReadCollectionItemMapper((adminSession, uriService) -> OutboundCampaignMapper.toView(adminSession, uriService, dispositionMapperDeps))
                .withUpdateMerger(adminSession -> OutboundCampaignMapper.mergeToDomainForUpdate(adminSession, dispositionMapperDeps))
                .noPatchSupport()
                .withEntityListingWrapper(ROutboundCampaignEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Returns the same OutboundCampaigns instance on every call.
     */
    public OutboundCampaigns getResource() {
        return resource;
    }
}
