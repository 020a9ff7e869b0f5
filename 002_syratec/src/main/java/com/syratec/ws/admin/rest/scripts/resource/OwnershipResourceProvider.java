/*
 * Builds the single Ownership resource and its crud chain. A VCC-level factory maps a REST script
 * id to a numeric key and an IvrScriptOwnershipDataCrud. A REST-level factory wraps that crud with
 * a lock on the parent script, a merger that creates an ObjectOwnershipValue from the request, the
 * admin session and a context, and a view mapper back to RScriptOwner. Both lambdas are made once
 * in the constructor and run for each request, and the merger and view mapper each get their own
 * context for the same id.
 */
package com.syratec.ws.admin.rest.scripts.resource;

import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.scripts.mapper.OwnershipMapper;
import com.syratec.ws.admin.rest.scripts.model.RScriptOwner;
import com.syratec.ws.admin.rest.scripts.services.IvrScriptOwnershipDataCrud;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OwnershipResourceProvider {

    private static final RObjectKind IVR_SCRIPT_TYPE = RObjectKind.IVR_SCRIPT;
    private static final RObjectKind OWNERSHIP_TYPE = RObjectKind.OWNERSHIP;

    private final Ownership resource;

    @Inject
    public OwnershipResourceProvider (
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        // Supplies the default VCC factory; tests can inject their own through the package-visible
        // constructor.
        this(
                OwnershipResourceProvider.getIvrScriptOwnerVccCrudFactory(),
                vccLockDecorator,
                autoWiredDataCrudDeps
        );
    }

    @VisibleForTesting
    OwnershipResourceProvider(
            VccDataCrudFactory<ObjectOwnershipValue> vccDataCrudFactory,
            VccLockDecorator lockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps deps
    ) {
        final RestDataCrudFactory<RScriptOwner> ownershipRestCrudFactory = getIvrScriptOwnershipRestCrudFactory(vccDataCrudFactory, lockDecorator, deps);
        this.resource = new Ownership(ownershipRestCrudFactory);
    }

    private static VccDataCrudFactory<ObjectOwnershipValue> getIvrScriptOwnerVccCrudFactory() {
        return parentId -> {
            final Long scriptId = KeyMapper.longKeyMapper().toVccKey(parentId, IVR_SCRIPT_TYPE);
            return IvrScriptOwnershipDataCrud.builder()
                    .scriptId(scriptId)
                    .build();
        };
    }

    private static RestDataCrudFactory<RScriptOwner> getIvrScriptOwnershipRestCrudFactory(
            VccDataCrudFactory<ObjectOwnershipValue> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps
    ) {
        return restIvrScriptId -> {
            // Read once per crud, so the merger and the view mapper use the same context factory.
            final VccContextFactory vccContextFactory = autoWiredDeps.getVccContextFactory();
            final VccDataCrud<ObjectOwnershipValue> vccCrud = vccCrudFactory.createChildCrudForParentId(restIvrScriptId);
            // Used only to key the lock. The same IVR_SCRIPT conversion is repeated inside the VCC
            // factory and in the merger, so all three give the same key.
            final Long scriptId = KeyMapper.longKeyMapper().toVccKey(restIvrScriptId, IVR_SCRIPT_TYPE);
            return RestToVccDataCrud.<RScriptOwner, ObjectOwnershipValue>withEntityType(OWNERSHIP_TYPE.toString())
                    .withVccCrud(
                            vccCrud,
                            vccLockDecorator.lockByParentId(IVR_SCRIPT_TYPE.getDomainType(), scriptId)
                    )
                    .withMerger(ccExtendedAdminSession -> (restData, ownershipValue) ->
                            OwnershipMapper.restToData(
                                    autoWiredDeps.getAdminSession(),
                                    restData,
                                    KeyMapper.longKeyMapper().toVccKey(restIvrScriptId, RObjectKind.IVR_SCRIPT),
                                    vccContextFactory.createForId(restIvrScriptId, OWNERSHIP_TYPE.toString())
                            )
                    )
                    .withItemViewMapper(
                            OwnershipMapper.toRest(
                                    vccContextFactory.createForId(restIvrScriptId, OWNERSHIP_TYPE.toString())
                            )
                    )
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    public Ownership getResource() {
        return resource;
    }
}
