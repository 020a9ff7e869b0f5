/*
 * Turns one client UserAction into an InputComposer, which later builds the VisualIvrInput for a
 * module and stage. create first normalizes the request: null arguments become an empty map, each
 * argument with a non-empty name becomes a VariableId entry, and a null branch id becomes an empty
 * string. It then picks one of three composers from the action type: callback request, user error,
 * or ordinary input. Each composer keeps what create gave it and builds the input in compose(id,
 * stage). Only the callback composer changes the SessionState in updateState.
 */
package com.syratec.ws.ivr.resources.data;

import com.syratec.cc.interaction.ModuleId;
import com.syratec.cc.interaction.VariableId;
import com.syratec.cc.interaction.VisualIvrCallbackInput;
import com.syratec.cc.interaction.VisualIvrInput;
import com.syratec.ivr.common.IvrModuleUserError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * INSTANCE is the only constant, so the factory is a singleton and keeps no state between calls.
 */
public enum InputComposerFactoryImpl implements InputComposerFactory {

    INSTANCE;

    @Override
    public InputComposer create(UserAction userAnswer, boolean isBack) {
        // A missing "args" object becomes an empty map, so the later get calls return null instead
        // of throwing.
        Map<String, String> userInput = getInputVars(userAnswer);
        String branchId = userAnswer.getBranchId() != null ? userAnswer.getBranchId() : "";
        // Every non-empty key is copied, including control keys such as tcpaAccepted and
        // callbackNumber, so these also reach the module as variables.
        Map<VariableId, String> vars = getVariables(userInput);
        if (userAnswer.getType() == UserAction.ActionType.CALLBACK_REQUEST) {
            // Both values may be null when the client left them out; the constructor turns a null
            // tcpaAccepted into false.
            return new CallbackRequestComposer(vars, userInput.get("tcpaAccepted"), branchId, userInput.get("callbackNumber"));
        } else if (userAnswer.getType() == UserAction.ActionType.USER_ERROR) {
            return new ErrorCodeComposer(vars, userAnswer.getErrorCode());
        }
        // Any action that is neither a callback request nor a user error ends here, including
        // unknown names, because getType maps them to INPUT.
        return new UserInputComposer(vars, isBack, userAnswer.getChoiceIndex(), branchId);
    }

    private static Map<VariableId, String> getVariables(Map<String, String> userInput) {
        Map<VariableId, String> vars = new HashMap<>();
        for (Map.Entry<String, String> entry : userInput.entrySet()) {
            // Skip variables which have empty name.
            if (!entry.getKey().isEmpty()) {
                // For example, {"": "x", "age": "30"} yields only the age variable.
                VariableId varId = new VariableId(entry.getKey());
                vars.put(varId, entry.getValue());
            }
        }
        return vars;
    }

    private static Map<String, String> getInputVars(UserAction userAnswer) {
        Map<String, String> result = userAnswer.getArguments();
        return result != null ? result : Collections.emptyMap();
    }

    private static class CallbackRequestComposer implements InputComposer {
        private Map<VariableId, String> vars;
        private boolean tcpaAccepted;
        private String branchId;
        private String callbackNumber;

        private CallbackRequestComposer(Map<VariableId, String> vars, String tcpaAccepted, String branchId, String callbackNumber) {
            this.vars = vars;
            // parseBoolean ignores case, so "TRUE" gives true, while "yes" or null gives false.
            this.tcpaAccepted = tcpaAccepted != null ? Boolean.parseBoolean(tcpaAccepted) : false;
            this.branchId = branchId;
            this.callbackNumber = callbackNumber;
        }

        @Override
        public VisualIvrInput compose(ModuleId id, int stage) {
            VariableId tcpaAcceptedVariable = new VariableId("$TCPA_COMPLIANCE_CHECK");
            // This writes into the same map built by create, so each compose call overwrites the
            // same entry rather than adding another.
            vars.put(tcpaAcceptedVariable, String.valueOf(tcpaAccepted));
            VisualIvrInput input = new VisualIvrCallbackInput(id, branchId, vars, callbackNumber, stage);
            return input;
        }

        @Override
        public void updateState(SessionState state) {
            // This is the only composer whose updateState changes the session.
            state.setCallbackRequested(true);
        }
    }

    private static class ErrorCodeComposer implements InputComposer {
        private Map<VariableId, String> vars;
        private int errorCode;

        private ErrorCodeComposer(Map<VariableId, String> vars, Integer errorCode) {
            this.vars = vars;
            // A null code, or one that isErrorCode rejects, is stored as 0.
            this.errorCode = errorCode != null && IvrModuleUserError.isErrorCode(errorCode) ? errorCode : 0;
        }

        @Override
        public VisualIvrInput compose(ModuleId id, int stage) {
            VisualIvrInput input = new VisualIvrInput(id, vars, stage, errorCode);
            return input;
        }

        @Override
        public void updateState(SessionState state) {

        }
    }

    private static class UserInputComposer implements InputComposer {
        private Map<VariableId, String> vars;
        private boolean isBack;
        private Integer choice;
        private String branchId;

        private UserInputComposer(Map<VariableId, String> vars, boolean isBack, Integer choice, String branchId) {
            this.vars = vars;
            this.isBack = isBack;
            this.choice = choice;
            this.branchId = branchId;
        }

        @Override
        public VisualIvrInput compose(ModuleId id, int stage) {
            // choice may be null when the client sent no choiceIndex.
            VisualIvrInput input = new VisualIvrInput(id, branchId, vars, stage, choice, isBack);
            return input;
        }

        @Override
        public void updateState(SessionState state) {

        }
    }
}
