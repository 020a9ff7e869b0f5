/*
 * Reports a script-management failure with a message, an optional cause and the name of the
 * affected script, and gathers further exceptions that callers add one by one or in bulk and read
 * back later.
 */
package com.syratec.ivr.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * General exception in Script Management
 */
public final class ScriptException extends Exception {

    /**
     * Starts empty and is only appended to; getProblems hands out a read-only view, so outside
     * code cannot change it.
     */
    private final List<Exception> problems = new ArrayList<Exception>();
    private String scriptName;

    public ScriptException(String msg, String scriptName) {
        super(msg);
        this.scriptName = scriptName;
    }

    public ScriptException(String msg, Throwable t, String scriptName) {
        super(msg, t);
        this.scriptName = scriptName;
    }

    public void addProblem(Exception problem) {
        problems.add(problem);
    }

    public void addProblems(Collection<Exception> problems){
        this.problems.addAll(problems);
    }

    public List<Exception> getProblems() {
        return Collections.unmodifiableList(problems);
    }

    public boolean hasProblems() {
        return !problems.isEmpty();
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }
}
