/*
 * Keeps the list of recording deliveries shown in an editable table and edits them through modal
 * dialogs. The controller owns its own copy of the deliveries list. The data source wraps that
 * same list and the table model reads rows from it, so each change is followed by
 * dataSource.update to refresh the view. Add and edit each create a new
 * RecordingsDeliveryDialogModel, panel controller and dialog, and only a saved dialog changes the
 * list. getRecordingsDeliveries hands out a copy of the list.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.EditableTablePanelController;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The table of selected recording deliveries.
 */
public class RecordingsDeliveryTableController extends EditableTablePanelController {
    private final Dialog parent;
    /**
     * Passed to each new dialog model as its destination choices; this controller keeps the
     * reference and does not copy the collection.
     */
    private final Collection<? extends NamedIdObject<Long>> configuredDestinations;
    private final ObjectStorage<? extends CRMFieldInfoLight> crmStorage;
    private final ObjectStorage<? extends CAVValue> cavStorage;
    private final ObjectStorage<? extends CAVGroupValue> cavGroupStorage;
    private final RecordingsDeliveryTableModelData tableModelData;

    /**
     * Initialized before the constructor body runs, so the data source wraps this exact list and
     * the constructor only fills it.
     */
    private final List<RecordingsDeliveryInfo> deliveries = new ArrayList<RecordingsDeliveryInfo>();
    private final RecordingsDeliveryTableDataSource dataSource = new RecordingsDeliveryTableDataSource(deliveries);

    public RecordingsDeliveryTableController(Dialog parent,
                                             Collection<? extends NamedIdObject<Long>> configuredDestinations,
                                             List<RecordingsDeliveryInfo> deliveries, ObjectStorage<? extends CRMFieldInfoLight> crmStorage,
                                             ObjectStorage<? extends CAVValue> cavStorage,
                                             ObjectStorage<? extends CAVGroupValue> cavGroupStorage) {
        this.parent = parent;
        this.configuredDestinations = configuredDestinations;
        this.crmStorage = crmStorage;
        this.cavStorage = cavStorage;
        this.cavGroupStorage = cavGroupStorage;
        // Copies the caller's entries, so adding or removing rows never changes the caller's list,
        // though both lists hold the same entry objects.
        this.deliveries.addAll(deliveries);
        // getTable comes from the superclass, and the model data sets up the column widths on it.
        this.tableModelData = new RecordingsDeliveryTableModelData(getTable(), dataSource);
        dataSource.update();
    }

    //
    // Public methods
    //
    public List<RecordingsDeliveryInfo> getRecordingsDeliveries() {
        return new ArrayList<RecordingsDeliveryInfo>(deliveries);
    }

    //
    // Overriden methods
    //
    @Override
    protected int edit(int row) {
        // Column 0 yields the whole row object; the dialog edits a separate model, so a cancelled
        // dialog leaves this object untouched.
        RecordingsDeliveryInfo value = tableModelData.getValueAt(row, 0);
        RecordingsDeliveryDialogModel model = newModel(value);
        RecordingsDeliveryDialog dlg = editValueDialog(model);
        // setVisible on a modal dialog blocks until it closes, so isSaved is read only after the
        // user has finished.
        dlg.setModal(true);
        dlg.setVisible(true);
        if(dlg.isSaved()) {
            // The existing object is updated through its Lombok setters instead of being replaced,
            // so it keeps its position in the list.
            value.setDestination(model.getDestination());
            value.setDeliveryType(model.getDeliveryType());
            value.setFilenamePattern(model.getFilenamePattern());
            dataSource.update();
        }
        return row;
    }

    @Override
    protected int add(int row) {
        RecordingsDeliveryDialogModel model = newModel();
        RecordingsDeliveryDialog dlg = newValueDialog(model);
        dlg.setModal(true);
        dlg.setVisible(true);
        if (!dlg.isSaved()) {
            // A cancelled add returns row - 1 instead of row.
            return row - 1;
        }
        RecordingsDeliveryInfo value = new RecordingsDeliveryInfo(model.getDestination(), model.getDeliveryType(), model.getFilenamePattern());
        // A row equal to size appends, and so does any row outside 0..size.
        if(row >= 0 && row <= deliveries.size()) {
            deliveries.add(row, value);
        } else {
            deliveries.add(value);
        }
        dataSource.update();
        return row;
    }

    @Override
    protected void remove(int[] rows) {
        List<RecordingsDeliveryInfo> toRemove = new ArrayList<RecordingsDeliveryInfo>();
        // Rows are view indices and are mapped to list positions through getModelIndex; the
        // objects are collected first, so that removing them cannot shift the positions still to
        // be looked up.
        for (int i : rows) {
            toRemove.add(deliveries.get(tableModelData.getModelIndex(i)));
        }
        // removeAll matches by equals, which RecordingsDeliveryInfo does not override, so only
        // these exact objects are removed.
        deliveries.removeAll(toRemove);
        dataSource.update();
    }

    //
    // Private methods
    //
    private RecordingsDeliveryDialogModel newModel(RecordingsDeliveryInfo value) {
        return new RecordingsDeliveryDialogModel(configuredDestinations,
                                                 value.getDestination(),
                                                 value.getDeliveryType(),
                                                 value.getFilenamePattern());
    }

    private RecordingsDeliveryDialogModel newModel() {
        return new RecordingsDeliveryDialogModel(configuredDestinations);
    }

    private RecordingsDeliveryPanelController newController(RecordingsDeliveryDialogModel model) {
        return new RecordingsDeliveryPanelController(parent, model, crmStorage, cavStorage, cavGroupStorage);
    }

    private RecordingsDeliveryDialog editValueDialog(RecordingsDeliveryDialogModel model) {
        return RecordingsDeliveryDialog.editValue(parent, model, newController(model));
    }

    private RecordingsDeliveryDialog newValueDialog(RecordingsDeliveryDialogModel model) {
        return RecordingsDeliveryDialog.newValue(parent, model, newController(model));
    }

    public boolean hasRecordingPathWithMissingCav() {
        // Stops at the first delivery whose pattern the MissingCavChecker visitor flags, and an
        // empty list gives false; each delivery must have a non-null pattern here.
        for(RecordingsDeliveryInfo delivery : deliveries) {
            if(delivery.getFilenamePattern().accept(new MissingCavChecker()).isFound()) {
                return true;
            }
        }
        return false;
    }
}
