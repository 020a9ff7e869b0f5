/*
 * Lists the three outcomes a normalized phone number can have, each carrying a code that matches
 * the constant's name. Callers handle each status by implementing Visitor and calling accept,
 * which dispatches to the visitor method for that constant. This means adding a constant forces
 * every visitor to handle it.
 */
package com.syratec.ws.admin.rest.dnc.domain;

public enum PhoneNumberStatus {
    VALID("VALID") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitValid();
        }
    },
    INVALID("INVALID") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitInvalid();
        }
    },
    FIXED("FIXED") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitFixed();
        }
    };

    private final String code;

    PhoneNumberStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Uses valueOf, so the match is exact and case-sensitive: an unknown code throws
     * IllegalArgumentException and a null code throws NullPointerException.
     */
    public static PhoneNumberStatus fromString(String code) throws IllegalArgumentException {
        return PhoneNumberStatus.valueOf(code);
    }

    @Override
    public String toString() {
        return code;
    }

    public abstract <T> T accept(Visitor<T> visitor);

    public interface Visitor<T> {
        T visitValid();
        T visitFixed();
        T visitInvalid();
    }
}
