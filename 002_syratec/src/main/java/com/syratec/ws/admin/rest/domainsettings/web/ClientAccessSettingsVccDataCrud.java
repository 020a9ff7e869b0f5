/*
 * Handles client access settings, which live in DomainConfig. Reading, copying and storing go to
 * the shared DomainConfigVccDataCrud, while this class adds a validation step that receives the
 * VccContext before each update. Delete is rejected for this kind.
 */
package com.syratec.ws.admin.rest.domainsettings.web;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.web.validation.ClientAccessSettingsDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class ClientAccessSettingsVccDataCrud implements ContextualVccDataCrud<DomainConfig> {

    private static final long serialVersionUID = 615947820611743333L;
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CLIENT_ACCESS_SETTINGS;

    @Inject
    @Builder
    public ClientAccessSettingsVccDataCrud(@NonNull  final DomainConfigVccDataCrud domainConfigVccDataCrud,
                                           @NonNull  final ClientAccessSettingsDomainValidator clientAccessSettingsDomainValidator) {
        this.domainConfigVccDataCrud = domainConfigVccDataCrud;
        this.clientAccessSettingsDomainValidator = clientAccessSettingsDomainValidator;
    }

    /**
     * Not transient, so unlike the validator it is part of this object's serialized state.
     */
    private final DomainConfigVccDataCrud domainConfigVccDataCrud;

    /**
     * Transient, so it is left out when the crud object itself is serialized.
     */
    private final transient ClientAccessSettingsDomainValidator clientAccessSettingsDomainValidator;

    @Override
    public DomainConfig readData(CCExtendedAdminSession adminSession, VccContext context) {
        // The context is not needed for reading, because the session alone decides which
        // DomainConfig comes back.
        return domainConfigVccDataCrud.readData(adminSession);
    }

    @Override
    public void updateData(DomainConfig original, DomainConfig candidate,
                           CCExtendedAdminSession adminSession, VccContext context) {

        // The validator also gets the context, and throwIfErrorsDetected stops the update before
        // anything reaches the delegate.
        clientAccessSettingsDomainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();

        // Both snapshots are passed on, so the delegate can compare the original with the
        // candidate.
        domainConfigVccDataCrud.updateData(original, candidate, adminSession);
    }

    @Override
    public DomainConfig deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        return VccCrud.deleteIsNotSupported(OBJECT_TYPE.toString());
    }

    @Override
    public DomainConfig makeCopyOf(DomainConfig original) {
        // Copying DomainConfig is left to the shared delegate, so every settings kind built on it
        // copies the same way.
        return domainConfigVccDataCrud.makeCopyOf(original);
    }
}
