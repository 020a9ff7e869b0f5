/*
 * Stores Velocify settings by delegating to the general domain configuration crud and adds a
 * validation step before updates. Reads and copies pass straight through to
 * DomainConfigVccDataCrud. Updates first run VelocifySettingsDomainValidator on the original and
 * candidate configs. Deletion is refused through VccCrud.deleteIsNotSupported.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.velocify.validation.VelocifySettingsDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class VelocifySettingVccDataCrud implements VccDataCrud<DomainConfig>  {
    private static final long serialVersionUID = 615947820611743333L;
    private static final RObjectKind OBJECT_TYPE = RObjectKind.VELOCIFY_SETTINGS;

    private final DomainConfigVccDataCrud domainConfigVccDataCrud;
    /**
     * Declared transient, so it is not part of this crud's serialized state.
     */
    private final transient VelocifySettingsDomainValidator velocifySettingsDomainValidator;

    @Inject
    @Builder
    public VelocifySettingVccDataCrud(
            @NonNull DomainConfigVccDataCrud domainConfigVccDataCrud,
            @NonNull VelocifySettingsDomainValidator velocifySettingsDomainValidator) {
        this.domainConfigVccDataCrud = domainConfigVccDataCrud;
        this.velocifySettingsDomainValidator = velocifySettingsDomainValidator;
    }

    @Override
    public DomainConfig readData(CCExtendedAdminSession adminSession) {
        return this.domainConfigVccDataCrud.readData(adminSession);
    }

    @Override
    public void updateData(DomainConfig original, DomainConfig candidate, CCExtendedAdminSession adminSession) {
        // Validation runs before the write: if throwIfErrorsDetected throws, the delegate's
        // updateData is never reached and nothing is stored.
        this.velocifySettingsDomainValidator.validateForUpdate(original, candidate).throwIfErrorsDetected();
        this.domainConfigVccDataCrud.updateData(original, candidate, adminSession);
    }

    @Override
    public DomainConfig deleteData(CCExtendedAdminSession adminSession) {
        // These settings cannot be deleted, and the result comes from deleteIsNotSupported with
        // the Velocify entity type name.
        return VccCrud.deleteIsNotSupported(OBJECT_TYPE.toString());
    }

    @Override
    public DomainConfig makeCopyOf(DomainConfig original) {
        // Copying is left to the same delegate that reads and stores the config.
        return this.domainConfigVccDataCrud.makeCopyOf(original);
    }
}
