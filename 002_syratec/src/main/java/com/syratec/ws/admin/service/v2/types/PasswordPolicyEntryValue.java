package com.syratec.ws.admin.service.v2.types;

/**
 * Value of one password policy entry (null when the policy does not set it).
 */
public class PasswordPolicyEntryValue {

    private PasswordPolicyEntries entry;
    /**
     * Null when the policy does not set this entry; unboxing it unchecked throws.
     */
    private Integer value;

    public PasswordPolicyEntryValue() {
    }

    public PasswordPolicyEntryValue(PasswordPolicyEntries entry, Integer value) {
        this.entry = entry;
        this.value = value;
    }

    public PasswordPolicyEntries getEntry() {
        return entry;
    }

    public void setEntry(PasswordPolicyEntries entry) {
        this.entry = entry;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
