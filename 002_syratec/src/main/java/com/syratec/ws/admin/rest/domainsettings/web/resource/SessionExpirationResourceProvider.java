/*
 * Creates the session-expiration resource together with its data access once, when injected. A
 * static factory turns the injected vcc crud, lock decorator and shared deps into a
 * RestToVccDataCrud that converts between RSessionExpirationSettings and DomainConfig. The
 * constructor wraps that crud in a SessionExpirationSettings resource, which getResource exposes.
 */
package com.syratec.ws.admin.rest.domainsettings.web.resource;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.web.SessionExpirationSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.web.mapper.SessionExpirationSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.web.model.RSessionExpirationSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionExpirationResourceProvider {

  /**
   * Its toString value names the entity type for the crud.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.SESSION_EXPIRATION_SETTINGS;

  private final SessionExpirationSettings resource;

  @Inject
  SessionExpirationResourceProvider(
      SessionExpirationSettingsVccDataCrud vccDataCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

    // The crud must be fully built before the resource is created, since the resource keeps it in
    // a final field.
    RestDataCrud<RSessionExpirationSettings> sessionExpirationSettingsRestCrud =
        getSessionExpirationSettingsRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
    resource = new SessionExpirationSettings(sessionExpirationSettingsRestCrud);
  }

  /**
   * Reads go through SessionExpirationSettingsMapper.toRest. Because noUpdateSupport is set,
   * patching via mergeForPatch under the lockByConfig lock is the only write path.
   */
  private static RestDataCrud<RSessionExpirationSettings> getSessionExpirationSettingsRestCrud(
      SessionExpirationSettingsVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    return RestToVccDataCrud.<RSessionExpirationSettings, DomainConfig>withEntityType(OBJECT_TYPE.toString())
        .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
        .withItemViewMapper((ModelMapper<RSessionExpirationSettings, DomainConfig>) SessionExpirationSettingsMapper::toRest)
        .noUpdateSupport()
        .withPatchMerger(SessionExpirationSettingsMapper::mergeForPatch)
        .withAutoWiredDeps(autoWiredDataCrudDeps)
        .build();
  }

  /**
   * Always returns the instance built in the constructor.
   */
  public SessionExpirationSettings getResource() {
    return resource;
  }
}
