/*
 * Finds the first pattern item that is a call variable whose variable is null, recording whether
 * one exists and how many items were visited before it. Every visit method adds one to the counter
 * until the flag is set, and only callVariable can set the flag. A contact field with a null
 * variable is not flagged here. The state is never reset, so each check needs a new instance. When
 * items are visited in list order, the count is that item's zero-based position.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;

class MissingCavChecker implements FilenamePatternItemVisitor {

    private boolean found;
    /**
     * Example: literal, path separator, deleted call variable gives 2, the position the dialog
     * scrolls to. With no deleted call variable it equals the item count.
     */
    private int firstFoundIndex;

    @Override
    public void literal(Literal literal) {
        if (!found) {
            firstFoundIndex++;
        }
    }

    @Override
    public void pathSeparator(PathSeparator pathSeparator) {
        if (!found) {
            firstFoundIndex++;
        }
    }

    @Override
    public void recordingVar(RecordingVar recordingVar) {
        if (!found) {
            firstFoundIndex++;
        }
    }

    @Override
    public void callVariable(CallVariable cav) {
        if (cav.getVariable() == null) {
            found = true;
        }
        // the index stops at the first item whose call variable was deleted
        if (!found) {
            firstFoundIndex++;
        }
    }

    @Override
    public void contactField(ContactField contactField) {
        if (!found) {
            firstFoundIndex++;
        }
    }

    public boolean isFound() {
        return found;
    }

    public int getFirstFoundIndex() {
        return firstFoundIndex;
    }
}
