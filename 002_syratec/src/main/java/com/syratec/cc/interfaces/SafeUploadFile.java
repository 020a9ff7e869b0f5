package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.UploadFile;

import java.rmi.RemoteException;

import javax.transaction.xa.XAException;

/**
 * Adds commit, rollback and clean steps plus a filename getter to UploadFile; each may throw
 * RemoteException, and commit may also throw XAException.
 */
public interface SafeUploadFile extends UploadFile {
    void clean() throws RemoteException;

    void commit() throws XAException, RemoteException;

    String getFilename() throws RemoteException;

    void rollback() throws RemoteException;
}
