/*
 * Drives the table of filename pattern items in the delivery dialog, turning the base class's
 * edit, add, remove and move callbacks into changes on RecordingsDeliveryDialogModel. The table
 * itself is never edited directly. A listener on the model refills the table data from the model's
 * pattern items after every change, and the constructor also fills it once at the start. Add and
 * edit open a FilenamePatternItemDialog whose model is built from the item and the three object
 * storages. That dialog model lets the user pick contact fields and call variables.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.ModelListener;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

public class FilenamePatternTableController extends OrderableTablePanelController {

    public static final String CMD_RESET = "commandReset";

    private final FilenamePatternTableModelData tableModelData;

    private final RecordingsDeliveryDialogModel model;
    private final Dialog parent;
    private final ObjectStorage<? extends CRMFieldInfoLight> crmStorage;
    private final ObjectStorage<? extends CAVValue> cavStorage;
    private final ObjectStorage<? extends CAVGroupValue> cavGroupStorage;

    public FilenamePatternTableController(RecordingsDeliveryDialogModel model, Dialog parent,
                                          ObjectStorage<? extends CRMFieldInfoLight> crmStorage,
                                          ObjectStorage<? extends CAVValue> cavStorage,
                                          ObjectStorage<? extends CAVGroupValue> cavGroupStorage) {
        this.model = model;
        this.parent = parent;
        this.crmStorage = crmStorage;
        this.cavStorage = cavStorage;
        this.cavGroupStorage = cavGroupStorage;

        // Created before the listener is registered and before the first update, both of which
        // write into it.
        tableModelData = new FilenamePatternTableModelData(getTable());

        this.model.addListener(new ModelListener() {
            @Override
            public void changed() {
                update();
            }
        });

        update();
    }

    /**
     * Takes the item from column 0 of the row and opens the item dialog on it. If the dialog
     * yields a value, it replaces the item at that position in the model. A null result leaves the
     * pattern unchanged.
     */
    protected int edit(int row) {
        FilenamePatternItem value = tableModelData.getValueAt(row, 0);
        FilenamePatternItemDialog dialog = new FilenamePatternItemDialog(parent, createItemDialogModel(value));
        FilenamePatternItem newValue = dialog.createNewValue();
        if (newValue != null) {
            model.replace(newValue, row);
        }

        return row;
    }

    /**
     * Starts the dialog from an empty literal. It returns row - 1 when the dialog yields null and
     * nothing was added, and row after inserting the new item there.
     */
    protected int add(int row) {
        FilenamePatternItem initialValue = new Literal("");
        FilenamePatternItemDialog dialog = new FilenamePatternItemDialog(parent, createItemDialogModel(initialValue));
        FilenamePatternItem newValue = dialog.createNewValue();
        if (newValue == null) {
            return row - 1;
        }

        model.add(newValue, row);
        return row;
    }

    protected void remove(int[] rows) {
        // Like up and down, this only changes the model; the table refreshes through the model
        // listener.
        model.remove(rows);
    }

    protected void down(int[] rows) {
        model.moveDown(rows);
    }

    protected void up(int[] rows) {
        model.moveUp(rows);
    }

    @Override
    protected void createActions() {
        super.createActions();

        // Adds a reset command under CMD_RESET that calls model.reset(); the table then refreshes
        // through the listener.
        new UIController.UIControllerAction(this, CMD_RESET, UIConstants.LABEL_RESET) {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.reset();
            }
        };
    }

    private FilenamePatternItemDialogModel createItemDialogModel(FilenamePatternItem value) {
        return new FilenamePatternItemDialogModel(value, crmStorage, cavStorage, cavGroupStorage);
    }

    private void update() {
        tableModelData.updateValues(model.getFilenamePattern().getItems());
    }

    /**
     * Selects just the given row; the dialog uses it to point at the item found by
     * MissingCavChecker.
     */
    public void selectItem(int firstFoundIndex) {
        selectRows(new int[]{firstFoundIndex});
    }
}
