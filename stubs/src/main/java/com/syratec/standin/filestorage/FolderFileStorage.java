/*
 * Stand-in for the server's file storage service (not in this repository), which keeps the
 * domains' files (prompts, resources...): it reads them from a folder on this machine, one
 * sub-folder per domain and kind of file, FOLDER/DOMAIN_ID/TYPE/FILENAME. The folder is the
 * setting syratec.filestorage.folder; the web host binds it under FileStorageClient's name.
 */
package com.syratec.standin.filestorage;

import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.storage.interfaces.FileStorage;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.Arrays;

/**
 * The domains' files in a folder, read block by block (read only).
 */
public final class FolderFileStorage implements FileStorage {

    public static final String FOLDER_PROPERTY = "syratec.filestorage.folder";
    private static final int BLOCK_SIZE = 64 * 1024;

    private final Path folder;

    public FolderFileStorage(String folder) {
        this.folder = Paths.get(folder).toAbsolutePath().normalize();
    }

    @Override
    public RemoteBlockFile getResource(Long domainId, String type, String filename, Long nasId) throws RemoteException {
        Path file = folder.resolve(String.valueOf(domainId)).resolve(type).resolve(filename).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            throw new RemoteException("no file " + type + "/" + filename + " for domain " + domainId);
        }
        try {
            return new BlockFile(file);
        } catch (IOException e) {
            throw new RemoteException("cannot open " + file, e);
        }
    }

    /** A file of the folder, open until closed. */
    private static final class BlockFile implements RemoteBlockFile {
        private final Path path;
        private final RandomAccessFile file;

        BlockFile(Path path) throws IOException {
            this.path = path;
            this.file = new RandomAccessFile(path.toFile(), "r");
        }

        @Override
        public long getFileSize() throws RemoteException {
            try {
                return file.length();
            } catch (IOException e) {
                throw new RemoteException("cannot read " + path, e);
            }
        }

        @Override
        public byte[] getBlock(long offset) throws RemoteException {
            try {
                byte[] block = new byte[BLOCK_SIZE];
                file.seek(offset);
                int read = file.read(block);
                return read <= 0 ? new byte[0] : Arrays.copyOf(block, read);
            } catch (IOException e) {
                throw new RemoteException("cannot read " + path, e);
            }
        }

        @Override
        public String getExtension() {
            String name = path.getFileName().toString();
            return name.substring(name.lastIndexOf('.') + 1);
        }

        @Override
        public void putBlock(byte[] block) throws RemoteException {
            throw new RemoteException("the stand-in's files are read only");
        }

        @Override
        public void close() throws RemoteException {
            try {
                file.close();
            } catch (IOException e) {
                throw new RemoteException("cannot close " + path, e);
            }
        }
    }
}
