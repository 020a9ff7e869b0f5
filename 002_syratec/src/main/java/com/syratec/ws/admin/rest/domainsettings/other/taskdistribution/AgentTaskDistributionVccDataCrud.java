/*
 * Reads and writes the domain's task selection mode through the admin session, and turns remote
 * call failures into errors built by the request context. Only reading and updating reach the
 * session. Deletion is handed to the shared not-supported helper, which gets this object type, and
 * copies are made by serialization.
 */
package com.syratec.ws.admin.rest.domainsettings.other.taskdistribution;

import com.syratec.cc.interfaces.ACDTaskSelectionMode;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class AgentTaskDistributionVccDataCrud implements ContextualVccDataCrud<ACDTaskSelectionMode> {

    private static final long serialVersionUID = 7216603107015334591L;
    @NonNull
    private final String     objectType;

    @Inject
    @Builder
    public AgentTaskDistributionVccDataCrud(@NonNull String objectType) {
        this.objectType = objectType;
    }

    @Override
    public ACDTaskSelectionMode readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getACDTaskSelectionMode();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(ACDTaskSelectionMode original, ACDTaskSelectionMode candidate,
        CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Only the candidate is written; the original value passed in is not consulted.
            adminSession.setACDTaskSelectionMode(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public ACDTaskSelectionMode deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        return VccCrud.deleteIsNotSupported(objectType);
    }

    @Override
    public ACDTaskSelectionMode makeCopyOf(ACDTaskSelectionMode original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
