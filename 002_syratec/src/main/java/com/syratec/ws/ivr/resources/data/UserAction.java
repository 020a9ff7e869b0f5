/*
 * Holds one action posted by a client and filled from JSON. The action name decides its kind, and
 * "args" carries named values that become module variables. It also carries module, branch and
 * script ids, a choice index and an error code. getType works out the kind from the name each time
 * it is called. forStage has no Expose mark, so only code sets it.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Class represents user actions received from clients - it could be an input from user, request of callback or
 * a user error.
 */
public class UserAction {
    @Expose
    private String name;
    @Expose
    @SerializedName("args")
    private Map<String, String> arguments;
    @Expose
    private String moduleId;
    @Expose
    private String branchId;
    @Expose
    private Long scriptId;
    @Expose
    private Integer choiceIndex;
    @Expose
    private Integer errorCode;

    /**
     * Not filled from JSON; it stays 0 until setForStage is called.
     */
    private int forStage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getArguments() {
        return arguments;
    }

    public void setArguments(Map<String, String> arguments) {
        this.arguments = arguments;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public Long getScriptId() {
        return scriptId;
    }

    public void setScriptId(Long scriptId) {
        this.scriptId = scriptId;
    }

    public Integer getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(Integer choiceIndex) {
        this.choiceIndex = choiceIndex;
    }

    public int getForStage() {
        return forStage;
    }

    public void setForStage(int forStage) {
        this.forStage = forStage;
    }

    /**
     * Nothing is cached, so changing the name changes the type the next call returns.
     */
    public ActionType getType() {
        return ActionType.getByName(name);
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public enum ActionType {
        CALLBACK_REQUEST, USER_ERROR, INPUT;

        static ActionType getByName(String name) {
            // Matching is exact and case-sensitive: "requestCallback" gives CALLBACK_REQUEST and
            // "userError" gives USER_ERROR. null or any other name, such as "RequestCallback",
            // falls through to INPUT.
            if ("requestCallback".equals(name)) {
                return CALLBACK_REQUEST;
            } else if ("userError".equals(name)) {
                return USER_ERROR;
            }
            return INPUT;
        }
    }
}
