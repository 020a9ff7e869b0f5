/*
 * Turns a concrete FilenamePatternItem into its FilenamePatternItemType: the item's visitor
 * dispatch calls one method here, and that method records the type constant for that item class.
 * Read result only after the item has accepted this visitor.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;

/**
 * This class is used to obtain type of given {@link FilenamePatternItem} value.
 *
 */
public class FilenamePatternItemTypeExtractor implements FilenamePatternItemVisitor {
    /**
     * Null until an item is visited; a reused instance keeps the type of the last item it visited.
     */
    private FilenamePatternItemType type;

    @Override
    public void literal(Literal literal) {
        type = FilenamePatternItemType.LITERAL;
    }

    @Override
    public void pathSeparator(PathSeparator pathSeparator) {
        type = FilenamePatternItemType.PATH_SEPARATOR;
    }

    @Override
    public void recordingVar(RecordingVar recordingVar) {
        type = FilenamePatternItemType.RECORDING_VAR;
    }

    @Override
    public void callVariable(CallVariable cav) {
        type = FilenamePatternItemType.CALL_VARIABLE;
    }

    @Override
    public void contactField(ContactField contactField) {
        type = FilenamePatternItemType.CONTACT_FIELD;
    }

    /**
     * Returns type of value given before.
     * @return type of value given before.
     */
    public FilenamePatternItemType result() {
        return type;
    }
}
