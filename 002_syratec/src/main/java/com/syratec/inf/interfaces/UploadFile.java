package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.text.ParseException;

/**
 * A file being uploaded to the server for an operation: the blocks are written first, then the
 * operation is executed on the complete file.
 */
public interface UploadFile extends Remote {

    /** The file on the server that the blocks are written to. */
    RemoteBlockFile getUploadInterface() throws RemoteException;

    /** Appends a block to the uploaded file. */
    void putBlock(byte[] block) throws RemoteException;

    /**
     * Runs the operation on the uploaded file; returns its result, if it has one.
     *
     * @throws ParseException if the uploaded data cannot be read
     */
    Serializable execute() throws RemoteException, ParseException;
}
