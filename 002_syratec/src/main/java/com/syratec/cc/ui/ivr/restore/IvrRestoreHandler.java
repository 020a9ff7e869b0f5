package com.syratec.cc.ui.ivr.restore;

import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.ivr.backup.IvrRestoreException;

import java.rmi.RemoteException;

/**
 * Convenience interface for calling of .ivr files uploading from different places.
 */
public interface IvrRestoreHandler {
    /**
     * @param name script name
     * @param path full path to the archive file to restore from
     * @return callback
     * @throws java.rmi.RemoteException server side exception
     * @throws com.syratec.ivr.backup.IvrRestoreException restore process failed
     */
    IvrRestoreCallback restore(String name, String path) throws RemoteException,
            IvrRestoreException;
}
