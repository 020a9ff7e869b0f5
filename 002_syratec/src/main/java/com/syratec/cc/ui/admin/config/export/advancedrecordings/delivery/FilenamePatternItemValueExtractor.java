/*
 * Copies one filename pattern item into a FilenamePatternItemDialogModel by visiting it: each
 * visit method sets the model's type to match the item's kind and, for kinds that carry a value,
 * stores that value in the matching model field. A path separator sets only the type, since it
 * carries no value. The model is bound at construction, and every visit writes into it.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;

/**
 * Visitor whose visit methods only write into the bound dialog model; it keeps no state of its
 * own.
 */
class FilenamePatternItemValueExtractor implements FilenamePatternItemVisitor {

    private final FilenamePatternItemDialogModel model;

    public FilenamePatternItemValueExtractor(FilenamePatternItemDialogModel model) {
        this.model = model;
    }

    @Override
    public void literal(Literal literal) {
        model.setType(FilenamePatternItemType.LITERAL);
        model.setLiteral(literal.getValue());
    }

    @Override
    public void pathSeparator(PathSeparator pathSeparator) {
        model.setType(FilenamePatternItemType.PATH_SEPARATOR);
    }

    @Override
    public void recordingVar(RecordingVar recordingVar) {
        model.setType(FilenamePatternItemType.RECORDING_VAR);
        model.setRecordingVar(recordingVar.getVariable());
    }

    @Override
    public void callVariable(CallVariable cav) {
        model.setType(FilenamePatternItemType.CALL_VARIABLE);
        model.setCallVariable(cav.getVariable());
    }

    @Override
    public void contactField(ContactField contactField) {
        model.setType(FilenamePatternItemType.CONTACT_FIELD);
        model.setContactField(contactField.getVariable());
    }
}
