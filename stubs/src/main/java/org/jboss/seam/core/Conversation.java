/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses.
 */
package org.jboss.seam.core;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/** The current conversation: whether it is long-running, and its description. */
@Name("org.jboss.seam.core.conversation")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class Conversation {

    private String description;
    private boolean longRunning;
    private boolean nested;

    public static Conversation instance() {
        return (Conversation) Component.getInstance("org.jboss.seam.core.conversation");
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isLongRunning() {
        return longRunning;
    }

    public boolean isNested() {
        return nested;
    }

    /**
     * Makes the conversation long-running. When it already is, joins it if join is set, starts a
     * nested one if nested is set, and otherwise fails.
     *
     * @return false when an already running conversation was joined
     */
    public boolean begin(boolean join, boolean nested) {
        if (longRunning) {
            if (nested) {
                // Seam opens a separate nested conversation context here; this stub only sets the
                // flag.
                this.nested = true;
                return true;
            }
            if (join) {
                return false;
            }
            throw new IllegalStateException("begin() called from long-running conversation, try join=true");
        }
        longRunning = true;
        return true;
    }

    /** Ends the long-running conversation; its context stays until the host ends it. */
    public void end() {
        longRunning = false;
        nested = false;
    }
}
