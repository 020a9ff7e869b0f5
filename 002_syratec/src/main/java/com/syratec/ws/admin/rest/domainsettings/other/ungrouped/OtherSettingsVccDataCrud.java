/*
 * Serves the "other" domain settings as a contextual CRUD resource over DomainConfig. Reads,
 * updates and copies are delegated to DomainConfigVccDataCrud; before an update is delegated,
 * OtherSettingsDomainValidator must report no errors. Deletion is refused through
 * VccCrud.deleteIsNotSupported with the configured object type.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation.OtherSettingsDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

/**
 * Gets and updates domain settings that could not be stored under any concrete categories.
 * Delegate method calls to {@link DomainConfigVccDataCrud} for read/update.
 */
@Builder
@Singleton
public class OtherSettingsVccDataCrud implements ContextualVccDataCrud<DomainConfig> {

    private static final long serialVersionUID = 615947820611743333L;
    @NonNull
    private final String objectType;
    @NonNull
    private final DomainConfigVccDataCrud domainConfigVccDataCrud;
    @NonNull
    private final transient OtherSettingsDomainValidator otherSettingsDomainValidator;

    @Inject
    public OtherSettingsVccDataCrud(@NonNull String objectType, @NonNull DomainConfigVccDataCrud domainConfigVccDataCrud,
            @NonNull OtherSettingsDomainValidator otherSettingsDomainValidator) {
        this.objectType = objectType;
        this.domainConfigVccDataCrud = domainConfigVccDataCrud;
        this.otherSettingsDomainValidator = otherSettingsDomainValidator;
    }

    @Override
    public DomainConfig readData(CCExtendedAdminSession adminSession, VccContext context) {
        // The context is not needed for reading; only the admin session is passed on.
        return domainConfigVccDataCrud.readData(adminSession);
    }

    @Override
    public void updateData(DomainConfig original, DomainConfig candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation compares the original with the candidate and throws on any detected error, so
        // nothing is persisted unless the candidate passes.
        otherSettingsDomainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();

        domainConfigVccDataCrud.updateData(original, candidate, adminSession);
    }

    @Override
    public DomainConfig deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        // The object type is passed so that the refusal names this resource.
        return VccCrud.deleteIsNotSupported(objectType);
    }

    @Override
    public DomainConfig makeCopyOf(DomainConfig original) {
        // Copies come from the same delegate that persists updates, so a candidate is built the
        // same way as for the other DomainConfig-backed settings.
        return domainConfigVccDataCrud.makeCopyOf(original);
    }
}
