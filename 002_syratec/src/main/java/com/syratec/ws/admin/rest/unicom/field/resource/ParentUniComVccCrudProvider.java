/*
 * Supplies the parent unified communication CRUD for a field request, wrapped by
 * VccCrudUtils.addContext with the UNIFIED_COMMUNICATION kind and the raw REST id. All requests
 * share the single injected entity CRUD, and getForRestId wraps it again on each call.
 */
package com.syratec.ws.admin.rest.unicom.field.resource;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;
import com.syratec.ws.admin.rest.unicom.domain.UniComVccEntityCrud;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

@Singleton
public class ParentUniComVccCrudProvider {
    private final UniComVccEntityCrud vccEntityCrud;

    @Inject
    public ParentUniComVccCrudProvider(@NonNull UniComVccEntityCrud vccEntityCrud) {
        this.vccEntityCrud = vccEntityCrud;
    }

    public ContextualVccEntityCrud<UnifiedCommunication, Long> getForRestId(String restId) {
        return VccCrudUtils.addContext(this.vccEntityCrud, RObjectKind.UNIFIED_COMMUNICATION, restId);
    }
}
