/*
 * Shows a scrollable check list of CRM fields, starting from the given selection, and lets the
 * user confirm a non-empty choice. The button controller routes the OK command to save(), which
 * reads the checked fields back into selectedCRMFields for getSelectedCRMFields. A selection
 * listener keeps OK enabled only while something is selected.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.CRMFieldCheckListController;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.Component;
import java.awt.Dialog;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

class SelectCRMFieldsDialog extends Five9Dialog2 {

    private static final Logger LOG = Logger.getLogger(SelectCRMFieldsDialog.class);
    private static final String CLASSNAME = SelectCRMFieldsDialog.class.getSimpleName();

    private static final int DIALOG_MIN_WIDTH = 250;

    private List<String> selectedCRMFields;

    private CRMFieldCheckListController checkListController;

    private final UIController controller;

    /**
     * Creates the dialog for choosing CRM fields.
     */
    public SelectCRMFieldsDialog(Dialog parent, List<String> selectedCRMFields) {
        super(parent, Strings.TITLE_SELECT_CRM_FIELDS);
        Log.entering(LOG, CLASSNAME, "<init>", new Object[]{parent, selectedCRMFields});

        this.selectedCRMFields = selectedCRMFields;

        // The controller is assigned before init() because getButtonController returns this field.
        // Its save hook calls the dialog's own save().
        controller = new Five9DlgUIController(this) {
            protected boolean save() {
                return SelectCRMFieldsDialog.this.save();
            }
        };
        init();
        // Sets the initial OK state; it reads checkListController, so it must follow the creation
        // of the contents component.
        update();

        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);
        pack();
        setLocationRelativeTo(parent);

        // After pack, the packed size (at least DIALOG_MIN_WIDTH wide) becomes the minimum, so the
        // dialog cannot be shrunk below it.
        setMinimumSize(getPreferredSize());
    }

    public List<String> getSelectedCRMFields() {
        return selectedCRMFields;
    }

    protected Component createContentsComponent() {
        Log.entering(LOG, CLASSNAME, "createContentsComponent", new Object[0]);

        checkListController = new CRMFieldCheckListController(selectedCRMFields);

        // Re-evaluates the OK button on every selection change.
        checkListController.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                update();
            }
        });

        return UIUtils.createScrollPane(checkListController.getList());
    }

    protected UIController getButtonController() {
        return controller;
    }

    private void update() {
        controller.getAction("CommandOK").setEnabled(!checkListController.getSelectionModel().isSelectionEmpty());
    }

    private boolean save() {
        Log.entering(LOG, CLASSNAME, "save", new Object[0]);

        // The field is overwritten before the check, so after a false return it holds the empty
        // list.
        selectedCRMFields = checkListController.getSelectedCRMFields();

        if (!selectedCRMFields.isEmpty()) {
            return true;
        }

        return false;
    }

}
