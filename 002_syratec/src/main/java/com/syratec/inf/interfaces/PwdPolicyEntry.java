package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The entries of a password policy, each with its range and default value. An optional entry may
 * be switched off (no value); an entry with an owner only applies while its owner is on.
 */
public enum PwdPolicyEntry {
    /** Minimal length of a password. */
    MIN_LENGTH(4, 64, 8, false, null),
    /** Minimal number of capital letters. */
    CAPITAL_SMBL(1, 10, 1, true, null),
    /** Minimal number of digits. */
    DIGIT(1, 10, 1, true, null),
    /** Minimal number of special characters. */
    SPECIAL_SMBL(1, 10, 1, true, null),
    /** Which special characters count: 13 for "~!@#$%^&amp;*()_+", 32 for all ASCII punctuation. */
    ALLOWEDSPECIALSMBLS(13, 32, 32, false, SPECIAL_SMBL),
    /** Failed logins after which a user is locked out. */
    LOCKOUT(1, 100, 5, true, null),
    /** Failed logins after which an administrator is locked out. */
    ADMINLOCKOUT(1, 100, 5, true, null),
    /** Minutes a lockout lasts. */
    LOCKOUT_DURATION(1, 1440, 30, false, LOCKOUT),
    /** Days a password is valid. */
    TIMELIFE(1, 3650, 90, true, null),
    /** Number of previous passwords that can not be used again. */
    REUSELIFE(1, 24, 3, true, null),
    /** Whether users may reset their password themselves. */
    CANRESETPASSWORD(1, 1, 1, true, null),
    /** Whether the security answer may not contain the password. */
    QUESTCANTCONTAINPWD(1, 1, 1, true, null),
    /** Maximal length of a password. */
    MAX_LENGTH(8, 128, 64, true, null),
    /** Whether a password may not contain the user name. */
    CANTCONTAINUSERNAME(1, 1, 1, true, null),
    /** Whether passwords on the domain's blacklist are refused. */
    PWD_BLACK_LISTED(1, 1, 1, true, null);

    /**
     * The bounds are inclusive; for example, MIN_LENGTH accepts 4 through 64 and rejects 3 and 65.
     */
    private final int minValue;
    private final int maxValue;
    private final int defValue;
    /**
     * Only optional entries can be switched off; a non-optional entry always holds a value.
     */
    private final boolean optional;
    /**
     * An owner must be declared above the entry that names it, since Java rejects a forward
     * reference to a later constant here.
     */
    private final PwdPolicyEntry owner;

    /**
     * The argument order is min, max, default, optional, owner, and the default must lie within
     * min..max.
     */
    PwdPolicyEntry(int minValue, int maxValue, int defValue, boolean optional, PwdPolicyEntry owner) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defValue = defValue;
        this.optional = optional;
        this.owner = owner;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getDefValue() {
        return defValue;
    }

    public boolean isOptional() {
        return optional;
    }

    /** The entry this one depends on, or null. */
    public PwdPolicyEntry getOwner() {
        return owner;
    }

    /** The entries that depend on this one. */
    public List<PwdPolicyEntry> getSlaves() {
        // A new list on each call, built by scanning every entry; for example, SPECIAL_SMBL gives
        // [ALLOWEDSPECIALSMBLS].
        List<PwdPolicyEntry> slaves = new ArrayList<PwdPolicyEntry>();
        for (PwdPolicyEntry entry : values()) {
            if (entry.owner == this) {
                slaves.add(entry);
            }
        }
        return slaves;
    }

    /** Whether the value fits the range; no value is valid only for an optional entry. */
    public boolean isValidValue(Integer value) {
        // Entries with the range 1..1 act as switches: 1 means on and null means off.
        if (value == null) {
            return optional;
        }
        // Auto-unboxing is safe here because null was handled above.
        return value >= minValue && value <= maxValue;
    }

    /** The entries about what a password must contain. */
    public static List<PwdPolicyEntry> getPwdComplexity() {
        // The list cannot be modified; a caller that needs to change it must copy it.
        return Collections.unmodifiableList(Arrays.asList(MIN_LENGTH, CAPITAL_SMBL, DIGIT, SPECIAL_SMBL, ALLOWEDSPECIALSMBLS));
    }

    /** The entries about lockout, expiry and reuse. */
    public static List<PwdPolicyEntry> getPwdManagement() {
        return Collections.unmodifiableList(Arrays.asList(LOCKOUT, ADMINLOCKOUT, LOCKOUT_DURATION, TIMELIFE, REUSELIFE));
    }

    /** The remaining entries. */
    public static List<PwdPolicyEntry> getOther() {
        return Collections.unmodifiableList(Arrays.asList(CANRESETPASSWORD, QUESTCANTCONTAINPWD));
    }
}
