/*
 * Reads and writes a domain's e-mail settings as one ExtEmailSettings, combining the
 * voicemail-to-email value from the admin session with the domain config from
 * DomainConfigVccDataCrud. An update is validated first and throws before any write if violations
 * were found. It then writes the voicemail value and, through then, the domain config, with a
 * rollback action that writes the original voicemail value back. Remote failures are turned into
 * exceptions supplied by the context.
 */
package com.syratec.ws.admin.rest.domainsettings.email.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class EmailSettingsVccDataCrud implements ContextualVccDataCrud<ExtEmailSettings> {

    private static final long serialVersionUID = 615947820611743333L;
    
    private final DomainConfigVccDataCrud domainConfigVccDataCrud;
    /**
     * Transient, so it is excluded from Java serialization of this object.
     */
    private final transient EmailSettingsDomainValidator emailSettingsDomainValidator;

    @Inject
    @Builder(builderClassName = "EmailSettingsVccDataCrudBuilder")
    public EmailSettingsVccDataCrud(@NonNull DomainConfigVccDataCrud domainConfigVccDataCrud,
                                    @NonNull EmailSettingsDomainValidator emailSettingsDomainValidator) {
        this.domainConfigVccDataCrud = domainConfigVccDataCrud;
        this.emailSettingsDomainValidator = emailSettingsDomainValidator;
    }

    @Override
    public ExtEmailSettings readData(CCExtendedAdminSession adminSession, VccContext context) {
        DomainVM2EmailValue vm2EmailValue;
        try {
            vm2EmailValue = adminSession.getVM2EmailValue();
        } catch (RemoteException e) {
            // remoteError returns the exception to throw; throwing it here also keeps
            // vm2EmailValue definitely assigned after the try.
            throw context.remoteError(e);
        }
        DomainConfig domainConfig = domainConfigVccDataCrud.readData(adminSession);
        return ExtEmailSettings.builder().vm2EmailValue(vm2EmailValue).domainConfig(domainConfig).build();
    }

    @Override
    public void updateData(ExtEmailSettings original, ExtEmailSettings candidate, CCExtendedAdminSession adminSession,
                           VccContext context) {
        // Validation must come before saveVoiceMail so that invalid input never reaches the
        // session.
        emailSettingsDomainValidator.validateForUpdate(candidate, context).throwIfErrorsDetected();
        saveVoiceMail(original, candidate, adminSession, context)
     	    .then(() -> {
				domainConfigVccDataCrud.updateData(original.getDomainConfig(), candidate.getDomainConfig(), adminSession);
     	    });
    }
    
    private TxResultWithRollbackAction<ExtEmailSettings> saveVoiceMail(ExtEmailSettings original,
                                                                       ExtEmailSettings candidate,
                                                                       CCExtendedAdminSession adminSession,
                                                                       VccContext context) {
        try {
            adminSession.setVM2EmailValue(candidate.getVm2EmailValue());
            // The result value is null and only the rollback action carries meaning; it catches
            // any Exception while restoring, not only RemoteException, and reports it as
            // partialSuccess.
            return TxResultWithRollbackAction.of(null, ignored -> {
                try {
                    adminSession.setVM2EmailValue(original.getVm2EmailValue());
                } catch (Exception e) {
                    throw context.partialSuccess(e);
                }
            });
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public ExtEmailSettings makeCopyOf(ExtEmailSettings original) {
        // Copies through toBuilder(), giving an object with the same field values as original.
        return original.toBuilder().build();
    }

}
