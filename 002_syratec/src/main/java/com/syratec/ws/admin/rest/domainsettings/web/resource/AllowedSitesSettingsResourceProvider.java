/*
 * Builds, once per injector, the AllowedSitesSettings resource and the RestDataCrud behind it. The
 * constructor passes its three injected collaborators into a static factory. The factory
 * configures a RestToVccDataCrud that maps RCORSAllowedSites to AllowedSitesDomainModel, and the
 * constructor wraps the result in the resource that getResource hands out.
 */
package com.syratec.ws.admin.rest.domainsettings.web.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.web.AllowedSitesVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.web.mapper.AllowedSitesMapper;
import com.syratec.ws.admin.rest.domainsettings.web.model.AllowedSitesDomainModel;
import com.syratec.ws.admin.rest.domainsettings.web.model.RCORSAllowedSites;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AllowedSitesSettingsResourceProvider {

  /**
   * Its toString value is the entity type name given to the crud builder.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.ALLOWED_SITES_SETTINGS;

  private final AllowedSitesSettings resource;

  @Inject
  AllowedSitesSettingsResourceProvider(
      AllowedSitesVccDataCrud vccDataCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    RestDataCrud<RCORSAllowedSites> allowedSitesRestDataCrud =
        getClientAccessSettingsRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
    // The crud must be complete before this point, since the resource keeps it in a final field.
    resource = new AllowedSitesSettings(allowedSitesRestDataCrud);
  }

  /**
   * Read views come from AllowedSitesMapper.toRest and full updates are turned off. Writes reach
   * the store only through mergeForPatch, under the lock from lockByConfig.
   */
  private static RestDataCrud<RCORSAllowedSites> getClientAccessSettingsRestCrud(
      AllowedSitesVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    // The cast pins the method reference to ModelMapper, so the generic builder call resolves to
    // that type.
    return RestToVccDataCrud.<RCORSAllowedSites, AllowedSitesDomainModel>withEntityType(OBJECT_TYPE.toString())
        .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
        .withItemViewMapper((ModelMapper<RCORSAllowedSites, AllowedSitesDomainModel>) AllowedSitesMapper::toRest)
        .noUpdateSupport()
        .withPatchMerger(AllowedSitesMapper::mergeForPatch)
        .withAutoWiredDeps(autoWiredDataCrudDeps)
        .build();
  }

  /**
   * Returns the same instance on every call, since the class is a Singleton.
   */
  public AllowedSitesSettings getResource() {
    return resource;
  }
}
