/*
 * Reads and writes a domain's cold transfer settings through the admin session for the generic
 * contextual CRUD flow. Updates run the validator before the remote call, and a timeout range
 * rejection from the server is turned back into the validator's error form. Remote failures in
 * both read and update go through the context's remote error conversion. Delete is refused, and
 * copies are made through serialization.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.cc.interfaces.TransferTimeoutOutOfRangeException;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation.ColdTransferDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class ColdTransferSettingsVccDataCrud implements ContextualVccDataCrud<DomainColdTransferSettings> {
    private static final long serialVersionUID = 615947820611743333L;

    /**
     * Passed only to the delete refusal so the reported error names this object type.
     */
    private final String objectType;
    /**
     * Transient, so it is left out when this object is Java-serialized.
     */
    private final transient ColdTransferDomainValidator coldTransferDomainValidator;

    /**
     * Lombok's NonNull adds null checks that throw NullPointerException, so neither injection nor
     * the builder can leave these fields null.
     */
    @Inject
    @Builder
    public ColdTransferSettingsVccDataCrud(@NonNull String objectType, @NonNull ColdTransferDomainValidator coldTransferDomainValidator) {
        this.objectType = objectType;
        this.coldTransferDomainValidator = coldTransferDomainValidator;
    }

    @Override
    public DomainColdTransferSettings readData(final com.syratec.cc.interfaces.CCExtendedAdminSession adminSession, final VccContext context) {
        try {
            return adminSession.getColdTransferSettings();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(DomainColdTransferSettings original,
                           final DomainColdTransferSettings candidate,
                           final com.syratec.cc.interfaces.CCExtendedAdminSession adminSession,
                           final VccContext context) {

        // Validation must pass before the remote call, so rejected input never reaches the server.
        coldTransferDomainValidator
                .validateForUpdate(candidate)
                .throwIfErrorsDetected();
        try {
            adminSession.setColdTransferSettings(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (TransferTimeoutOutOfRangeException e) {
            throw coldTransferDomainValidator.toDomain(e, candidate, context);
        }
    }

    @Override
    public DomainColdTransferSettings deleteData(final com.syratec.cc.interfaces.CCExtendedAdminSession adminSession,
                                                 final VccContext context) {
        // These settings always exist per domain, so delete is handed to the shared refusal helper
        // with this object type.
        return VccCrud.deleteIsNotSupported(this.objectType);
    }

    @Override
    public DomainColdTransferSettings makeCopyOf(DomainColdTransferSettings original) {
        // Callers get a serialized copy, so edits to the candidate do not reach the original.
        return VccCrud.makeCopyOfSerializable(original);
    }
}
