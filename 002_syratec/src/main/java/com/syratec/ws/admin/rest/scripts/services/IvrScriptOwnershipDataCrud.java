/*
 * Reads, creates or updates, and removes the ownership record of one IVR script, identified by the
 * scriptId fixed at construction. updateData uses a null original as the signal to create a
 * record; otherwise it updates only the permissions. Session exceptions are turned into VccContext
 * errors, with OwnershipException reported as a domain validation error. deleteData reads before
 * removing so it can return the removed record.
 */
package com.syratec.ws.admin.rest.scripts.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.interfaces.OwnershipException;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainError;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Builder
public class IvrScriptOwnershipDataCrud implements ContextualVccDataCrud<ObjectOwnershipValue> {

    private static final long serialVersionUID = 901865428676424674L;
    @NonNull
    private final Long scriptId;

    @Inject
    public IvrScriptOwnershipDataCrud(@NonNull Long scriptId) {
        this.scriptId = scriptId;
    }

    @Override
    public ObjectOwnershipValue readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // For example, a script 42 that has no ownership entry yields context.notFound()
            // instead of a null result.
            Map<Long, ObjectOwnershipValue> ownerships = adminSession.getIvrScriptOwnerships(Collections.singleton(scriptId));
            ObjectOwnershipValue value = ownerships.get(scriptId);
            if (value == null) {
                throw context.notFound();
            }
            return value;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(ObjectOwnershipValue original, ObjectOwnershipValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // A null original means no ownership existed, so the whole candidate is created.
            // Otherwise only the candidate's entity id and permissions are sent, and its other
            // fields are ignored.
            if (original == null) {
                adminSession.createOwnership(candidate);
            } else {
                adminSession.updatePermission(candidate.getEntityId(), candidate.getPermissions());
            }
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (OwnershipException e) {
            throw context.validationError(IvrScriptDomainError.ownershipDomainError(e));
        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public ObjectOwnershipValue deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Fails with not-found before any removal when there is no record, and keeps the value
            // to return.
            ObjectOwnershipValue value = readData(adminSession, context);
            // Removal is addressed by an EntityId built from the IVR type and scriptId, not by the
            // record that was just read.
            adminSession.removeOwnership(EntityId.createFor(EntityId.EntityType.IVR, scriptId));
            return value;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (OwnershipException e) {
            throw context.validationError(IvrScriptDomainError.ownershipDomainError(e));
        }
    }

    @Override
    public ObjectOwnershipValue makeCopyOf(ObjectOwnershipValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
