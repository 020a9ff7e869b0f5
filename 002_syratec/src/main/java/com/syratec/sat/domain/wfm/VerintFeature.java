package com.syratec.sat.domain.wfm;

import java.io.Serializable;

/**
 * A WFM feature of a domain: whether the account has it, and its settings.
 *
 * @param <T> the settings
 */
public class VerintFeature<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only enabled can change; the settings object is fixed at construction.
     */
    private boolean enabled;
    private final T value;

    public VerintFeature(boolean enabled, T value) {
        this.enabled = enabled;
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The settings are printed through their own toString.
        return "VerintFeature(enabled=" + enabled + ", value=" + value + ")";
    }
}
