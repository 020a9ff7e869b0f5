package com.syratec.inf.interfaces;

import com.syratec.ivr.backup.IvrRestoreException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The server side of restoring an IVR script from an archive: the archive is uploaded, unpacked,
 * checked for objects that already exist, and then restored.
 */
public interface IvrRestoreCallback extends Remote {

    /** The kinds of objects an archive holds. */
    enum ObjectType {
        /**
         * These are the keys of the maps exchanged by check and restore.
         */
        PROMPT,
        SCRIPT
    }

    /** Where the archive is uploaded to. */
    RemoteBlockFile getUploadInterface() throws RemoteException;

    /**
     * Call this after the upload and before check, following the order in the interface
     * description. It unpacks the uploaded archive on the server.
     */
    void unzip() throws RemoteException, IvrRestoreException;

    /** The names of the archive's objects that already exist, by kind. */
    Map<ObjectType, String[]> check() throws RemoteException, IvrRestoreException;

    /**
     * Restores the archive.
     *
     * @param objectsToOverride the names of the existing objects to overwrite, by kind
     */
    IvrScriptData restore(Map<ObjectType, String[]> objectsToOverride) throws RemoteException, IvrRestoreException;

    /** Tells the server that the restore is abandoned, so it can clean up. */
    void uploadFailed() throws RemoteException;
}
