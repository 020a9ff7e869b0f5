package com.syratec.inf;

import java.io.Serializable;
import java.util.Objects;

/**
 * A string value that may be secret (a password, card digits and the like). A secure value never
 * shows its text in {@link #toString()}, so it can be logged safely; {@link #getValue()} gives the
 * text itself.
 */
public final class SecureValue implements Serializable {
    private static final long serialVersionUID = 1L;

    /** What a secure value prints instead of its text. */
    private static final String MASK = "******";

    private final boolean secure;
    /**
     * The mask applies to toString only. getValue and the serialized form both hold the text.
     */
    private final String value;

    private SecureValue(boolean secure, String value) {
        this.secure = secure;
        this.value = value;
    }

    public static SecureValue create(boolean secure, String value) {
        return new SecureValue(secure, value);
    }

    /** The text of the value, or null for a null value. */
    public static String extract(SecureValue value) {
        return value == null ? null : value.getValue();
    }

    /** Whether the value is secure; a null value is not. */
    public static boolean isSecure(SecureValue value) {
        return value != null && value.isSecure();
    }

    /** Whether the value or its text is null. */
    public static boolean isNull(SecureValue value) {
        // Unlike isEmpty, an empty text counts as not null.
        return value == null || value.getValue() == null;
    }

    public String getValue() {
        return value;
    }

    public boolean isSecure() {
        return secure;
    }

    /** Whether the text is null or empty. */
    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecureValue)) {
            return false;
        }
        SecureValue other = (SecureValue) o;
        // The flag takes part, so the same text marked secure and not secure gives two unequal
        // values.
        return secure == other.secure && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(secure, value);
    }

    @Override
    public String toString() {
        // A non-secure null text prints as "null".
        return secure ? MASK : String.valueOf(value);
    }
}
