/*
 * Builds the disposition REST resource once, when the injector creates this singleton. The
 * constructor passes its injected disposition CRUD, lock decorator, shared dependencies and
 * mapper-dependency provider to getRestCrud. getRestCrud configures a RestToVccEntityCrud builder
 * that links the REST model RDisposition to the domain value PDDispositionFullValue, using Long
 * keys. The result is wrapped in a DispositionsResource, and getResource returns that same
 * instance on every call.
 */
package com.syratec.ws.admin.rest.api.dispositions.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapper;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapperDepsProvider;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DispositionResourceProvider {

  /**
   * One constant supplies both the entity type string and the domain type used for locking, so the
   * two always name the same kind.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.DISPOSITION;
  private final DispositionsResource resource;

  @VisibleForTesting
  @Inject
  DispositionResourceProvider(DispositionVccEntityCrud vccEntityCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
      DispositionMapperDepsProvider mapperDepsProvider) {
    // The CRUD chain is built once here rather than in getResource, so every caller shares one
    // configured resource.
    RestEntityCrud<RDisposition> dispositionRestCrud = getRestCrud(vccEntityCrud, vccLockDecorator,
        autoWiredEntityCrudDeps, mapperDepsProvider);

    this.resource = new DispositionsResource(dispositionRestCrud);
  }

  private static RestEntityCrud<RDisposition> getRestCrud(DispositionVccEntityCrud vccEntityCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps,
      DispositionMapperDepsProvider mapperDepsProvider) {
    // The three type arguments are the REST model, the domain value and the key type, in that
    // order; the key mapper below must produce the third.
    return RestToVccEntityCrud
        .<RDisposition, PDDispositionFullValue, Long>builder()
        .withEntityType(OBJECT_TYPE.toString())
        .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
        .withTransactDefaultDomainItemFactory(
            (restItem, deps) -> DispositionMapper
                .prepareDomainItem(restItem, vccEntityCrud, deps))
        .withMerger(deps -> DispositionMapper
            .merge(mapperDepsProvider.getMergerDeps(deps.getAdminSession())))
        .withReadItemMapper(
            (SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RDisposition, PDDispositionFullValue>> & Serializable) (adminSession, uriService) -> DispositionMapper
                .toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService)))
        .withReadCollectionItemMapper(
            (SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RDisposition, PDDispositionFullValue>> & Serializable) (adminSession, uriService) -> DispositionMapper
                .toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService)))
        .withKeyMapper(KeyMapper.longKeyMapper())
        .withAutoWiredDeps(autoWiredDeps)
        .build();
  }

  public DispositionsResource getResource() {
    return resource;
  }
}
