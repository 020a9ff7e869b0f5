/*
 * Builds the single TrustedIPRanges resource and the CRUD pipeline behind it. The pipeline is a
 * RestToVccDataCrud that the kind names as an entity type. It is locked by config, merges with
 * TrustedIPRangeMapper.mergeForPatch and renders with TrustedIPRangeMapper.toRest. It is built
 * once, when the singleton is constructed.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.resources;

import com.syratec.cc.interfaces.TrustedIPInfo;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.trustedip.TrustedIPRangesVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.trustedip.model.RTrustedIPRanges;
import com.syratec.ws.admin.rest.domainsettings.trustedip.model.TrustedIPRangeMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrustedIpRangesProvider {
    /**
     * Its toString value becomes the entity type name given to the builder.
     */
    private final static RObjectKind OBJECT_TYPE = RObjectKind.TRUSTED_IP_RANGES;

    private final TrustedIPRanges resource;

    @Inject
    public TrustedIpRangesProvider(TrustedIPRangesVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator, RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        RestDataCrud<RTrustedIPRanges> restDataCrud = getRestDataCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
        // Created directly, so the resource's own Inject constructor is bypassed here.
        resource = new TrustedIPRanges(restDataCrud);
    }

    private static RestDataCrud<RTrustedIPRanges> getRestDataCrud(TrustedIPRangesVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator, RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
        // The casts pick the ModelMerger and ModelMapper functional interfaces for the method
        // references.
        return RestToVccDataCrud.<RTrustedIPRanges, TrustedIPInfo>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger((ModelMerger<RTrustedIPRanges, TrustedIPInfo>) TrustedIPRangeMapper::mergeForPatch)
                .withItemViewMapper((ModelMapper<RTrustedIPRanges, TrustedIPInfo>) TrustedIPRangeMapper::toRest)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the same instance on every call.
     */
    public TrustedIPRanges getResource() {
        return resource;
    }
}
