/*
 * Wires the autodial campaign REST resource. The injected constructor builds a RestEntityCrud for
 * RAutodialCampaign over PDCampaignValue domain objects with Long keys. It then hands that CRUD to
 * a single AutodialCampaigns instance, which getResource returns. The builder chain sets up
 * create, read, list and update mappings through AutodialCampaignMapper, passes the disposition
 * mapper dependencies into each one, and turns patch support off. Locking wraps the VCC CRUD by
 * the domain type of the campaign kind's parent.
 */
package com.syratec.ws.admin.rest.campaigns.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapperDepsProvider;
import com.syratec.ws.admin.rest.campaigns.mapper.AutodialCampaignMapper;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaignEntityListing;
import com.syratec.ws.admin.rest.campaigns.services.AutodialCampaignVccEntityCrud;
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
public class AutodialCampaignResourceProvider {

    /**
     * The object kind supplies both the entity type name given to the builder and the domain type
     * used for locking, so changing it changes both.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.AUTODIAL_CAMPAIGN;

    /**
     * Built once in the constructor; because the provider is a singleton, every caller of
     * getResource shares this one instance.
     */
    private final AutodialCampaigns resource;

    @Inject
    @VisibleForTesting
    AutodialCampaignResourceProvider(AutodialCampaignVccEntityCrud vccEntityCrud,
                                     VccLockDecorator vccLockDecorator,
                                     RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
                                     DispositionMapperDepsProvider mapperDepsProvider) {
        // The CRUD must exist before the resource, since AutodialCampaigns takes it as its only
        // constructor argument.
        RestEntityCrud<RAutodialCampaign> campaignRestCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps, mapperDepsProvider);
        this.resource = new AutodialCampaigns(campaignRestCrud);
    }

    private static RestEntityCrud<RAutodialCampaign> getRestCrud(AutodialCampaignVccEntityCrud vccEntityCrud,
                                                                 VccLockDecorator vccLockDecorator,
                                                                 RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
                                                                 DispositionMapperDepsProvider dispositionMapperDeps) {
        // The type arguments are the REST model, the domain value and the key type; the Long here
        // matches KeyMapper.longKeyMapper below. Both read mappers are cast to an intersection
        // with Serializable, so by Java's rules for lambdas the resulting functions are
        // serializable, and both produce the same view mapping. The default-item factory captures
        // vccEntityCrud and takes the admin session and VCC context from deps on each call.
        return RestToVccEntityCrud.<RAutodialCampaign, PDCampaignValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainTypeOfParent()))
                .withTransactDefaultDomainItemFactory((restItem, deps) -> AutodialCampaignMapper.prepareDefaultItem(restItem, deps.getAdminSession(), vccEntityCrud, deps.getVccContext()))
                .withCreateMerger(adminSession -> AutodialCampaignMapper.mapToDomainForCreate(adminSession, dispositionMapperDeps))
                .withReadItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RAutodialCampaign, PDCampaignValue>> & Serializable)
                        (adminSession, uriService) -> AutodialCampaignMapper.toView(adminSession, uriService, dispositionMapperDeps))
                .withReadCollectionItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RAutodialCampaign, PDCampaignValue>> & Serializable)
                        (adminSession, uriService) -> AutodialCampaignMapper.toView(adminSession, uriService, dispositionMapperDeps))
                .withUpdateMerger(adminSession -> AutodialCampaignMapper.mergeToDomainForUpdate(adminSession, dispositionMapperDeps))
                .noPatchSupport()
                .withEntityListingWrapper(RAutodialCampaignEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    public AutodialCampaigns getResource() {
        return resource;
    }
}
