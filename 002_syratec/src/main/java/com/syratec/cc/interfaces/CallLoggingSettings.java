/*
 * Serializable, immutable settings holding a single enhanced-logging switch. Its equals and
 * hashCode compare that switch only.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class CallLoggingSettings implements Serializable {

    private final boolean enhancedLogging;

    public CallLoggingSettings(boolean enhancedLogging) {
        this.enhancedLogging = enhancedLogging;
    }

    public boolean isEnhancedLogging() {
        return this.enhancedLogging;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CallLoggingSettings)) return false;
        final CallLoggingSettings other = (CallLoggingSettings) o;
        // canEqual lets a subclass refuse to be equal to a plain CallLoggingSettings by overriding
        // it.
        if (!other.canEqual(this)) return false;
        if (this.isEnhancedLogging() != other.isEnhancedLogging()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CallLoggingSettings;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Gives 1*59+79 = 138 when enhanced logging is on and 1*59+97 = 156 when it is off.
        result = result * PRIME + (this.isEnhancedLogging() ? 79 : 97);
        return result;
    }
}
