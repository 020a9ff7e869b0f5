package com.syratec.sat.maintenancegroup;

import java.io.Serializable;
import java.util.Date;

/**
 * The last action performed on a maintenance group: its name, when it started, whether it is
 * still running and, once it failed, why.
 */
public final class ActionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The states of an action. */
    public enum State {
        RUNNING, DONE, FAILED
    }

    private final String actionName;
    /**
     * Kept as milliseconds so the instance stays immutable. getStartedAt hands out a new Date on
     * each call.
     */
    private final long startedAt;
    private final State state;
    private final String error;

    public ActionInfo(String actionName, long startedAt, State state, String error) {
        this.actionName = actionName;
        this.startedAt = startedAt;
        this.state = state;
        this.error = error;
    }

    public String getActionName() {
        return actionName;
    }

    public Date getStartedAt() {
        return new Date(startedAt);
    }

    public State getState() {
        return state;
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    /** Why the action failed; null unless it failed. */
    public String getError() {
        return error;
    }

    /**
     * A null failure gives DONE and any text gives FAILED. The name and start time carry over from
     * the running info.
     */
    ActionInfo finished(String failure) {
        return new ActionInfo(actionName, startedAt, failure == null ? State.DONE : State.FAILED, failure);
    }

    @Override
    public String toString() {
        return "ActionInfo(" + actionName + ", " + state + (error == null ? "" : ", " + error) + ")";
    }
}
