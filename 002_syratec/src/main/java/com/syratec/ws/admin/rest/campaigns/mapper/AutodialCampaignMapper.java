package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapper;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapperDepsProvider;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaign;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Lombok generates a private no-argument constructor, so callers can only use the static factory
 * methods.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class AutodialCampaignMapper {


    public static ModelMapper<RAutodialCampaign, PDCampaignValue> toView(CCExtendedAdminSession adminSession,
                                                                         UriService uriService,
                                                                         DispositionMapperDepsProvider mapperDepsProvider) {
        // This runs once, when toView is called, not once per campaign, so an exception from the
        // deps provider comes out of the factory call rather than out of a later mapping.
        ModelMapper<RDisposition, PDDispositionFullValue> dispositionViewMapper =
                DispositionMapper.toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService));


        // The returned mapper takes only the domain campaign; the URI service, session and
        // disposition mapper come from the enclosing call.
        return domainCampaign -> CampaignToRestMapper.toRestAutodialCampaign(domainCampaign, uriService, adminSession, dispositionViewMapper);
    }


    public static ModelMerger<RAutodialCampaign, PDCampaignValue> mergeToDomainForUpdate(CCExtendedAdminSession adminSession,
                                                                                         DispositionMapperDepsProvider mapperDepsProvider) {
        ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger =
                DispositionMapper.merge(mapperDepsProvider.getMergerDeps(adminSession));

        return (restCampaign, domainCampaign) -> ToDomainMapperVisitor.mergeWithDomain(restCampaign, domainCampaign, adminSession, dispositionMerger, MergeMode.PATCH);
    }

    public static ModelMerger<RAutodialCampaign, PDCampaignValue> mapToDomainForCreate(CCExtendedAdminSession adminSession,
                                                                         DispositionMapperDepsProvider mapperDepsProvider) {
        ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger =
                DispositionMapper.merge(mapperDepsProvider.getMergerDeps(adminSession));

        // CREATE mode is passed to the same visitor entry point used for updates, with a fresh
        // disposition merger built for this factory call.
        return (restCampaign, domainCampaign) -> ToDomainMapperVisitor.mergeWithDomain(restCampaign, domainCampaign, adminSession, dispositionMerger, MergeMode.CREATE);
    }

    /**
     * This adds nothing to the CRUD service call; the default domain item and its transaction
     * result come entirely from prepareDefaultDomainItem.
     */
    public static TxResult<PDCampaignValue> prepareDefaultItem(RAutodialCampaign restItem, CCExtendedAdminSession adminSession, CampaignVccEntityCrud vccEntityCrud, VccContext context) {
        return vccEntityCrud.prepareDefaultDomainItem(restItem, adminSession, context);
    }
}
