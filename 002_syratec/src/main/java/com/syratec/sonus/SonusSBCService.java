package com.syratec.sonus;

import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Pushes DNIS (dialed number) changes to the session border controllers. The work is done by the
 * SBC provisioning service, looked up by name: the system property {@value #NAME_PROPERTY}, or
 * {@value #DEFAULT_NAME}.
 */
public final class SonusSBCService {

    /**
     * What the provisioning service offers.
     */
    public interface Provisioning {

        /**
         * Sends the current routing of the DNISes to the SBCs.
         */
        void synchronizeDnis(Set<Long> dnisIds);

        /**
         * Removes the routing of a DNIS that no longer exists.
         */
        void deleteDnis(Long dnisId, String dnis, Long partitionId);
    }

    public static final String NAME_PROPERTY = "syratec.sbc.provisioning.name";
    public static final String DEFAULT_NAME = "SBCProvisioningService";

    private SonusSBCService() {
    }

    /**
     * @throws IllegalStateException when the provisioning service cannot be reached
     */
    public static void synchronizeDnis(Set<Long> dnisIds) {
        // An empty set returns before the lookup, so it never throws; a null set throws
        // NullPointerException.
        if (!dnisIds.isEmpty()) {
            lookup().synchronizeDnis(dnisIds);
        }
    }

    /**
     * @throws IllegalStateException when the provisioning service cannot be reached
     */
    public static void deleteDnis(Long dnisId, String dnis, Long partitionId) {
        lookup().deleteDnis(dnisId, dnis, partitionId);
    }

    private static Provisioning lookup() {
        // Read on every call, so a changed property applies from the next call on.
        String name = System.getProperty(NAME_PROPERTY, DEFAULT_NAME);
        try {
            InitialContext context = new InitialContext();
            try {
                Object service = context.lookup(name);
                // Also rejects a null bound to the name.
                if (!(service instanceof Provisioning)) {
                    throw new IllegalStateException(name + " is not an SBC provisioning service: " + service);
                }
                return (Provisioning) service;
            } finally {
                // Closed whether the lookup succeeds, fails or finds the wrong type.
                context.close();
            }
        } catch (NamingException e) {
            // NamingException becomes unchecked, as the javadoc of the callers states.
            throw new IllegalStateException("SBC provisioning service " + name + " not found", e);
        }
    }
}
