/*
 * A dialog, titled with the unified communication system's UI name, for editing that system's
 * field values. A FieldValueController provides both the table panel and the button controller.
 * init wraps the table in a bordered panel and puts the buttons along the bottom.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

class FieldEditorDialog extends Five9Dialog2 {
    private final FieldValueController fieldValueController;

    public FieldEditorDialog(Window parent, UnifiedCommunicationModel model, UnifiedCommunication uc) {
        super(parent, uc.getUiName());
        // The controller must exist before init runs, because init reaches it through
        // createContentsComponent.
        fieldValueController = new FieldValueController(model, uc, this);
        init();
        setLocationRelativeTo(parent);
        new WindowPersistence(this, FieldEditorDialog.class);
    }

    @Override
    protected void init() {
        // Closing the window disposes the dialog instead of just hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(UIUtils.createEmptyDialogBorder());

        panel.add(createContentsComponent());
        panel.add(createButtonPanel(), BorderLayout.SOUTH);

        getContentPane().add(panel);

        pack();
    }

    protected Component createContentsComponent() {
        return fieldValueController.getPanel();
    }

    protected UIController getButtonController() {
        return fieldValueController.getButtonController();
    }


}
