package com.syratec.inf.report.interfaces;

import java.io.Serializable;

/**
 * Where a report run is, with a message (the error, for a failed run).
 */
public class ReportExecutionState implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ReportExecutionStages stage;
    /**
     * Immutable, so each change of stage is described by a new state object.
     */
    private final String message;

    public ReportExecutionState(ReportExecutionStages stage, String message) {
        this.stage = stage;
        this.message = message;
    }

    public ReportExecutionStages getStage() {
        return stage;
    }

    public String getMessage() {
        return message;
    }
}
