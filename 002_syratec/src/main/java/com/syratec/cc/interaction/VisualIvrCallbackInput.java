/*
 * Input that carries a callback number on top of the module, branch, variables and stage of an
 * ordinary page input.
 */
package com.syratec.cc.interaction;

import java.util.Map;

/**
 * The user asked to be called back at a number.
 */
public class VisualIvrCallbackInput extends VisualIvrInput {
    private static final long serialVersionUID = 1L;

    private final String callbackNumber;

    public VisualIvrCallbackInput(ModuleId moduleId, String branchId, Map<VariableId, String> vars, String callbackNumber,
                                  int stage) {
        // Fixes choice to null, back to false, error code to 0 and transfer to NONE, so only the
        // module, branch, variables and stage come from the caller.
        super(moduleId, branchId, vars, stage, null, false, 0, Transfer.NONE);
        this.callbackNumber = callbackNumber;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }
}
