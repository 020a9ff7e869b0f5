/*
 * Maps create, read, update and delete of speed dials onto the admin session. Create and update
 * validate through SpeedDialDomainValidator before the remote call and stop on any violation.
 * Checked session exceptions are turned into errors built by the VccContext or the validator. Read
 * has no lookup by id, so it scans the speed dials and filters them. Delete reads first, because
 * removal is keyed by code rather than id.
 */
package com.syratec.ws.admin.rest.speeddials.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.SpeedDialCodeAlreadyExistException;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
public class SpeedDialVccEntityCrud implements ContextualVccEntityCrud<SpeedDialAdapter, Long> {
    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Transient so it is left out when this serializable crud object is serialized.
     */
    private final transient SpeedDialDomainValidator speedDialDomainValidator;

    @Inject
    @Builder
    public SpeedDialVccEntityCrud(@NonNull SpeedDialDomainValidator speedDialDomainValidator) {
        this.speedDialDomainValidator = speedDialDomainValidator;
    }


    @Override
    public SpeedDialAdapter makeCopyOf(SpeedDialAdapter original) {
        return VccCrud.makeCopyOfSerializable(original);
    }


    //======= CREATE

    @Override
    public IdObject<Long> create(SpeedDialAdapter newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation runs before the remote call, so a bad number is reported without touching the
        // session; throwIfErrorsDetected stops here on any violation.
        speedDialDomainValidator.validateForCreate(newItem, context).throwIfErrorsDetected();

        try {
            // The session result is cast to IdObject<Long> to match the declared id type.
            return (IdObject<Long>) adminSession.createSpeedDial(newItem.getCode(), newItem.getNumber(), newItem.getDescription());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (SpeedDialCodeAlreadyExistException e) {
            // Backend duplicate exceptions become domain errors carrying the offending code or
            // number, so clients see the same error family as from validation.
            throw speedDialDomainValidator.onCodeShortcutAlreadyExists(newItem, context);
        } catch (SpeedDialNumberAlreadyExistException e) {
            throw speedDialDomainValidator.onNumberAlreadyExists(newItem, context);
        } catch (CreateException e) {
            // Any other creation failure is reported as a server error.
            throw context.serverError(e);
        }
    }


    //======== READ

    @Override
    public SpeedDialAdapter read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // The scan keeps the first speed dial whose id equals objectId by value. For objectId 7
        // and ids 3, 7, 9 the second one is returned, and no match throws context.notFound.
        return readAllLazy(adminSession, context)
                .filter(speedDial -> Objects.equals(speedDial.getId(), objectId))
                .findFirst()
                .orElseThrow(context::notFound);
    }


    //======== READ ALL

    @Override
    public Collection<SpeedDialAdapter> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Remote failures are wrapped by the context, so callers see one error type.
            return adminSession.getSpeedDials();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    //======== UPDATE
    @Override
    public void update(SpeedDialAdapter original, SpeedDialAdapter candidate, CCExtendedAdminSession adminSession, VccContext context) {
        speedDialDomainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();

        try {
            adminSession.updateSpeedDial(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (SpeedDialNumberAlreadyExistException e) {
            // Only the number conflict is mapped here; a changed code has already been rejected by
            // validateForUpdate.
            throw speedDialDomainValidator.onNumberAlreadyExists(candidate, context);
        } catch (FinderException e) {
            // A FinderException means the speed dial is not found and maps to a not-found error.
            throw context.notFound(e);
        }
    }

    //======== DELETE

    @Override
    public SpeedDialAdapter delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Reading first gives not found for an unknown id before any removal, and yields both the
        // code that removal is keyed on and the item to return.
        SpeedDialAdapter speedDialToDelete = read(objectId, adminSession, context);
        try {
            adminSession.removeSpeedDial(speedDialToDelete.getCode());
            // The removed speed dial is returned as it was read before removal.
            return speedDialToDelete;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (RemoveException e) {
            throw context.serverError(e);
        }
    }
}
