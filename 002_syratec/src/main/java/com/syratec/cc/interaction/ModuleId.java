/*
 * Immutable key for one module of one script. Two ids are equal when both parts are equal, and
 * either part may be null, so it can serve as a map key.
 */
package com.syratec.cc.interaction;

import java.io.Serializable;
import java.util.Objects;

/**
 * A module of an IVR script: the module's id within the script and the script's id.
 */
public final class ModuleId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String moduleId;
    private final Long ivrId;

    public ModuleId(String moduleId, Long ivrId) {
        this.moduleId = moduleId;
        this.ivrId = ivrId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public Long getIvrId() {
        return ivrId;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and yields false. Since the class is final, no subclass
        // can break symmetry.
        if (!(o instanceof ModuleId)) {
            return false;
        }
        ModuleId other = (ModuleId) o;
        return Objects.equals(moduleId, other.moduleId) && Objects.equals(ivrId, other.ivrId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(moduleId, ivrId);
    }

    @Override
    public String toString() {
        // For example, ivrId 7 and moduleId "m3" print as "7:m3", and a null ivrId prints as
        // "null:m3".
        return ivrId + ":" + moduleId;
    }
}
