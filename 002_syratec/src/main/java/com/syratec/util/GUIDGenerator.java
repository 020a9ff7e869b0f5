/*
 * Builds random ids from java.util.UUID, reachable through the single shared instance or through
 * the static method.
 */
package com.syratec.util;

import java.util.UUID;

/**
 * Generates globally unique ids: 32 upper-case hex digits without dashes.
 */
public final class GUIDGenerator {

    private static final GUIDGenerator INSTANCE = new GUIDGenerator();

    private GUIDGenerator() {
    }

    public static GUIDGenerator getSingleton() {
        return INSTANCE;
    }

    public String createGUID() {
        return newGUID();
    }

    public static String newGUID() {
        // The 36-character UUID text minus its four dashes leaves 32 hex digits, which are then
        // upper-cased.
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
