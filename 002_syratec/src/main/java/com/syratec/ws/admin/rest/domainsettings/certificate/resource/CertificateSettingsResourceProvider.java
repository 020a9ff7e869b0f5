/*
 * Wires the certificate settings endpoint. At construction it builds one RestDataCrud from the
 * injected VCC crud, the lock decorator and the shared dependencies. It then wraps that crud in a
 * single CertificateSettingsResource, which getResource hands out. The crud is typed on the REST
 * model and the VccCertSettings domain object, and CertificateSettingsMapper supplies the
 * conversion in both directions.
 */
package com.syratec.ws.admin.rest.domainsettings.certificate.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.certificate.domain.CertificateSettingsVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.certificate.domain.VccCertSettings;
import com.syratec.ws.admin.rest.domainsettings.certificate.model.CertificateSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.certificate.model.RCertificateDomainSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CertificateSettingsResourceProvider {
    /**
     * Its toString() becomes the entity type name given to the crud builder.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CERTIFICATE_SETTINGS;

    private final CertificateSettingsResource resource;

    @Inject
    public CertificateSettingsResourceProvider(CertificateSettingsVccDataCrud vccDataCrud,
                                               VccLockDecorator vccLockDecorator,
                                               RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        final RestDataCrud<RCertificateDomainSettings> restDataCrud = getRestDataCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
        // The resource is created here rather than injected, so this singleton holds the one
        // instance it serves.
        this.resource = new CertificateSettingsResource(restDataCrud);
    }

    private static RestDataCrud<RCertificateDomainSettings> getRestDataCrud(CertificateSettingsVccDataCrud vccDataCrud,
                                                                            VccLockDecorator vccLockDecorator,
                                                                            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
        // VCC access goes through vccDataCrud with the lock from lockByConfig(), REST items are
        // merged by mergeForPatch, and domain items are turned into views by mapToRest; the cast
        // types the mapToRest method reference as a ModelMapper.
        return RestToVccDataCrud.<RCertificateDomainSettings, VccCertSettings>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withMerger(CertificateSettingsMapper::mergeForPatch)
                .withItemViewMapper((ModelMapper<RCertificateDomainSettings, VccCertSettings>) CertificateSettingsMapper::mapToRest)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public CertificateSettingsResource getResource() {
        return resource;
    }
}
