package com.syratec.inf.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A file on the server, read or written block by block; closing it frees it on the server.
 */
public interface RemoteBlockFile extends Remote, AutoCloseable {

    /**
     * Size in bytes; reading is done when the offset reaches it or a block comes back empty.
     */
    long getFileSize() throws RemoteException;

    /** The block of the file that starts at the offset; empty at the end of the file. */
    byte[] getBlock(long offset) throws RemoteException;

    /** The extension of the file name, without the dot. */
    String getExtension() throws RemoteException;

    /** Appends a block to the file. */
    void putBlock(byte[] block) throws RemoteException;

    /**
     * Narrows AutoCloseable's Exception, so try-with-resources only has to handle RemoteException.
     */
    @Override
    void close() throws RemoteException;
}
