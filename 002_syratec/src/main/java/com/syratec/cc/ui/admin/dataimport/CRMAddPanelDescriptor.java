package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.DataTypeErrorProcessing;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;
import com.syratec.util.Validateable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wizard page to define what kind of CRM actions should be performed
 * (add or update).
 *
 */
public class CRMAddPanelDescriptor extends BasePanelDescriptor<ConfigModel> implements Validateable {

    private static final Logger LOG = new Logger(CRMAddPanelDescriptor.class);

    public final static String ID = CRMAddPanelDescriptor.class.getName();

    /**
     * If true, "Add to CRM if not found" and "Update existing CRM record" checkboxes both
     * may become unselected. If false, user must select at least one.
     */
    private final boolean allowEmptyActions;

    // UI controls
    private JCheckBox cbAddCRM;
    private JCheckBox cbUpdateCRM;
    private RadioGroup<CRMUpdateMode> rgUpdateCRM;
    private RadioGroup<DataTypeErrorProcessing> rgDataTypeErrorProcessing;

    /**
     * Initialize the panel descriptor with the identifier for this panel.
     *
     * @param dataModel   - wizard configuration
     * @param allowEmptyActions - whether both add and update actions may be unselected
     */
    public CRMAddPanelDescriptor(ConfigModel dataModel, boolean allowEmptyActions) {
        super(dataModel, ID, Strings.TEXT_IMPORT_CRM_WIZARD_STEP_CONFIG);
        LOG.entering("init", new Object[]{dataModel, allowEmptyActions});

        this.allowEmptyActions = allowEmptyActions;

        // The panel is built before the listener and update(), because update() uses the controls
        // it creates.
        setPanelComponent(createPanel());
        // Model changes from any page refresh these controls, so the checkboxes follow the model
        // rather than holding their own state.
        dataModel.addListener(new ModelListener() {

            public void changed() {
                CRMAddPanelDescriptor.this.update();
            }

        });
        update();
    }

    /**
     * Update UI controls from the current model state.
     */
    private void update() {
        LOG.entering("update");
        cbAddCRM.setSelected(dataModel.isAddNewCRM());
        cbUpdateCRM.setSelected(dataModel.isUpdateExistingCRM());

        // update all radiobuttons
        rgUpdateCRM.update();
        // The update-mode radio buttons are usable only while updating existing records is
        // selected.
        rgUpdateCRM.setEnabled(dataModel.isUpdateExistingCRM());

        rgDataTypeErrorProcessing.update();
    }

    /**
     * Checks that at least one action is selected unless empty actions are allowed,
     * and asks for confirmation when all matching CRM records are to be updated.
     */
    public boolean validate() {
        LOG.entering("validate");
        // Returns whatever showErrorMessage returns, so the page stays invalid only if that call
        // reports failure.
        if (!allowEmptyActions && !dataModel.isAddNewCRM() && !dataModel.isUpdateExistingCRM())
            return showErrorMessage(Messages.MSG_SELECT_ADD_UPDATE);

        // additional confirmation to prevent duplicate CRM records
        final boolean potentialCRMDuplicates = dataModel.isUpdateExistingCRM() && dataModel.getCRMUpdateMode() == CRMUpdateMode.ALL_MATCH;
        // NO is the default button, so dismissing the dialog by default keeps the user on this
        // page.
        if (potentialCRMDuplicates && Five9OptionPane.showConfirmDialog(getPanelComponent(), Messages.MSG_POTENTIAL_CRM_DUPLICATES, Five9OptionPane.Button.NO, Five9OptionPane.YES_NO) == Five9OptionPane.Button.NO) {
            return false;
        }
        return true;
    }

    private JComponent createPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // one panel per row
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1d;
        c.fill = GridBagConstraints.BOTH;

        panel.add(createActionsPanel(), c);

        // vertical gap between two panels
        c.insets = new Insets(c.insets.top + 7, c.insets.left, c.insets.bottom, c.insets.right);

        panel.add(createDataTypeErrorProcessingComponent(), c);

        addTopAligner(panel);
        return panel;
    }

    private Component createActionsPanel() {
        LOG.entering("createActionsPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_CRM_UPDATE_ACTIONS));

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1d;
        c.fill = GridBagConstraints.BOTH;

        // The checkbox writes only to the model; its displayed state is then reset through the
        // listener calling update().
        cbAddCRM = new JCheckBox(new AbstractAction(Strings.TEXT_ADD_IF_CRM_NOT_FOUND) {

            public void actionPerformed(ActionEvent e) {
                dataModel.setAddNewCRM(cbAddCRM.isSelected());
            }

        });
        panel.add(cbAddCRM, c);

        cbUpdateCRM = new JCheckBox(new AbstractAction(Strings.TEXT_UPDATE_EXISTING_CRM) {

            public void actionPerformed(ActionEvent e) {
                dataModel.setUpdateExistingCRM(cbUpdateCRM.isSelected());
            }

        });
        panel.add(cbUpdateCRM, c);

        rgUpdateCRM = RadioGroup.create(new Accessor<CRMUpdateMode>() {

            public CRMUpdateMode get() {
                return dataModel.getCRMUpdateMode();
            }

            public void set(CRMUpdateMode value) {
                dataModel.setCRMUpdateMode(value);
            }

        });

        // Indents the radio buttons 14 pixels beneath the update checkbox; these insets also apply
        // to every later add in this method.
        c.insets = new Insets(0, 14, 0, 0);
        panel.add(rgUpdateCRM.addButton(Strings.OPTION_UPDATE_CRM_FIRST_RECORD, CRMUpdateMode.FIRST_MATCH), c);
        panel.add(rgUpdateCRM.addButton(Strings.OPTION_UPDATE_CRM_ALL_RECORDS, CRMUpdateMode.ALL_MATCH), c);
        panel.add(rgUpdateCRM.addButton(Strings.OPTION_UPDATE_CRM_SINGLE, CRMUpdateMode.SINGLE_MATCH), c);

        return panel;
    }

    private Component createDataTypeErrorProcessingComponent() {
        LOG.entering("createDataTypeErrorProcessingComponent");
        // create the radio button group
        rgDataTypeErrorProcessing = RadioGroup.create(new Accessor<DataTypeErrorProcessing>() {
            public DataTypeErrorProcessing get() {
                return dataModel.getDataTypeErrorProcessing();
            }
            public void set(DataTypeErrorProcessing value) {
                dataModel.setDataTypeErrorProcessing(value);
            }
        });

        rgDataTypeErrorProcessing.addButton(Strings.OPTION_DATA_TYPE_ERROR_REPORT_AS_ERROR, DataTypeErrorProcessing.REPORT_AS_ERROR);
        rgDataTypeErrorProcessing.addButton(Strings.OPTION_DATA_TYPE_ERROR_LEAVE_BLANK, DataTypeErrorProcessing.TREAT_AS_BLANK);

        // The buttons are added before the panel is built so they appear in it, in the order
        // added, in one column.
        return rgDataTypeErrorProcessing.createPanel(Strings.TEXT_DATA_TYPE_ERROR_ACTION, 1);
    }
}
