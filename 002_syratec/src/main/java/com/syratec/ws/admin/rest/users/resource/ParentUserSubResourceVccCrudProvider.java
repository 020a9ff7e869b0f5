/*
 * Supplies the user-entity CRUD that user sub-resources such as greetings work against:
 * getForRestId wraps the injected UserVccEntityCrud with VccCrudUtils.cached, then binds the
 * result to the USER kind and the given REST id through VccCrudUtils.addContext.
 */
package com.syratec.ws.admin.rest.users.resource;

import com.syratec.inf.interfaces.UserValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;
import com.syratec.ws.admin.rest.users.services.UserVccEntityCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

/**
 * Allows to retrieve {@link ContextualVccEntityCrud} which represents user entity,
 * cached and bound to the user REST id.
 */
@Singleton
public class ParentUserSubResourceVccCrudProvider {

    private final UserVccEntityCrud userVccEntityCrud;

    @Inject
    public ParentUserSubResourceVccCrudProvider(@NonNull UserVccEntityCrud userVccEntityCrud) {
        this.userVccEntityCrud = userVccEntityCrud;
    }

    public ContextualVccEntityCrud<UserValue, Long> getForRestId(String restId) {
        // The wrapper is built on each call and never stored, so this singleton keeps no per-user
        // state between calls.
        ContextualVccEntityCrud<UserValue, Long> cached = VccCrudUtils.cached(userVccEntityCrud);
        return VccCrudUtils.addContext(cached, RObjectKind.USER, restId);
    }
}
