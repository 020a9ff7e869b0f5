package com.syratec.cc.interaction;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What a visual IVR user sent for a page of a module: a choice, typed variables, a request to go
 * back, an error code of the page, or a request to continue in chat, e-mail or video.
 */
public class VisualIvrInput implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Where the user asked the session to continue. */
    public enum Transfer {
        NONE, CHAT, EMAIL, VIDEO
    }

    private final ModuleId moduleId;
    private final String branchId;
    private final Map<VariableId, String> vars;
    private final int stage;
    private final Integer choice;
    private final boolean back;
    private final int errorCode;
    private final Transfer transfer;

    /** An error that the page reported. */
    public VisualIvrInput(ModuleId moduleId, Map<VariableId, String> vars, int stage, int errorCode) {
        // Carries no branch, choice or transfer; the error code is the whole input.
        this(moduleId, null, vars, stage, null, false, errorCode, Transfer.NONE);
    }

    /** A choice or typed values; back is true when the user went back instead. */
    public VisualIvrInput(ModuleId moduleId, String branchId, Map<VariableId, String> vars, int stage, Integer choice,
                          boolean back) {
        this(moduleId, branchId, vars, stage, choice, back, 0, Transfer.NONE);
    }

    /** A request to continue in chat (toChat), by e-mail (toEmail), or else in video. */
    public VisualIvrInput(ModuleId moduleId, String branchId, int stage, boolean toChat, boolean toEmail) {
        // toChat wins over toEmail: (true, true) gives CHAT, (false, true) EMAIL, (false, false)
        // VIDEO. No variables go with a transfer request.
        this(moduleId, branchId, null, stage, null, false, 0,
                toChat ? Transfer.CHAT : toEmail ? Transfer.EMAIL : Transfer.VIDEO);
    }

    /**
     * Takes every field; VisualIvrCallbackInput uses it to fix the fields it does not carry.
     */
    protected VisualIvrInput(ModuleId moduleId, String branchId, Map<VariableId, String> vars, int stage, Integer choice,
                             boolean back, int errorCode, Transfer transfer) {
        this.moduleId = moduleId;
        this.branchId = branchId;
        // A copy: later changes to the caller's map don't show here. Null stands for no variables.
        this.vars = vars == null ? new HashMap<VariableId, String>() : new HashMap<VariableId, String>(vars);
        this.stage = stage;
        this.choice = choice;
        this.back = back;
        this.errorCode = errorCode;
        this.transfer = transfer;
    }

    public ModuleId getModuleId() {
        return moduleId;
    }

    public String getBranchId() {
        return branchId;
    }

    public Map<VariableId, String> getVars() {
        // Read-only view of this input's own copy.
        return Collections.unmodifiableMap(vars);
    }

    /** The page of the module that the input is for. */
    public int getStage() {
        return stage;
    }

    public Integer getChoice() {
        return choice;
    }

    public boolean isBack() {
        return back;
    }

    public int getErrorCode() {
        // 0 when the input came from any constructor but the error one.
        return errorCode;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    @Override
    public String toString() {
        // Leaves out the variables, choice and error code.
        return getClass().getSimpleName() + "[" + moduleId + ", stage " + stage + ", branch " + branchId + "]";
    }
}
