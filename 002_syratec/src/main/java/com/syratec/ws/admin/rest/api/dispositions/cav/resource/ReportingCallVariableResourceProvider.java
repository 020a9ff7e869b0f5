/*
 * Wires the reporting call variable resource once by stacking two per-disposition factories. The
 * first turns a REST disposition id into a domain-level CRUD that carries the disposition's
 * numeric id, the domain validator, the parent disposition CRUD and the call variable service. The
 * second wraps that CRUD in a REST-level CRUD with mappers, a lock keyed by the disposition and
 * key conversion. The resource calls this second factory on every request.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.resource;

import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.api.dispositions.cav.domain.ReportingCavDomainValidator;
import com.syratec.ws.admin.rest.api.dispositions.cav.domain.ReportingCavVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.cav.model.RReportingCav;
import com.syratec.ws.admin.rest.api.dispositions.cav.model.RReportingCavEntityListing;
import com.syratec.ws.admin.rest.api.dispositions.cav.model.ReportingCavMapper;
import com.syratec.ws.admin.rest.api.dispositions.resource.ParentDispositionVccCrudProvider;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavInjector;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides the single reporting call variable resource, whose CRUD is created per disposition id.
 */
@Singleton
public class ReportingCallVariableResourceProvider {

    /**
     * Supplies the entity type name, the parent's REST type for key conversion and the parent's
     * domain type for locking.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.DISPOSITION_REPORTING_CALL_VARIABLE;

    /**
     * Built once in the constructor and returned unchanged by getResource.
     */
    private final ReportingCallVariableResource resource;

    @Inject
    ReportingCallVariableResourceProvider(ParentDispositionVccCrudProvider dispositionVccCrudProvider,
                                          ReportingCavDomainValidator domainValidator,
                                          @CavInjector CallVariableService callVariableService,
                                          VccLockDecorator vccLockDecorator,
                                          RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Delegates to the test constructor, so both paths share the same REST wiring and differ
        // only in where the domain factory comes from.
        this(createVccCrudFactory(dispositionVccCrudProvider, domainValidator, callVariableService),
                vccLockDecorator, autoWiredDeps);
    }

    /**
     * Lets tests supply their own domain CRUD factory while keeping the REST-level wiring.
     */
    @VisibleForTesting
    ReportingCallVariableResourceProvider(VccEntityCrudFactory<DispositionCCFFullValue, Long> vccCrudFactory,
                                          VccLockDecorator vccLockDecorator,
                                          RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

        RestEntityCrudFactory<RReportingCav> restCrudFactory = createRestCrudFactory(vccCrudFactory,
                vccLockDecorator, autoWiredDeps);

        resource = new ReportingCallVariableResource(restCrudFactory);
    }

    private static VccEntityCrudFactory<DispositionCCFFullValue, Long> createVccCrudFactory(
            ParentDispositionVccCrudProvider dispositionVccCrudProvider,
            ReportingCavDomainValidator domainValidator,
            CallVariableService callVariableService) {
        // Runs each time a CRUD is requested for a disposition; nothing is cached between calls.
        return (restDispositionId) -> {
            // The REST id is converted to a Long using the parent's REST type, while the original
            // string is still used to look up the parent disposition CRUD.
            Long vccDispositionId = KeyMapper.longKeyMapper().toVccKey(restDispositionId, OBJECT_TYPE.getParentRestType());
            return ReportingCavVccEntityCrud.builder()
                    .dispositionId(vccDispositionId)
                    .validator(domainValidator)
                    .parentDispositionCrud(dispositionVccCrudProvider.getForRestId(restDispositionId))
                    .callVariableService(callVariableService)
                    .build();
        };
    }

    private RestEntityCrudFactory<RReportingCav>
    createRestCrudFactory(VccEntityCrudFactory<DispositionCCFFullValue, Long> vccCrudFactory,
                          VccLockDecorator vccLockDecorator,
                          RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // Converts the disposition id again, here to key the lock, and builds a fresh domain CRUD
        // from the first factory.
        return (restDispositionId) -> {
            Long vccDispositionId = KeyMapper.longKeyMapper().toVccKey(
                    restDispositionId, OBJECT_TYPE.getParentRestType());
            VccEntityCrud<DispositionCCFFullValue, Long> vccCrud = vccCrudFactory.createChildCrudForParentId(restDispositionId);
            // The builder registers create and patch mergers but calls noUpdateSupport, so changes
            // go through the patch merger, matching the resource's PUT handler calling patch.
            // Single-item reads and listing reads share the same mapper, and item ids use the Long
            // key mapper.
            return RestToVccEntityCrud.<RReportingCav, DispositionCCFFullValue, Long> builder()
                    .withEntityType(OBJECT_TYPE.toString())
                    .withVccCrud(vccCrud, vccLockDecorator.lockByParentId(
                            OBJECT_TYPE.getDomainTypeOfParent(), vccDispositionId))
                    .withDefaultDomainItemFactory(ReportingCavMapper::prepareDefaultItem)
                    .withCreateMerger((ModelMerger<RReportingCav, DispositionCCFFullValue>) ReportingCavMapper::mergeWithDomainForCreate)
                    .withReadItemMapper(ReportingCavMapper::createRestItemMapper)
                    .withReadCollectionItemMapper(ReportingCavMapper::createRestItemMapper)
                    .noUpdateSupport()
                    .withPatchMerger((ModelMerger<RReportingCav, DispositionCCFFullValue>) ReportingCavMapper::mergeWithDomainForPatch)
                    .withEntityListingWrapper(RReportingCavEntityListing::of)
                    .withKeyMapper(KeyMapper.<Long>longKeyMapper())
                    .withAutoWiredDeps(autoWiredEntityCrudDeps)
                    .build();
        };
    }

    /**
     * Returns the same instance on every call.
     */
    public ReportingCallVariableResource getResource() {
        return resource;
    }
}
