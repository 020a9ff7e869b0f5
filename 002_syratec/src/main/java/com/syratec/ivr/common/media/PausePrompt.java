/*
 * Represents a silent pause of a set length in a prompt sequence; it uses no variables and clones
 * by copying its timeout.
 */
package com.syratec.ivr.common.media;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public final class PausePrompt extends PromptItem{
    public PausePrompt() {
    }

    public PausePrompt(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    /**
     * Length of the pause in milliseconds, as toString reports it; zero by default.
     */
    private int timeout = 0;


    @Override
    public void accept(PromptItemVisitor visitor) {
        visitor.visitPausePrompt(this);
    }

    @Override
    public Object clone() {
        return new PausePrompt(timeout);
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    @Override
    public String toString() {
        return "Pause for " + timeout + " milliseconds";
    }
}
