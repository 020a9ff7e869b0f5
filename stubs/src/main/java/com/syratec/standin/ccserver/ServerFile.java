/*
 * Stand-in for the contact-centre server (not in this repository): a file on the server that a
 * client uploads to or downloads from, block by block. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.function.Function;

/**
 * One upload or download. An upload writes into the buffer that the store keeps for the file, so
 * what is uploaded is what later downloads read; a download reads a copy of the bytes kept.
 */
final class ServerFile implements UploadFile, RemoteBlockFile {

    private static final int BLOCK_SIZE = 64 * 1024;

    private final ByteArrayOutputStream data;
    private final String extension;
    private final Function<byte[], Serializable> operation;

    /** An upload into the given buffer; execute() answers the given result. */
    ServerFile(ByteArrayOutputStream data, String extension, Serializable result) {
        this(bytes -> result, data, extension);
    }

    private ServerFile(Function<byte[], Serializable> operation, ByteArrayOutputStream data, String extension) {
        this.data = data;
        this.extension = extension;
        this.operation = operation;
    }

    /** An upload into a new buffer; execute() runs the operation on the bytes uploaded. */
    static ServerFile running(Function<byte[], Serializable> operation) {
        return new ServerFile(operation, new ByteArrayOutputStream(), "csv");
    }

    @Override
    public RemoteBlockFile getUploadInterface() {
        return this;
    }

    @Override
    public void putBlock(byte[] block) {
        synchronized (data) {
            data.write(block, 0, block.length);
        }
    }

    @Override
    public Serializable execute() {
        byte[] bytes;
        synchronized (data) {
            bytes = data.toByteArray();
        }
        return operation.apply(bytes);
    }

    @Override
    public long getFileSize() {
        synchronized (data) {
            return data.size();
        }
    }

    @Override
    public byte[] getBlock(long offset) {
        byte[] bytes;
        synchronized (data) {
            bytes = data.toByteArray();
        }
        int from = (int) Math.min(offset, bytes.length);
        return Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + BLOCK_SIZE));
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public void close() {
        // the bytes stay kept; the file object goes with the server
    }
}
