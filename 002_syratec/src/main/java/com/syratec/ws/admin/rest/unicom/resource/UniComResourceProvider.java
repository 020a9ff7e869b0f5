/*
 * Builds the unified communication REST resource once, when this singleton is injected. It
 * assembles a RestToVccEntityCrud that links RUniCom to UnifiedCommunication with Long keys and
 * wraps it in a UniComResource. getResource hands out that resource. The domain crud, lock
 * decorator and shared dependencies come in through constructor injection and are used only during
 * construction.
 */
package com.syratec.ws.admin.rest.unicom.resource;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud.AutoWiredEntityCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.unicom.domain.UniComVccEntityCrud;
import com.syratec.ws.admin.rest.unicom.model.RUniCom;
import com.syratec.ws.admin.rest.unicom.model.UniComMapper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UniComResourceProvider {

    /**
     * The entity type name given to the crud builder is taken from this kind through toString.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.UNIFIED_COMMUNICATION;

    private final UniComResource resource;

    @Inject
    public UniComResourceProvider(UniComVccEntityCrud vccEntityCrud,
                                  VccLockDecorator vccLockDecorator,
                                  AutoWiredEntityCrudDeps autoWiredDeps)
    {
        // The crud and the resource are created once here, so every call to getResource returns
        // the same resource and the same crud.
        RestEntityCrud<RUniCom> restEntityCrud = getRestEntityCrud(vccEntityCrud, vccLockDecorator, autoWiredDeps);
        resource = new UniComResource(restEntityCrud);
    }


    /**
     * Reads are locked according to configuration through lockByConfig. Updates are merged by
     * UniComMapper.merge. Single-item and collection reads share the same UniComMapper.toRest
     * mapper, so both produce identical items. longKeyMapper turns path ids into Long keys. The
     * unchecked warning is suppressed on the generic builder chain.
     */
    private static RestEntityCrud<RUniCom> getRestEntityCrud(UniComVccEntityCrud vccEntityCrud,
                                                            VccLockDecorator vccLockDecorator,
                                                            AutoWiredEntityCrudDeps autoWiredDeps)
    {
        //noinspection unchecked
        return RestToVccEntityCrud.<RUniCom, UnifiedCommunication, Long>builder().withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withMerger(UniComMapper::merge)
                .withReadItemMapper(UniComMapper::toRest)
                .withReadCollectionItemMapper(UniComMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the instance built in the constructor, never a new one.
     */
    public UniComResource getResource() {
        return resource;
    }
}
