/*
 * Assembles the CallListResource once, in its injected constructor. It builds a RestEntityCrud
 * that bridges RCallList and PDListValue with Long keys, wires in the CallListMapper functions for
 * draft creation, merging and reading, and locks the domain entity by id. The finished crud and
 * the injected actions go into a new resource, which getResource returns on every call.
 */
package com.syratec.ws.admin.rest.calllists.resource;

import com.syratec.cc.interfaces.PDListValue;
import com.syratec.ws.admin.rest.calllists.domain.CallListVccEntityCrud;
import com.syratec.ws.admin.rest.calllists.model.CallListMapper;
import com.syratec.ws.admin.rest.calllists.model.RCallList;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;

public class CallListResourceProvider {

    /**
     * Supplies both the entity type string given to the crud and the domain type used to pick the
     * lock.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CALL_LIST;
    private final CallListResource resource;

    @Inject
    CallListResourceProvider(CallListVccEntityCrud vccEntityCrud,
                             VccLockDecorator vccLockDecorator,
                             RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps,
                             RCallListActions callListActions) {

        RestEntityCrud<RCallList> callListRestCrud =
                getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredDeps);

        resource = new CallListResource(callListRestCrud, callListActions);
    }

    private static RestEntityCrud<RCallList> getRestCrud(CallListVccEntityCrud vccEntityCrud,
                                                         VccLockDecorator vccLockDecorator,
                                                         RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Full updates are switched off by noUpdateSupport, so the resource's PUT endpoint relies
        // on the patch merger. Single reads and listings share the same toRest mapper.
        return RestToVccEntityCrud.<RCallList, PDListValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())

                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))

                .withTransactDefaultDomainItemFactory(
                        (restItem, deps) -> CallListMapper
                                .prepareDefaultItem(restItem, vccEntityCrud, deps.getAdminSession(), deps.getVccContext())
                )

                .withCreateMerger(CallListMapper::mergeWithDomainForCreate)
                .withReadItemMapper(CallListMapper::toRest)
                .withReadCollectionItemMapper(CallListMapper::toRest)
                .noUpdateSupport()
                .withPatchMerger(CallListMapper::mergeWithDomainForPatch)

                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public CallListResource getResource() {
        return resource;
    }


}
