/*
 * Opens a dialog listing the custom claims of a JWT flow, edited as a map of claim type to value.
 * The dialog model is seeded from the flow's custom claims. The contents are a
 * CustomClaimsTableView, and its table model wraps this dialog's model.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimsDialogVm;
import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimsTableVm;
import com.syratec.cc.ui.admin.config.authprofile.model.JwtFlowVm;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class CustomClaimsDialog extends AbstractValueDialog<Map<String, String>, CustomClaimsDialogVm> {

    private static final Logger LOG = Logger.getLogger(CustomClaimsDialog.class);
    private static final String CLASSNAME = CustomClaimsDialog.class.getSimpleName();

    public CustomClaimsDialog(Dialog parent, JwtFlowVm jwtFlowVm) {
        super(parent, AuthProfileMessages.Dialog.Jwt.additionalClaims(), new CustomClaimsDialogVm(jwtFlowVm.getCustomClaims()));

        Log.entering(LOG, CLASSNAME, "<init>", new Object[]{parent, jwtFlowVm.getCustomClaims()});

        // init builds the contents through createContentsPanel, and pack then sizes the dialog to
        // the table panel.
        init();
        update();
        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    @Override
    protected void update() {

    }

    @Override
    protected JPanel createContentsPanel() {
        Log.entering(LOG, CLASSNAME, "createContentsPanel");

        // This dialog is the owner for the per-claim dialogs that the table opens. Table edits act
        // on a table model built over getModel(), so they reach this dialog's model.
        EditableTablePanelController customClaimsTable = new CustomClaimsTableView(this, new CustomClaimsTableVm(getModel()));
        JPanel panel = customClaimsTable.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));

        return panel;
    }
}
