/*
 * Gives read-only domain access to master/backup DNIS entries through the admin session. Both read
 * and readAll fetch the session's full collection, while create, update and delete always throw
 * the context's not-supported exception. A single read scans that full list for a matching master
 * DNIS id, so each read costs one complete fetch. RemoteException from the session is converted
 * into the context's remote error.
 */
package com.syratec.ws.admin.rest.api.systemsettings.dnises.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;

@Tested
public class DnisVccEntityCrud implements ContextualVccEntityCrud<MasterBackupDNISValue, Long> {

    private static final long serialVersionUID = -3618936740203725051L;

    @NotTested
    @Override
    public MasterBackupDNISValue makeCopyOf(MasterBackupDNISValue original) {
        // Copying is left to VccCrud's serializable-copy helper instead of any field-by-field code
        // here.
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(
            MasterBackupDNISValue newItem,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // The exception is built by the context and thrown here, so the method never returns.
        throw context.notSupported();
    }

    @Override
    public MasterBackupDNISValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // This returns the first entry whose master DNIS is present and has an id equal to
        // objectId. For example, a request for 5 skips entries whose master DNIS is null and
        // returns the first one whose master id is 5. Objects.equals tolerates a null id. If
        // nothing matches, context.notFound supplies the exception that is thrown.
        return NullSafe.findFirst(
                readAll(adminSession, context),
                dnis -> dnis.getMasterDNIS() != null && Objects.equals(dnis.getMasterDNIS().getId(),
                        objectId)).orElseThrow(context::notFound);
    }

    @Override
    public Collection<MasterBackupDNISValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Only the RMI RemoteException is caught, and it is rethrown as the context's remote
            // error so callers see one error type.
            return adminSession.getMasterBackupDNISs();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(
            MasterBackupDNISValue original,
            MasterBackupDNISValue candidate,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // Updates are refused in the same way as create, and delete below is refused too.
        throw context.notSupported();
    }

    @Override
    public MasterBackupDNISValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

}
