/*
 * Builds the WebCustomizations JAX-RS resource and hands it out through getResource; it is marked
 * as an injection singleton. The constructor assembles a generic REST-to-Vcc CRUD from the
 * injected Vcc CRUD, the lock decorator and the wired dependencies. It then wraps that CRUD in
 * WebCustomizations and keeps that single instance.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.WebCustomizationMapper;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.WebCustomizationVccEntityCrud;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.domain.DomainWebCustomizationModel;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.model.RWebCustomization;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebCustomizationResourceProvider {

  /**
   * The entity type name given to the CRUD is this kind's toString value.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.WEB_CUSTOMIZATION;
  private final WebCustomizations resource;

  @Inject
  @VisibleForTesting
  WebCustomizationResourceProvider(
      WebCustomizationVccEntityCrud vccEntityCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {

    final RestEntityCrud<RWebCustomization> webCustomizationRestCrud =
        getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
    this.resource = new WebCustomizations(webCustomizationRestCrud);
  }

  private static RestEntityCrud<RWebCustomization> getRestCrud(
      WebCustomizationVccEntityCrud vccEntityCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
    // The CRUD is typed on the REST model, the domain model and Long keys. The Vcc CRUD is paired
    // with the lock that lockByConfig returns. The default domain item factory yields null.
    // WebCustomizationMapper supplies the merge step and the mapping to the REST form.
    return RestToVccEntityCrud.<RWebCustomization, DomainWebCustomizationModel, Long>builder()
        .withEntityType(OBJECT_TYPE.toString())
        .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
        .withDefaultDomainItemFactory(() -> null)
        .withMerger(WebCustomizationMapper::merge)
        .withReadItemMapper(
            (ModelMapper<RWebCustomization, DomainWebCustomizationModel>) WebCustomizationMapper::toRest)
        .withReadCollectionItemMapper(
            (ModelMapper<RWebCustomization, DomainWebCustomizationModel>) WebCustomizationMapper::toRest)
        .withKeyMapper(KeyMapper.longKeyMapper())
        .withAutoWiredDeps(autoWiredDeps)
        .build();
  }

  public WebCustomizations getResource() {
    return resource;
  }
}
