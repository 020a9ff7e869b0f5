package com.syratec.cc.conf.auth;

import java.io.Serializable;

/**
 * The settings of one kind of authentication.
 */
public abstract class AuthCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each subclass returns one fixed constant, so callers can tell unreadable settings (UNKNOWN)
     * apart from the others without casting.
     */
    public abstract AuthType getAuthType();

    /**
     * Settings that could not be read, kept so that the profile can still be listed and replaced.
     */
    public static final class UnknownAuthCfg extends AuthCfg {
        private static final long serialVersionUID = 1L;

        /** Why the settings could not be read. */
        public enum Reason {
            /** The stored text is not JSON. */
            MALFORMED_JSON,
            /** The stored JSON does not describe known settings. */
            DESERIALIZATION_ERROR
        }

        private final Reason reason;

        public UnknownAuthCfg(Reason reason) {
            this.reason = reason;
        }

        public Reason getReason() {
            return reason;
        }

        @Override
        public AuthType getAuthType() {
            return AuthType.UNKNOWN;
        }

        @Override
        public boolean equals(Object o) {
            // Only the reason counts: two unreadable settings with the same reason are equal, and
            // a null reason equals only another null reason.
            return o instanceof UnknownAuthCfg && ((UnknownAuthCfg) o).reason == reason;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: a null reason hashes to 0.
            return reason == null ? 0 : reason.hashCode();
        }

        @Override
        public String toString() {
            return "UnknownAuthCfg[" + reason + "]";
        }
    }
}
