/*
 * Connects the recording file-name table to ExportTabModel. The edit, add, remove, up, down and
 * reset commands turn selected rows into RecordingFileNamePart objects and call the matching model
 * mutator. Each mutator notifies the model's listeners, and the listener registered here reloads
 * the table from the model's pattern list. The commands never refresh the table themselves.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.Five9Table;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

public class ExportTableController extends OrderableTablePanelController {
    /**
     * Command name of the reset action built in createActions.
     */
    public static final String CMD_RESET = "commandReset";

    private final ExportTableModelData tableModel;
    private final ExportTabModel model;
    private final Dialog parent;


    public ExportTableController(final ExportTabModel model, Dialog parent) {
        super(new Five9Table());

        this.parent = parent;

        tableModel = new ExportTableModelData(getTable());

        this.model = model;
        this.model.addListener(new ModelListener() {
            @Override
            public void changed() {
                update();
            }
        });
        // Fills the table once at construction, since the listener fires only on later model
        // changes.
        update();
    }

    /**
     * Opens the part dialog seeded with the row's part; a null result leaves the pattern
     * unchanged, otherwise the part is replaced at its position. The same row is returned.
     */
    protected int edit(int row) {
        RecordingFileNamePart oldValue =
                tableModel.getValueAt(row, 0);
        FileNamePartDialog dialog = new FileNamePartDialog(parent,
                new FileNameModel(oldValue));
        RecordingFileNamePart newValue = dialog.createNewValue();
        if (newValue != null)
            model.replaceFileNamePart(oldValue, newValue);
        return row;
    }

    /**
     * Seeds the dialog with an empty Constant part and inserts the result at row. Returns row - 1
     * when row is above 0, else the table's currently selected row.
     */
    protected int add(int row) {
        RecordingFileNamePart newValue = new RecordingFileNamePart(RecordingPathMatterId.Constant, "");
        FileNamePartDialog dialog = new FileNamePartDialog(parent,
                new FileNameModel(newValue));
        newValue = dialog.createNewValue();
        if (newValue != null)
            model.addFileNamePart(newValue, row);
        return row > 0 ? row - 1 : getTable().getSelectedRow();
    }

    protected void remove(int[] rows) {
        Collection<RecordingFileNamePart> toRemove = new ArrayList<RecordingFileNamePart>();
        // All rows are mapped to parts before anything is removed, because removal shifts row
        // positions.
        for (int i : rows)
            toRemove.add(tableModel.getValueAt(i, 0));
        model.removeFileNamePart(toRemove);
    }

    protected void down(int[] rows) {
        ArrayList<RecordingFileNamePart> list = new ArrayList<RecordingFileNamePart>();
        for (int row : rows) {
            list.add(tableModel.getValueAt(row, 0));
        }
        // An empty selection is skipped, because moveDown and moveUp read the first sorted part.
        if (!list.isEmpty()) {
            model.moveDown(list);
        }
    }

    protected void up(int[] rows) {
        ArrayList<RecordingFileNamePart> list = new ArrayList<RecordingFileNamePart>();
        for (int row : rows) {
            list.add(tableModel.getValueAt(row, 0));
        }
        if (!list.isEmpty()) {
            model.moveUp(list);
        }
    }

    @Override
    protected void createActions() {
        super.createActions();
        // The action is built with this controller and CMD_RESET; its handler restores the default
        // parts, and the model's notification refreshes the table.
        new UIController.UIControllerAction(this, CMD_RESET, UIConstants.LABEL_RESET) {
            public void actionPerformed(ActionEvent e) {
                model.reset();
            }
        };
    }

    private void update() {
        tableModel.updateValues(model.getRecordingFileName());
    }
}
