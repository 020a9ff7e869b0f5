package com.syratec.storage;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import com.syratec.storage.interfaces.FileStorage;

/**
 * Finds the file storage service by name: the system property {@value #NAME_PROPERTY}, or
 * {@value #DEFAULT_NAME}.
 */
public final class FileStorageClient {

    public static final String NAME_PROPERTY = "syratec.filestorage.name";
    public static final String DEFAULT_NAME = "FileStorage";

    private static final Logger LOG = Logger.getLogger(FileStorageClient.class);

    private FileStorageClient() {
    }

    /**
     * The file storage that serves the domain, or null when it cannot be reached.
     */
    public static FileStorage connect(Long domainId) {
        String name = System.getProperty(NAME_PROPERTY, DEFAULT_NAME);
        try {
            InitialContext context = new InitialContext();
            try {
                // The same name serves every domain; domainId only appears in the log.
                Object storage = context.lookup(name);
                if (storage instanceof FileStorage) {
                    return (FileStorage) storage;
                }
                // Logged, not thrown: a wrong type falls through to null like a failed lookup.
                LOG.error(name + " is not a file storage: " + storage);
            } finally {
                context.close();
            }
        } catch (NamingException e) {
            LOG.error("file storage " + name + " for domain " + domainId + " not found", e);
        }
        // Both failures end here, so callers must check for null.
        return null;
    }
}
