/*
 * Stores one serializable object as Java-serialized bytes under a child preferences node named by
 * the key, one byte-array entry per piece named "0", "1" and so on. getObject reads the pieces in
 * that order up to the first missing one and deserializes them.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Keeps a serializable object in preferences. A preference value is limited in size, so the
 * serialized bytes are split into numbered pieces under the child node named by the key.
 */
final class PrefObj {

    /**
     * putByteArray stores values Base64-encoded, which grows them by a third, so 3/4 of the limit
     * keeps each encoded piece within it: 6144 bytes for the 8192 limit.
     */
    private static final int PIECE_LENGTH = Preferences.MAX_VALUE_LENGTH * 3 / 4;

    private PrefObj() {
    }

    static void putObject(Preferences prefs, String key, Object o) throws IOException, BackingStoreException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        byte[] data = bytes.toByteArray();
        Preferences node = prefs.node(key);
        // Clearing drops the pieces of a longer earlier object; otherwise a stale piece 3 left
        // after a three-piece write would be read back and corrupt the stream.
        node.clear();
        int piece = 0;
        // 15000 bytes become pieces 0 and 1 of 6144 bytes each and piece 2 of 2712 bytes.
        for (int from = 0; from < data.length; from += PIECE_LENGTH, piece++) {
            byte[] part = new byte[Math.min(PIECE_LENGTH, data.length - from)];
            System.arraycopy(data, from, part, 0, part.length);
            node.putByteArray(String.valueOf(piece), part);
        }
        node.flush();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    static Object getObject(Preferences prefs, String key)
            throws IOException, BackingStoreException, ClassNotFoundException {
        if (!prefs.nodeExists(key)) {
            return null;
        }
        Preferences node = prefs.node(key);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int piece = 0; ; piece++) {
            byte[] part = node.getByteArray(String.valueOf(piece), null);
            if (part == null) {
                break;
            }
            bytes.write(part);
        }
        if (bytes.size() == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }
}
