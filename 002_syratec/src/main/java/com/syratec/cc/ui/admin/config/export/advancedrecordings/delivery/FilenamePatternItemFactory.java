/*
 * Builds a new FilenamePatternItem for the model's current type by acting as a
 * FilenamePatternItemTypeVisitor: the type's accept calls one method here, which reads the
 * matching slot from the model and stores the result. Callers must run accept before getValue,
 * which returns the item from the latest visit.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;

/**
 * This class encapsulates logic of converting model field values into new instances of {@link FilenamePatternItem}.
 *
 */
class FilenamePatternItemFactory implements FilenamePatternItemTypeVisitor {
    /**
     * Every path separator item is this one shared instance, since it takes no value from the
     * model.
     */
    private static final PathSeparator PATH_SEPARATOR = new PathSeparator();

    private final FilenamePatternItemDialogModel model;
    /**
     * Null until a visit method first runs; each later visit replaces it.
     */
    private FilenamePatternItem value;

    /**
     * Default constructor.
     *
     * @param model non-null {@link FilenamePatternItemDialogModel} to extract values from
     */
    public FilenamePatternItemFactory(
            FilenamePatternItemDialogModel model
    ) {
        this.model = model;
    }

    @Override
    public void literal() {
        // Values are read from the model when the visit runs, so in createNewValue they reflect
        // the state that just passed validation.
        value = new Literal(
                model.getLiteral()
        );
    }

    @Override
    public void pathSeparator() {
        value = PATH_SEPARATOR;
    }

    @Override
    public void recordingVar() {
        value = new RecordingVar(
                model.getRecordingVar()
        );
    }

    @Override
    public void contactField() {
        value = new ContactField(
                model.getContactField()
        );
    }

    @Override
    public void callVariable() {
        value = new CallVariable(
                model.getCallVariable()
        );
    }

    /**
     * Returns encapsulated instance.
     *
     * @return encapsulated instance
     */
    public FilenamePatternItem getValue() {
        return value;
    }
}
