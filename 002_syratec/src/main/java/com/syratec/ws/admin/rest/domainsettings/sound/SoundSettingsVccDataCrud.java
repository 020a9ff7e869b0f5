/*
 * Reads and writes the domain's softphone default flags through the admin session and turns each
 * RemoteException into the error the context supplies; deletion is refused.
 */
package com.syratec.ws.admin.rest.domainsettings.sound;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.ejb.Singleton;

@Singleton
public class SoundSettingsVccDataCrud implements ContextualVccDataCrud<Long> {
    private static final long serialVersionUID = 615947820611743333L;

    @Override
    public Long readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getSoftphoneDefaultFlags();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    /**
     * The original value is ignored; the merged candidate replaces the stored flags in a single
     * call.
     */
    @Override
    public void updateData(Long original, Long candidate, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            adminSession.setSoftphoneDefaultFlags(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public Long deleteData(CCExtendedAdminSession adminSession,VccContext context) {
        throw context.notSupported();
    }

    /**
     * Returning the same instance is enough because Long is immutable, so no holder can alter a
     * shared copy.
     */
    @Override
    public Long makeCopyOf(Long original) {
        return original;
    }
}
