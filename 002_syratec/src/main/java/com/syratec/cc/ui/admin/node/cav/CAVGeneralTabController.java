/*
 * Builds and drives the General tab of the CAV dialog. The tab holds an icon with the name field,
 * the description field, reporting and secure check boxes, and the data-type panel. Text edits
 * flow to CAVDialogModel through document listeners, and check-box clicks flow through UIActions.
 * update() copies model state back into the widgets and sets which of them can be edited.
 * getHandlers tells the framework which component shows each kind of model exception.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.datatype.DataTypePanelController;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValuePanelController;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

final class CAVGeneralTabController extends AbstractTabController<CAVDialogModel> {

    private static final Logger LOG = new Logger(CAVGeneralTabController.class);
    private JTextField tfName;
    private JTextField tfDesc;
    private JCheckBox chbReporting;
    private JCheckBox chkSecure;
    private JPanel valuePanel;
    /**
     * Combines the data-type panel with a default-value panel that is editable only for non-system
     * CAVs.
     */
    private final DataTypePanelController typeController;

    CAVGeneralTabController(CAVDialogModel model) {
        super(UIConstants.TABPANE_GENERAL, model);
        final DefaultValueModel defaultModel = model.getDataTypeModel().getDefaultValueModel();
        typeController = new DataTypePanelController(model.getDataTypeModel(), new DefaultValuePanelController(defaultModel, !getModel().isSystem(), model.getDataTypeModel().getTypeSettings()));
        // The panel must exist before update(), because update reads and writes the widgets that
        // createPanel creates.
        setPanel(createPanel());
        update();
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // Each row is a cell of width 1 followed by a REMAINDER cell that ends the row. The label
        // holds only the CAV icon and no text.
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        JLabel label = new JLabel();
        label.setIcon(CCImageCache.getSingleton().getIcon("resources/images/nodes/CallAttachedVar/Variable/48_cav.png"));
        label.setIconTextGap(10);
        panel.add(label, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        tfName = new LimitedTextField(panel);
        tfName.setColumns(30);
        panel.add(tfName, c);

        // The separator spans a full row with LAST_INSETS. Insets, fill and width are then reset
        // for the description row.
        c.weightx = 0.0;
        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        panel.add(new JSeparator(), c);
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;

        panel.add(new JLabel(Translator.label(Strings.TEXT_DESCRIPTION)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        tfDesc = new LimitedTextField(panel);
        tfDesc.setColumns(30);
        panel.add(tfDesc, c);


        // Still REMAINDER and HORIZONTAL, so each check box takes a row of its own.
        chbReporting = new JCheckBox(new UIAction("CMD_SET_REPORTING", com.syratec.cc.ui.i18n.admin.Strings.CHECK_REPORTING_CAV) {
            public void actionPerformed(ActionEvent e) {
                getModel().setReported(chbReporting.isSelected());
            }
        });
        panel.add(chbReporting, c);


        chkSecure = new JCheckBox(new UIAction("CMD_SET_SECURE", com.syratec.cc.ui.i18n.admin.Strings.CHECK_SECURE_CAV) {
            public void actionPerformed(ActionEvent e) {
                getModel().setSecure(chkSecure.isSelected());
            }
        });
        panel.add(chkSecure, c);

        // The data-type panel fills both ways and takes all extra vertical space (weighty 1.0).
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        panel.add(typeController.getPanel(), c);

        // Every document change pushes the whole text to the model, and the model ignores text
        // that has not changed.
        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setName(tfName.getText());
            }
        });

        tfDesc.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setDescription(tfDesc.getText());
            }
        });


        return panel;
    }

    protected void update() {
        LOG.entering("update");
        final String name = getModel().getName();
        // Text is set only when it differs, since setText fires document events that would write
        // the same text back to the model.
        if (!tfName.getText().equals(name)) {
            tfName.setText(name);
        }
        final String description = getModel().getDescription();
        if (!tfDesc.getText().equals(description)) {
            tfDesc.setText(description);
        }

        boolean editable = !getModel().isSystem();
        // The name can be edited only while the model's id is -1. The description can be edited
        // unless the CAV is a system one.
        tfName.setEditable(getModel().getId() == -1);
        tfName.setEnabled(tfName.isEditable());
        tfDesc.setEditable(editable);
        tfDesc.setEnabled(editable);
        chbReporting.setSelected(getModel().isReported());
        // Reporting is locked while secure is checked, which matches isReported being false for
        // secure values. Secure can be toggled only on a new item.
        chbReporting.setEnabled(!getModel().isSecure());
        chkSecure.setEnabled(getModel().isNewItem());
        chkSecure.setSelected(getModel().isSecure());
    }

    /**
     * Exceptions from type validation and type errors are routed to valuePanel, and wrong-name
     * errors to the name field.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{
            new SimpleExceptionHandler(CAVDialogModel.TypeValidateException.class, valuePanel),
            new SimpleExceptionHandler(TypeException.class, valuePanel),

            new SimpleExceptionHandler(ItemNodeWrongNameException.class, tfName)
        };
    }
}
