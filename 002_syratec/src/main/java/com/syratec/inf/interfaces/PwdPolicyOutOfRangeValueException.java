package com.syratec.inf.interfaces;

/**
 * A value of a password policy entry is out of the entry's range.
 */
public class PwdPolicyOutOfRangeValueException extends InfException {
    private static final long serialVersionUID = 1L;

    private final PwdPolicyEntry entry;

    /**
     * Null for the value prints as "null". The entry must not be null, since the message reads its
     * bounds.
     */
    public PwdPolicyOutOfRangeValueException(PwdPolicyEntry entry, Integer value) {
        // For example, "Value 200 of LOCKOUT is out of range [1, 100]".
        super("Value " + value + " of " + entry + " is out of range [" + entry.getMinValue() + ", "
                + entry.getMaxValue() + "]");
        this.entry = entry;
    }

    public PwdPolicyEntry getEntry() {
        return entry;
    }
}
