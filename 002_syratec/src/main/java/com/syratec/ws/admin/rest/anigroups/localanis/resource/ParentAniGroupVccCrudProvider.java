/*
 * Gives the CRUD of the ANI group that owns a set of local ANIs, wrapped for caching and labelled
 * with the group's REST id as context.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.resource;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

@Singleton
public class ParentAniGroupVccCrudProvider {

    private final AniGroupVccEntityCrud aniGroupVccEntityCrud;

    @Inject
    public ParentAniGroupVccCrudProvider(@NonNull AniGroupVccEntityCrud aniGroupVccEntityCrud) {
        this.aniGroupVccEntityCrud = aniGroupVccEntityCrud;
    }

    public ContextualVccEntityCrud<ANIGroupValue, Long> getForRestId(String restId) {
        // A new cached wrapper is made on each call, so any cache lasts only as long as the CRUD
        // returned for one request.
        ContextualVccEntityCrud<ANIGroupValue, Long> cached = VccCrudUtils.cached(this.aniGroupVccEntityCrud);
        // Context is tagged with the ANI_GROUP kind and the caller's REST id, not the numeric key.
        return VccCrudUtils.addContext(cached, RObjectKind.ANI_GROUP, restId);
    }
}
