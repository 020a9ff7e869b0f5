/*
 * Table controller for local ANI associations. It builds a LocalANIsModel from the callback, lays
 * out the columns with LocalANIsTableModelData, and opens an ANIAssociationDialog to produce each
 * new or edited row. Once the total area code count reaches MAX_AREA_CODES_NUMBER, it refuses
 * further adds and shows a warning through the callback instead.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.ANIGroupLimits;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.text.MessageFormat;

import javax.swing.JTable;

public class LocalANIsController extends SortedEditableTablePanelController<ANIAssociation, LocalANIsModel> {
    public static final int MAX_AREA_CODES_NUMBER;
    private static final Logger LOG;
    private final LocalANIsCallback callback;

    public LocalANIsController(LocalANIsCallback callback, PhoneUtils.NumberFormat nf) {
        super(new LocalANIsModel(callback, nf));
        this.getTable().setShowGrid(false);
        this.callback = callback;
    }

    protected BaseListTableModelData<ANIAssociation> createTableModelData(JTable table) {
        return new LocalANIsTableModelData(table);
    }

    protected ANIAssociation createNewValue(ANIAssociation oldValue) {
        LOG.entering("createNewValue", new Object[]{oldValue});
        // The panel's top-level ancestor is cast to Dialog, so this table must sit inside a
        // dialog; the new dialog receives the current associations and the number format.
        ANIAssociationDialog dialog = new ANIAssociationDialog((Dialog) this.getPanel().getTopLevelAncestor(), oldValue, this.getModel().get(), this.getModel().getNumberFormat());
        return dialog.createNewValue();
    }

    protected int add(int insertBeforeIndex) {
        LOG.entering("add", new Object[]{insertBeforeIndex});
        // Counts area codes across all current associations; at or above the limit nothing is
        // added and -1 is returned.
        if (ANIAssociation.getNumberOfAreaCodes(this.getModel().get()) < MAX_AREA_CODES_NUMBER) {
            return super.add(insertBeforeIndex);
        } else {
            this.callback.showWarning(MessageFormat.format(MessageConstants.MSG_MAX_NUMBER_ANI_ASSOCIATIONS_REACHED, MAX_AREA_CODES_NUMBER));
            return -1;
        }
    }

    static {
        // The limit comes from ANIGroupLimits and is fixed when the class loads.
        MAX_AREA_CODES_NUMBER = ANIGroupLimits.LIMIT_AREA_CODES_BY_GROUP;
        LOG = new Logger(LocalANIsController.class);
    }
}
