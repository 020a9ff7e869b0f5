/*
 * Supplies the remote file for a named script to BackupTask; the call may fail with remote, backup
 * or access errors.
 */
package com.syratec.cc.ui.ivr.backup;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ivr.backup.IvrBackupException;

import java.rmi.RemoteException;

public interface IvrBackupHandler {

    RemoteBlockFile backup(String name) throws RemoteException, IvrBackupException, AccessDeniedException;
}
