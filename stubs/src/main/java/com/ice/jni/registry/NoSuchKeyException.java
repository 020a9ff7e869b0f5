/*
 * Stand-in for the com.ice.jni.registry Windows registry library, which no registry serves: the
 * members that the installer calls, over an in-memory store of keys.
 */
package com.ice.jni.registry;

/** The sub key asked for does not exist. */
public class NoSuchKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchKeyException(String message) {
        super(message);
    }
}
