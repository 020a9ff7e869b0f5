/*
 * Provides an edit-only table of recognition events backed by any RecognitionEventsModel. A model
 * listener re-reads the event list into the three-column RecognitionEventTableModelData on each
 * change. Editing a row opens a RecognitionEventDialog, and a non-null result replaces that event
 * in the model.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.util.List;

public class RecognitionEventTableController extends
        EditableTablePanelController {

    private static final Logger LOG = new Logger(
                                                RecognitionEventTableController.class);

    private final RecognitionEventTableModelData tableModelData;
    private final RecognitionEventsModel model;

    public RecognitionEventTableController(final RecognitionEventsModel model) {
        super(new Five9Table());
        this.model = model;
        model.addListener(new ModelListener() {
            public void changed() {
                update();
            }
        });

        tableModelData = new RecognitionEventTableModelData(getTable());

        update();
    }

    /**
     * Replaces the table contents with the model's current list; runs once at construction and on
     * every model change.
     */
    private void update() {
        final List<RecognitionEvent> confirmEvents = model.getRecognitionEvents();
        tableModelData.updateValues(confirmEvents);
    }

    // Only editing is offered; events cannot be added or removed here.
    @Override
    protected void createActions() {
        createEditAction();
    }

    @Override
    protected int add(final int row) {
        return 0;
    }

    @Override
    protected void remove(final int[] rows) {
    }

    @Override
    protected int edit(final int row) {
        LOG.entering("edit", new Object[] { Integer.valueOf(row) });
        final List<RecognitionEvent> recoEvents = model.getRecognitionEvents();
        final RecognitionEvent event = recoEvents.get(row);

        final RecognitionEvent newValue = editRecognitionEvent(event);
        if (newValue != null) {
            // The index is found with equals in the same list the row came from; indexOf returns
            // the first match, so if two events are equal the earlier one is replaced.
            final int index = recoEvents.indexOf(event);
            model.updateRecognitionEvent(index, newValue);
        }

        return row;
    }

    private RecognitionEvent editRecognitionEvent(final RecognitionEvent value) {
        LOG.entering("editRecognitionEvent", new Object[] { value });

        final RecognitionEventDialogModel dialogModel = new RecognitionEventDialogModel(
                value);
        // The panel must sit inside a Dialog window, otherwise the cast throws ClassCastException.
        final Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
        final RecognitionEventDialog dialog = new RecognitionEventDialog(parent,
            dialogModel, model);

        final RecognitionEvent newValue = dialog.createNewValue();
        return newValue;
    }
}
