package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * A password policy: a value for each entry, or none for an entry that is switched off.
 */
public class PwdPolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An EnumMap keeps the entries in declaration order and allows null values, which mark an
     * entry that is off.
     */
    private final Map<PwdPolicyEntry, Integer> values = new EnumMap<PwdPolicyEntry, Integer>(PwdPolicyEntry.class);

    /** The default policy: every entry at its default value. */
    public PwdPolicy() {
        // The defaults are put without range checks, so every default must lie in its entry's
        // range. Every entry starts on, optional ones included.
        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            values.put(entry, entry.getDefValue());
        }
    }

    public PwdPolicy(PwdPolicy other) {
        // The other policy must not be null. The new policy gets its own map, so later changes to
        // either policy do not reach the other.
        values.putAll(other.values);
    }

    /** The value of the entry, or null when the entry is off. */
    public Integer getPolicyEntryValue(PwdPolicyEntry entry) {
        return values.get(entry);
    }

    /**
     * Sets the value of the entry; null switches an optional entry off.
     *
     * @throws PwdPolicyOutOfRangeValueException when the value is not valid for the entry
     */
    public void setPolicyEntryValue(PwdPolicyEntry entry, Integer value) throws PwdPolicyOutOfRangeValueException {
        // Null passes only for an optional entry. Anything else outside min..max throws and leaves
        // the old value in place.
        if (!entry.isValidValue(value)) {
            throw new PwdPolicyOutOfRangeValueException(entry, value);
        }
        values.put(entry, value);
    }

    /** Whether the entry is on, and, for an entry with an owner, its owner too. */
    public boolean isPolicyEntryEnabled(PwdPolicyEntry entry) {
        // An entry with no value is off whatever its owner says.
        if (values.get(entry) == null) {
            return false;
        }
        // Follows the owner chain. For example, ALLOWEDSPECIALSMBLS with value 32 counts as off
        // while SPECIAL_SMBL has no value.
        return entry.getOwner() == null || isPolicyEntryEnabled(entry.getOwner());
    }

    @Override
    public boolean equals(Object o) {
        // Policies are equal when every entry has the same value or is off in both.
        return o instanceof PwdPolicy && values.equals(((PwdPolicy) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
