package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapper;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapperDepsProvider;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaign;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class InboundCampaignMapper {

    public static ModelMapper<RInboundCampaign, PDCampaignValue> toView(CCExtendedAdminSession adminSession,
                                                                         UriService uriService,
                                                                         DispositionMapperDepsProvider mapperDepsProvider) {
        ModelMapper<RDisposition, PDDispositionFullValue> dispositionViewMapper =
                DispositionMapper.toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService));


        return domainCampaign -> CampaignToRestMapper.toRestInboundCampaign(domainCampaign, uriService, adminSession, dispositionViewMapper);
    }


    public static ModelMerger<RInboundCampaign, PDCampaignValue> mergeToDomainForUpdate(CCExtendedAdminSession adminSession,
                                                                         DispositionMapperDepsProvider mapperDepsProvider) {
        ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger =
                DispositionMapper.merge(mapperDepsProvider.getMergerDeps(adminSession));

        return (restCampaign, domainCampaign) -> ToDomainMapperVisitor.mergeWithDomain(restCampaign, domainCampaign, adminSession, dispositionMerger, MergeMode.PATCH);
    }

    public static ModelMerger<RInboundCampaign, PDCampaignValue> mapToDomainForCreate(CCExtendedAdminSession adminSession,
                                                                                  DispositionMapperDepsProvider mapperDepsProvider) {
        ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger =
                DispositionMapper.merge(mapperDepsProvider.getMergerDeps(adminSession));

        return (restCampaign, domainCampaign) -> ToDomainMapperVisitor.mergeWithDomain(restCampaign, domainCampaign, adminSession, dispositionMerger, MergeMode.CREATE);
    }

    public static TxResult<PDCampaignValue> prepareDefaultItem(RInboundCampaign restItem, CCExtendedAdminSession adminSession, CampaignVccEntityCrud vccEntityCrud, VccContext context) {
        return vccEntityCrud.prepareDefaultDomainItem(restItem, adminSession, context);
    }
}
