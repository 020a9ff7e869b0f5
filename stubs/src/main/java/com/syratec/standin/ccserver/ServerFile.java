/*
 * Stand-in for the contact-centre server (not in this repository): a file on the server that a
 * client uploads to or downloads from, block by block. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * One upload or download. An upload writes into the buffer that the store keeps for the file, so
 * what is uploaded is what later downloads read; a download reads a copy of the bytes kept.
 */
final class ServerFile implements UploadFile, RemoteBlockFile {

    private static final int BLOCK_SIZE = 64 * 1024;

    private final ByteArrayOutputStream data;
    private final String extension;
    private final Operation operation;

    /** What execute() does with the bytes uploaded. */
    interface Operation {
        Serializable apply(byte[] bytes) throws RemoteException;
    }

    /** An upload into the given buffer; execute() answers the given result. */
    ServerFile(ByteArrayOutputStream data, String extension, Serializable result) {
        this(bytes -> result, data, extension);
    }

    private ServerFile(Operation operation, ByteArrayOutputStream data, String extension) {
        this.data = data;
        this.extension = extension;
        this.operation = operation;
    }

    /** An upload into a new buffer; execute() runs the operation on the bytes uploaded. */
    static ServerFile running(Operation operation) {
        return new ServerFile(operation, new ByteArrayOutputStream(), "csv");
    }

    /**
     * An upload of a sound (a prompt's) into the given buffer: execute() reads its audio format
     * and refuses bytes that are no audio file, the UnsupportedAudioFileException as the cause.
     */
    static ServerFile sound(ByteArrayOutputStream data, String extension, Serializable result) {
        return new ServerFile(bytes -> {
            try {
                AudioSystem.getAudioFileFormat(new ByteArrayInputStream(bytes));
                return result;
            } catch (UnsupportedAudioFileException | IOException e) {
                throw new RemoteException("the file uploaded is no audio file", e);
            }
        }, data, extension);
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
    public Serializable execute() throws RemoteException {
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
