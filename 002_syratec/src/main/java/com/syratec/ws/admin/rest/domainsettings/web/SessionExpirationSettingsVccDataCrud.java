/*
 * Handles session expiration settings, which also live in DomainConfig. Read, update and copy pass
 * straight through to the shared DomainConfigVccDataCrud, and delete is rejected. It implements
 * plain VccDataCrud, so its methods take no VccContext and run no validation step of their own.
 */
package com.syratec.ws.admin.rest.domainsettings.web;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class SessionExpirationSettingsVccDataCrud implements VccDataCrud<DomainConfig> {

    private static final long serialVersionUID = 615947820611743333L;
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SESSION_EXPIRATION_SETTINGS;

    @Inject
    @Builder
    public SessionExpirationSettingsVccDataCrud(@NonNull  final DomainConfigVccDataCrud domainConfigVccDataCrud) {
        this.domainConfigVccDataCrud = domainConfigVccDataCrud;
    }

    private final DomainConfigVccDataCrud domainConfigVccDataCrud;

    @Override
    public DomainConfig readData(CCExtendedAdminSession adminSession) {
        // Returns the whole DomainConfig read by the delegate, not only the expiration fields.
        return domainConfigVccDataCrud.readData(adminSession);
    }

    @Override
    public void updateData(DomainConfig original, DomainConfig candidate,
                           CCExtendedAdminSession adminSession) {

        // No check runs at this level, so any candidate goes directly to the delegate.
        domainConfigVccDataCrud.updateData(original, candidate, adminSession);
    }

    @Override
    public DomainConfig deleteData(CCExtendedAdminSession adminSession) {
        // Deleting is not offered, and the call is handed to deleteIsNotSupported with this kind's
        // type string.
        return VccCrud.deleteIsNotSupported(OBJECT_TYPE.toString());
    }

    @Override
    public DomainConfig makeCopyOf(DomainConfig original) {
        // Copies come from the same delegate that the client access crud uses.
        return domainConfigVccDataCrud.makeCopyOf(original);
    }
}
