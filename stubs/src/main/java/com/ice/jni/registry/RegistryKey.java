/*
 * Stand-in for the com.ice.jni.registry Windows registry library, which no registry serves: the
 * members that the installer calls, over an in-memory store of keys.
 */
package com.ice.jni.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A registry key; sub keys are named by paths separated with backslashes. */
public class RegistryKey {

    public static final int ACCESS_READ = 1;

    private final String name;
    private final Map<String, RegistryKey> subKeys = new ConcurrentHashMap<>();

    RegistryKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public RegistryKey openSubKey(String path) throws NoSuchKeyException {
        return openSubKey(path, ACCESS_READ);
    }

    public RegistryKey openSubKey(String path, int access) throws NoSuchKeyException {
        RegistryKey key = this;
        for (String part : path.split("\\\\")) {
            RegistryKey next = key.subKeys.get(part.toLowerCase());
            if (next == null) {
                throw new NoSuchKeyException(name + "\\" + path);
            }
            key = next;
        }
        return key;
    }

    /** Opens the sub key, creating the keys on its path that are missing. */
    public RegistryKey createSubKey(String path) {
        RegistryKey key = this;
        for (String part : path.split("\\\\")) {
            String parent = key.name;
            key = key.subKeys.computeIfAbsent(part.toLowerCase(), p -> new RegistryKey(parent + "\\" + part));
        }
        return key;
    }

    /**
     * This does nothing here, as there is no native handle; the library releases the key's handle.
     */
    public void closeKey() {
    }
}
