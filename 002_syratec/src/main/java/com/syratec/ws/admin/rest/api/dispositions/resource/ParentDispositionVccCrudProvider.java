/*
 * Gives callers a disposition CRUD bound to one REST id. Each call wraps the injected
 * DispositionVccEntityCrud with VccCrudUtils.cached. It then attaches the DISPOSITION kind and the
 * given restId as context.
 */
package com.syratec.ws.admin.rest.api.dispositions.resource;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.experimental.FieldDefaults;

@Singleton
@AllArgsConstructor(onConstructor = @__(@Inject))
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class ParentDispositionVccCrudProvider {

  @NonNull
  DispositionVccEntityCrud dispositionVccEntityCrud;

  public ContextualVccEntityCrud<PDDispositionFullValue, Long> getForRestId(String restId) {
    // cached is called anew on every call to getForRestId.
    ContextualVccEntityCrud<PDDispositionFullValue, Long> cached = VccCrudUtils
        .cached(dispositionVccEntityCrud);
    return VccCrudUtils.addContext(cached, RObjectKind.DISPOSITION, restId);
  }
}
