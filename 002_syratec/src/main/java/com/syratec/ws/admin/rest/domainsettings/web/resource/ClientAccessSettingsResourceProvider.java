/*
 * Assembles the ClientAccessSettings resource at injection time. The constructor hands its
 * collaborators to a static factory, which builds a RestToVccDataCrud mapping
 * RClientAccessSettings to and from DomainConfig. The resulting resource is kept in a final field
 * for getResource to return.
 */
package com.syratec.ws.admin.rest.domainsettings.web.resource;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.web.ClientAccessSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.web.mapper.ClientAccessSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.web.model.RClientAccessSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClientAccessSettingsResourceProvider {

  /**
   * Passed by its toString value as the crud's entity type.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.CLIENT_ACCESS_SETTINGS;

  private final ClientAccessSettings resource;

  @Inject
  ClientAccessSettingsResourceProvider(
      ClientAccessSettingsVccDataCrud vccDataCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    RestDataCrud<RClientAccessSettings> clientAccessSettingsRestCrud =
        getClientAccessSettingsRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
    // The crud is built first because the resource takes it as a constructor argument and keeps it
    // in a final field.
    resource = new ClientAccessSettings(clientAccessSettingsRestCrud);
  }

  /**
   * The crud reads through ClientAccessSettingsMapper.toRest, refuses full updates, and applies
   * changes only through mergeForPatch. Access is guarded by the lock that lockByConfig supplies.
   */
  private static RestDataCrud<RClientAccessSettings> getClientAccessSettingsRestCrud(
      ClientAccessSettingsVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    // Casting the method reference to ModelMapper gives the builder an explicit target type for
    // the view mapper.
    return RestToVccDataCrud.<RClientAccessSettings, DomainConfig>withEntityType(OBJECT_TYPE.toString())
        .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
        .withItemViewMapper((ModelMapper<RClientAccessSettings, DomainConfig>) ClientAccessSettingsMapper::toRest)
        .noUpdateSupport()
        .withPatchMerger(ClientAccessSettingsMapper::mergeForPatch)
        .withAutoWiredDeps(autoWiredDataCrudDeps)
        .build();
  }

  /**
   * Returns the same instance on every call, since the class is a Singleton.
   */
  public ClientAccessSettings getResource() {
    return resource;
  }
}
