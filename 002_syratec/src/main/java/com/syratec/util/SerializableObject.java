/*
 * Round-trips the object through Java serialization in memory, so every object reachable from it
 * must be Serializable. Failures surface as the unchecked ObjectCopyingException carrying the
 * class name.
 */
package com.syratec.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies of serializable objects, made by serializing and reading back.
 */
public final class SerializableObject {

    /**
     * The object could not be serialized or read back.
     */
    public static class ObjectCopyingException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public ObjectCopyingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private SerializableObject() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T copy(T obj) {
        // null comes back unchanged, which also keeps obj.getClass() in the error message from
        // failing.
        if (obj == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The stream is closed before toByteArray, so its buffered block data is flushed into
            // the bytes.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(obj);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // NotSerializableException is an IOException, so a member that is not serializable
            // lands here.
            throw new ObjectCopyingException("cannot copy " + obj.getClass().getName(), e);
        }
    }
}
