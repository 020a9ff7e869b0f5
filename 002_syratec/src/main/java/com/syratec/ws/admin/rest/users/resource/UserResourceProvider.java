/*
 * Assembles the single Users JAX-RS resource once, when the object is constructed. It builds a
 * RestEntityCrud<RUser> over the user VCC CRUD through RestToVccEntityCrud's builder, wiring in
 * UserMapper functions for create, read and update, a Long key mapper and a lock keyed by entity
 * id. It then hands that CRUD to the Users constructor. getResource returns that same instance on
 * every call.
 */
package com.syratec.ws.admin.rest.users.resource;

import com.syratec.inf.interfaces.UserValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.users.mapper.UserMapper;
import com.syratec.ws.admin.rest.users.model.RUser;
import com.syratec.ws.admin.rest.users.model.RUserEntityListing;
import com.syratec.ws.admin.rest.users.services.UserVccEntityCrud;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.BiFunction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserResourceProvider {

    /**
     * USER supplies both the entity type string given to the builder and the domain type passed to
     * lockById.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.USER;

    private final Users resource;

    @Inject
    @VisibleForTesting
    UserResourceProvider(UserVccEntityCrud vccEntityCrud,
                         VccLockDecorator vccLockDecorator,
                         RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // Because the CRUD is built here, an exception from build() aborts creation of this
        // singleton.
        var userRestCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        this.resource = new Users(userRestCrud);
    }

    private static RestEntityCrud<RUser> getRestCrud(UserVccEntityCrud vccEntityCrud, VccLockDecorator vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The type arguments are the REST model, the domain value and its Long key. The
        // default-item factory passes the admin session and this same vccEntityCrud to
        // UserMapper.prepareDefaultItem. Reads of one item and of collections share
        // UserMapper::toRestMapper. noPatchSupport leaves PATCH unsupported while PUT updates go
        // through mapToDomainForPatch.
        return RestToVccEntityCrud
                .<RUser, UserValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                .withTransactDefaultDomainItemFactory((item, deps) -> UserMapper.prepareDefaultItem(item, deps.getAdminSession(), vccEntityCrud))
                .withCreateMerger(UserMapper::mapToDomainForCreate)
                .withReadItemMapper(UserMapper::toRestMapper)
                .withReadCollectionItemMapper(UserMapper::toRestMapper)
                .withUpdateMerger(UserMapper::mapToDomainForPatch)
                .noPatchSupport() //NOTE: PATCH rest call is not supported
                .withEntityListingWrapper(RUserEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Returns the instance made in the constructor; no new Users is created per call.
     */
    public Users getResource() {
        return resource;
    }

}
