/*
 * Immutable pair of an enabled switch and an integer transition time, built through the Lombok
 * builder or the all-args constructor; toBuilder copies an instance with selected fields changed.
 * Equality and hashing use both fields and an exact class match.
 */
package com.syratec.cc.interfaces;

import lombok.AllArgsConstructor;
import lombok.Builder;

import java.io.Serializable;

@AllArgsConstructor
@Builder(toBuilder = true)
public class GracefulAgentStateTransitionSettings implements Serializable {
    private final boolean enabled;
    private final int transitionTime;

    public boolean isEnabled() {
        return enabled;
    }

    public int getTransitionTime() {
        return transitionTime;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false; for example,
        // enabled with time 10 gives 31*1+1231 = 1262, then 31*1262+10 = 39132.
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result + transitionTime;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GracefulAgentStateTransitionSettings other = (GracefulAgentStateTransitionSettings) obj;
        if (enabled != other.enabled) {
            return false;
        }
        return transitionTime == other.transitionTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GracefulAgentStateTransitionSettings [enabled=").append(enabled).append(", transitionTime=")
                .append(transitionTime).append("]");
        return builder.toString();
    }
}
