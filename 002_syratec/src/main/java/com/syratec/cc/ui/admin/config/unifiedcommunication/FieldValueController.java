/*
 * Builds the field-value table for one unified communication system. It matches the system's
 * fields against the model's current values, and the table edits the collection that
 * Utils.copyValues returns. Saving from the dialog goes through the custom UI controller to
 * doSave, which hands that edited collection to model.updateValues.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.NoButtonsTablePanelController;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;

import java.util.Collection;

public class FieldValueController extends NoButtonsTablePanelController {

    private final Five9Dialog2.Five9DlgUIController actionController;
    private final FieldsTableDataSource dataSource;
    private final UnifiedCommunicationModel model;

    public FieldValueController(UnifiedCommunicationModel model,
                                UnifiedCommunication uc,
                                final Five9Dialog2 dialog) {

        super(BaseTable.create(), Strings.CAPTION_FIELDS_VALUES);
        this.model = model;

        actionController = new Five9Dialog2.Five9DlgUIController(dialog) {
            protected boolean save() {
                return doSave();
            }
        };

        Collection<UnifiedCommunicationFieldValue> values = Utils.getUcFieldsValues(uc, model.getFieldsValues());
        dataSource = new FieldsTableDataSource(Utils.copyValues(values));
        // A base row height of 20 plus a small gap above and below. The name renderer can still
        // change the height of single rows.
        getTable().setRowHeight(20 + 2 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL);
        getTable().setShowGrid(false);
        // The instance is not stored; its constructor attaches it to this table through setup.
        new FieldTableModelData((BaseTable<UnifiedCommunicationFieldValue>) getTable(), dataSource, uc);

    }

    final boolean doSave() {
        model.updateValues(getValues());
        // Always returns true, so saving from the dialog never reports failure here.
        return true;
    }

    Collection<UnifiedCommunicationFieldValue> getValues() {
        return dataSource.getValues();
    }

    public UIController getButtonController() {
        return actionController;
    }
}
