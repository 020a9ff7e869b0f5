/*
 * Module state for a hangup, adding the disposition's id and name. Equality and hashing extend the
 * base state with the id alone.
 */
package com.syratec.cc.interaction;

import java.util.Map;
import java.util.Objects;

/**
 * The session reached a hangup module, which ends it with a disposition.
 */
public class VisualIvrHangup extends VisualIvrModule {
    private static final long serialVersionUID = 1L;

    private final Long dispositionID;
    private final String dispositionName;

    public VisualIvrHangup(ModuleId module, int pageIdx, Map<VariableId, String> vars, Long dispositionID,
                           String dispositionName) {
        super(module, pageIdx, vars);
        this.dispositionID = dispositionID;
        this.dispositionName = dispositionName;
    }

    public Long getDispositionID() {
        return dispositionID;
    }

    public String getDispositionName() {
        return dispositionName;
    }

    @Override
    public boolean equals(Object o) {
        // The base equals returns false unless the classes are exactly the same, so the cast is
        // only reached for another VisualIvrHangup. dispositionName is not compared, so two
        // hangups that differ only in name are equal.
        return super.equals(o) && Objects.equals(dispositionID, ((VisualIvrHangup) o).dispositionID);
    }

    @Override
    public int hashCode() {
        // Combines as 31 times the base hash plus the id's hash. A null id adds 0, so it matches
        // the rule in equals.
        return 31 * super.hashCode() + Objects.hashCode(dispositionID);
    }
}
