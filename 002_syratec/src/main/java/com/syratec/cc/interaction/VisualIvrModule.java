package com.syratec.cc.interaction;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The state of a visual IVR session at a module: which module, which page of it, and the
 * variables that the page shows. Equal states have equal hash codes, so clients can tell a
 * changed state by it.
 */
public class VisualIvrModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ModuleId module;
    private final int pageIdx;
    private final Map<VariableId, String> vars;

    public VisualIvrModule(ModuleId module, int pageIdx, Map<VariableId, String> vars) {
        this.module = module;
        this.pageIdx = pageIdx;
        // A copy; null stands for no variables, the same rule the subclasses follow.
        this.vars = vars == null ? new HashMap<VariableId, String>() : new HashMap<VariableId, String>(vars);
    }

    public ModuleId getModule() {
        return module;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public Map<VariableId, String> getVars() {
        return Collections.unmodifiableMap(vars);
    }

    @Override
    public boolean equals(Object o) {
        // Exact class, not instanceof: a subclass state never equals a base state with the same
        // fields, and subclasses can cast after calling this.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        VisualIvrModule other = (VisualIvrModule) o;
        return pageIdx == other.pageIdx && Objects.equals(module, other.module) && vars.equals(other.vars);
    }

    @Override
    public int hashCode() {
        // The class name goes into the hash to match the exact-class rule of equals.
        return Objects.hash(getClass().getName(), module, pageIdx, vars);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + module + ", page " + pageIdx + "]";
    }
}
