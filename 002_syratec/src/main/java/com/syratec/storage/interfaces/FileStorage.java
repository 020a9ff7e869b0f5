package com.syratec.storage.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.syratec.inf.interfaces.RemoteBlockFile;

/**
 * The file storage service: the files of a domain (prompts, greetings, custom resources...).
 */
public interface FileStorage extends Remote {

    /**
     * A file of the domain, read block by block.
     *
     * @param type the kind of file, e.g. "prompt"
     * @param nasId the NAS to read from; null for the domain's own
     * @throws RemoteException also when there is no such file
     */
    RemoteBlockFile getResource(Long domainId, String type, String filename, Long nasId) throws RemoteException;
}
