/*
 * Wraps a variable name so it can key maps of interaction variables. Equality and hash code depend
 * only on the name, which may be null.
 */
package com.syratec.cc.interaction;

import java.io.Serializable;
import java.util.Objects;

/**
 * The name of a variable of an interaction, e.g. a call variable "Group.name".
 */
public final class VariableId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String varName;

    public VariableId(String varName) {
        this.varName = varName;
    }

    public String getVarName() {
        return varName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VariableId && Objects.equals(varName, ((VariableId) o).varName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(varName);
    }

    @Override
    public String toString() {
        // Returns the bare name, or null when the name is null.
        return varName;
    }
}
