/*
 * Serializable container for an event-log query result: the matching entries plus the sources that
 * were skipped.
 */
package com.syratec.cc.eventLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty rather than null, so a fresh holder can be read without null checks.
     */
    private List<LogEntry> logMessages = new ArrayList<LogEntry>();
    private List<EventLogger.Source> skippedSources = new ArrayList<EventLogger.Source>();

    public List<LogEntry> getLogMessages() {
        return logMessages;
    }

    public List<EventLogger.Source> getSkippedSources() {
        return skippedSources;
    }

    /**
     * The setters store the given list itself, so later changes to it show up here; passing null
     * makes the getter return null.
     */
    public void setLogMessages(List<LogEntry> logMessages) {
        this.logMessages = logMessages;
    }

    public void setSkippedSources(List<EventLogger.Source> skippedSources) {
        this.skippedSources = skippedSources;
    }

}
