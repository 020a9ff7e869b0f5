/*
 * Builds the local-ANI REST resource by stacking two per-group factories. The inner factory turns
 * a REST group id into a numeric group key and builds a validated backend CRUD for local ANI
 * values. The outer factory wraps that CRUD in a REST adapter with locking and mappers. The
 * finished resource is created once in the constructor and handed out by getResource.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.resource;

import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.ws.admin.rest.anigroups.localanis.domain.LocalAniDomainValidator;
import com.syratec.ws.admin.rest.anigroups.localanis.domain.LocalAniVccEntityCrud;
import com.syratec.ws.admin.rest.anigroups.localanis.model.LocalAniMapper;
import com.syratec.ws.admin.rest.anigroups.localanis.model.RLocalAni;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalAniResourceProvider {

    private static final RObjectKind OBJECT_TYPE = RObjectKind.LOCAL_ANI;

    private final LocalAniResource resource;

    /**
     * Prepares CRUD operations for 'local ANIs' management.
     */
    @Inject
    public LocalAniResourceProvider(
            ParentAniGroupVccCrudProvider aniGroupVccCrudProvider,
            LocalAniDomainValidator domainValidator,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // Delegates to the package-private constructor, so tests can pass a stub backend factory
        // in place of the real one.
        this(getVccCrudFactory(aniGroupVccCrudProvider, domainValidator), vccLockDecorator, autoWiredDeps);
    }


    private static VccEntityCrudFactory<LocalANIValue, Long> getVccCrudFactory(
            ParentAniGroupVccCrudProvider aniGroupVccCrudProvider,
            LocalAniDomainValidator domainValidator
    ) {
        // Runs once for each request that reaches the resource, because the outer factory calls it
        // for every CRUD it creates.
        return (restAniGroupId) -> {
            // Converts the REST group id into the backend's Long key, using the parent type of the
            // local-ANI kind for conversion errors.
            Long aniGroupId = KeyMapper
                    .longKeyMapper()
                    .toVccKey(restAniGroupId, OBJECT_TYPE.getParentRestType());
            // The parent group CRUD is looked up by the REST id, not the converted key, because
            // the provider adds that id as context.
            return LocalAniVccEntityCrud
                    .builder()
                    .aniGroupId(aniGroupId)
                    .domainValidator(domainValidator)
                    .aniGroupVccCrud(aniGroupVccCrudProvider.getForRestId(restAniGroupId))
                    .build();
        };
    }

    @VisibleForTesting
    LocalAniResourceProvider(
            VccEntityCrudFactory<LocalANIValue, Long> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // The resource is built once here and shared by every request, since this class is a
        // singleton.
        RestEntityCrudFactory<RLocalAni> restCrudFactory = getRestCrudFactory(vccCrudFactory, vccLockDecorator, autoWiredDeps);
        resource = new LocalAniResource(restCrudFactory);
    }

    private static RestEntityCrudFactory<RLocalAni> getRestCrudFactory(
            VccEntityCrudFactory<LocalANIValue, Long> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Builds a fresh backend CRUD and REST adapter for each group id, so no state is shared
        // between groups.
        return (restAniGroupId) -> {
            VccEntityCrud<LocalANIValue, Long> localAniVccCrud =
                    vccCrudFactory.createChildCrudForParentId(restAniGroupId);

            // Only create, read and delete are wired up. Update and patch are explicitly disabled,
            // which matches the resource having no PUT or PATCH endpoint.
            return
                    RestToVccEntityCrud
                            .<RLocalAni, LocalANIValue, Long>builder()

                            .withEntityType(OBJECT_TYPE.toString())
                            .withVccCrud(localAniVccCrud, vccLockDecorator.lockByConfig())

                            .withDefaultDomainItemFactory(LocalAniMapper::prepareDefaultItem)
                            .withCreateMerger(LocalAniMapper::mergeForCreate)
                            .withReadItemMapper(LocalAniMapper::toRest)
                            .withReadCollectionItemMapper(LocalAniMapper::toRest)
                            .noUpdateSupport()
                            .noPatchSupport()

                            .withKeyMapper(KeyMapper.longKeyMapper())
                            .withAutoWiredDeps(autoWiredDeps)
                            .build();
        };
    }

    /**
     * Returns the same instance on every call.
     */
    public LocalAniResource getResource() {
        return resource;
    }
}
