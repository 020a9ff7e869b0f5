/*
 * Builds the single LocalPasswordRestrictionsResource when it is injected. It assembles a
 * RestToVccEntityCrud that maps REST objects to BlacklistedPasswordValue domain items keyed by
 * Long, and getResource hands out that same instance on every call.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.resource;

import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionVccEntityCrud;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.LocalPasswordRestrictionMapper;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.RLocalPasswordRestriction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalPasswordRestrictionsResourceProvider {

    /**
     * Its toString value becomes the entity type name given to the CRUD builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.LOCAL_PASSWORD_RESTRICTION;

    private final LocalPasswordRestrictionsResource resource;

    @Inject
    LocalPasswordRestrictionsResourceProvider(
            LocalPasswordRestrictionVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // The CRUD bridge is built once here, and only the resource keeps a reference to it.
        RestEntityCrud<RLocalPasswordRestriction> passwordRestrictionRestCrud
                = getPasswordRestrictionRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        resource = new LocalPasswordRestrictionsResource(passwordRestrictionRestCrud);
    }

    private static RestEntityCrud<RLocalPasswordRestriction> getPasswordRestrictionRestCrud(
            LocalPasswordRestrictionVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // Writes to the domain CRUD are wrapped by the config lock. New items start from
        // prepareNewItem before the merger is applied. Single and collection reads share toRest,
        // and the casts fix the ModelMapper type the method reference targets. The long key mapper
        // matches the one toRest uses for ids.
        return RestToVccEntityCrud.<RLocalPasswordRestriction, BlacklistedPasswordValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withDefaultDomainItemFactory(LocalPasswordRestrictionMapper::prepareNewItem)
                .withMerger(LocalPasswordRestrictionMapper::merge)
                .withReadItemMapper((ModelMapper<RLocalPasswordRestriction, BlacklistedPasswordValue>) LocalPasswordRestrictionMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<RLocalPasswordRestriction, BlacklistedPasswordValue>) LocalPasswordRestrictionMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    public LocalPasswordRestrictionsResource getResource() {
        return resource;
    }

}
