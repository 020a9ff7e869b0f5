/*
 * Connects an orderable table of transcript file-name items to ExportTabModel. Move, remove and
 * reset delegate straight to the model. Edit and add open TranscriptFileNameDialog and write a
 * non-null result back. A listener on the model reloads the table from getTranscriptPattern after
 * every change, so the table is refreshed only through the model.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

public class TranscriptsExportTableController extends OrderableTablePanelController
{

    private static final Logger LOG = new Logger(TranscriptsExportTableController.class);
    public static final String CMD_RESET = "commandReset";
    private final TranscriptsExportTableModelData tableModel;
    private final ExportTabModel model;
    private final Dialog parent;

    public TranscriptsExportTableController(ExportTabModel model, Dialog parent)
    {
        super(new Five9Table());
        this.parent = parent;
        // The table model wraps the table created in the super call and must exist before the
        // listener's first update.
        tableModel = new TranscriptsExportTableModelData(getTable());
        this.model = model;

        this.model.addListener(new ModelListener()
        {

            public void changed()
            {
                update();
            }
        });

        // Initial fill, because the listener only fires on later changes.
        update();
    }

    @Override
    protected void up(int[] rows)
    {
        model.moveTranscriptUp(rows);
    }

    @Override
    protected void down(int[] rows)
    {
        model.moveTranscriptDown(rows);
    }

    @Override
    protected int edit(int row)
    {
        // Column 0's value is taken as the whole item, which the model later uses to find the
        // entry to replace.
        TranscriptFileNameItem oldValue =
                tableModel.getValueAt(row, 0);

        TranscriptFileNameDialog dialog = new TranscriptFileNameDialog(parent,
                new TranscriptFileNameModel(oldValue), model.getTranscriptPatternAvailable());

        // Only a non-null result changes the model.
        TranscriptFileNameItem newValue = dialog.createNewValue();

        if (newValue != null)
        {
            model.replaceTranscriptFileNameItem(oldValue, newValue);
        }

        return row;
    }

    @Override
    protected int add(int row)
    {
        // New items start as an empty constant, so the dialog opens in text mode with an empty
        // field.
        TranscriptFileNameItem newValue = TranscriptFileNameItem.constant("");

        TranscriptFileNameDialog dialog = new TranscriptFileNameDialog(parent,
                new TranscriptFileNameModel(newValue), model.getTranscriptPatternAvailable());

        newValue = dialog.createNewValue();
        if (newValue != null)
        {
            model.addTranscriptFileNameItem(newValue, row);
        }

        // For example, row 3 returns 2, while row 0 (or a negative row) returns the table's
        // current selection.
        return row > 0 ? row - 1 : getTable().getSelectedRow();
    }

    @Override
    protected void remove(int[] rows)
    {
        model.removeTranscriptItem(rows);
    }

    @Override
    protected void createActions()
    {
        super.createActions();

        // create reset action
        new UIController.UIControllerAction(this, CMD_RESET, UIConstants.LABEL_RESET)
        {

            public void actionPerformed(ActionEvent e)
            {
                model.resetTranscriptPattern();
            }
        };

    }

    private void update()
    {
        LOG.debug("update() entering, model.getTranscriptPattern() = " + model.getTranscriptPattern());
        tableModel.updateValues(model.getTranscriptPattern());
    }
}
