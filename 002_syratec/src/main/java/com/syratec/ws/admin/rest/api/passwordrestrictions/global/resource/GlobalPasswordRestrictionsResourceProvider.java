/*
 * Builds the global password restrictions resource once, when the provider is injected. It wraps
 * the injected domain crud in a RestToVccEntityCrud configured for this entity kind and long keys,
 * then hands the result to a new resource. getResource returns that single instance.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.global.resource;

import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.ws.admin.rest.api.passwordrestrictions.global.domain.GlobalPasswordRestrictionVccEntityCrud;
import com.syratec.ws.admin.rest.api.passwordrestrictions.global.model.GlobalPasswordRestrictionMapper;
import com.syratec.ws.admin.rest.api.passwordrestrictions.global.model.RGlobalPasswordRestriction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GlobalPasswordRestrictionsResourceProvider {

    /**
     * The builder receives this value as the entity type string through toString.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.GLOBAL_PASSWORD_RESTRICTION;

    private final GlobalPasswordRestrictionsResource resource;

    @Inject
    GlobalPasswordRestrictionsResourceProvider(
            GlobalPasswordRestrictionVccEntityCrud vccEntityCrud,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // The crud is assembled inside the constructor, so the resource is ready before
        // getResource can be called.
        RestEntityCrud<RGlobalPasswordRestriction> passwordRestrictionRestCrud = getPasswordRestrictionRestCrud(
                vccEntityCrud,
                autoWiredEntityCrudDeps
        );
        resource = new GlobalPasswordRestrictionsResource(passwordRestrictionRestCrud);
    }

    private static RestEntityCrud<RGlobalPasswordRestriction> getPasswordRestrictionRestCrud(GlobalPasswordRestrictionVccEntityCrud vccEntityCrud, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // Merge support is switched off, and the same mapper serves single reads and list items.
        // The long key mapper matches the Long id type of the domain crud. The casts fix the
        // ModelMapper type for the method references.
        return RestToVccEntityCrud.<RGlobalPasswordRestriction, BlacklistedPasswordValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud)
                .noMergeSupport()
                .withReadItemMapper((ModelMapper<RGlobalPasswordRestriction, BlacklistedPasswordValue>) GlobalPasswordRestrictionMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<RGlobalPasswordRestriction, BlacklistedPasswordValue>) GlobalPasswordRestrictionMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Returns the same instance created in the constructor on every call.
     */
    public GlobalPasswordRestrictionsResource getResource() {
        return resource;
    }
}
