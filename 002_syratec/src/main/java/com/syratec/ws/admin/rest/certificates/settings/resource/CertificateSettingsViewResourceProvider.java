/*
 * Builds the certificate settings resource once, as a singleton, together with the read-only crud
 * it depends on. The injected constructor takes the VCC data crud, the lock decorator and the
 * shared auto-wired dependencies. It combines them into a RestDataCrud through the
 * RestToVccDataCrud builder and wraps the result in a new resource. getResource then returns that
 * same instance on every call.
 */
package com.syratec.ws.admin.rest.certificates.settings.resource;

import com.syratec.ws.admin.rest.domainsettings.certificate.domain.VccCertSettings;
import com.syratec.ws.admin.rest.certificates.settings.model.CertificateSettingsViewMapper;
import com.syratec.ws.admin.rest.certificates.settings.model.RCertificateSettingsView;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.certificate.domain.CertificateSettingsVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CertificateSettingsViewResourceProvider {

  /**
   * The string form of this kind is passed to the builder as the entity type name.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.CERTIFICATE_SETTINGS_VIEW;
  private final CertificateSettingsViewResource resource;

  @Inject
  public CertificateSettingsViewResourceProvider(CertificateSettingsVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator, RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
    RestDataCrud<RCertificateSettingsView> certificateSettingsViewRestCrud = createRestCrud(vccDataCrud, vccLockDecorator, autoWiredDeps);
    this.resource = new CertificateSettingsViewResource(certificateSettingsViewRestCrud);
  }

  /**
   * Sets RCertificateSettingsView as the REST model over VccCertSettings as the stored type. The
   * VCC crud is guarded by the lock from lockByConfig, and items are converted by
   * CertificateSettingsViewMapper. Update and patch are turned off, which matches the resource's
   * single GET.
   */
  private static RestDataCrud<RCertificateSettingsView> createRestCrud(CertificateSettingsVccDataCrud vccDataCrud, VccLockDecorator vccLockDecorator, RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
    return RestToVccDataCrud.<RCertificateSettingsView, VccCertSettings>withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
            .withItemViewMapper(CertificateSettingsViewMapper::createItemViewMapper)
            .noUpdateSupport()
            .noPatchSupport()
            .withAutoWiredDeps(autoWiredDeps)
            .build();
  }

  /**
   * Returns the instance built in the constructor, not a new one.
   */
  public CertificateSettingsViewResource getResource() {
    return resource;
  }


}
