/*
 * Stand-in for the com.ice.jni.registry Windows registry library, which no registry serves: the
 * members that the installer calls, over an in-memory store of keys.
 */
package com.ice.jni.registry;

/** The registry's top-level keys. */
public final class Registry {

    /**
     * Both keys start empty, unlike the Windows hives they stand for.
     */
    public static final RegistryKey HKEY_CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");
    public static final RegistryKey HKEY_LOCAL_MACHINE = new RegistryKey("HKEY_LOCAL_MACHINE");

    private Registry() {
    }
}
