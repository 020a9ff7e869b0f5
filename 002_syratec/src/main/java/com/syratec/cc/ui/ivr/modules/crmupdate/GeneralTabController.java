/*
 * Lays out and binds the general tab of the CRMUpdate dialog. fillPanel stacks three titled
 * sections: record mode with field selection, CRM variables action, and replacing the attached
 * record. It keeps references to the controls it creates. Each control writes user changes
 * straight into the shared CRMUpdateDialogModel. specificUpdate pulls values back and recomputes
 * which field controls are enabled, so it depends on fillPanel having created them first.
 */
package com.syratec.cc.ui.ivr.modules.crmupdate;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.CRMFieldCheckListController;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.CRMUpdateModuleData;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * General tab controller.
 */
class GeneralTabController extends BaseGeneralTabController<CRMUpdateDialogModel> {

    private static final Logger LOG = new Logger(GeneralTabController.class);

    private RadioGroup<CRMUpdateModuleData.Mode> rgMode;
    private RadioGroup<Boolean> rgSelectAllFields;
    /**
     * Assigned in createFieldListComponent; getSpecificHandlers points error reporting at this
     * list.
     */
    private JList fieldsList;
    /**
     * Kept so specificUpdate can enable or disable the list together with its scroll pane.
     */
    private JScrollPane fieldsScrollPane;
    private RadioGroup<CRMUpdateModuleData.CRMVariablesAction> rgVariablesAction;
    private JCheckBox chkReplaceAttachedRecord;

    public GeneralTabController(CRMUpdateDialogModel model) {
        super(model);
        LOG.entering("<init>", model);
    }

    @Override
    public ExceptionHandler[] getSpecificHandlers() {
        // Routes a CRMFieldsNotSelectedException to the field list, so the list must already exist
        // when handlers are requested.
        return new ExceptionHandler[] {
                new ModuleDataCausedExceptionHandler(CRMUpdateModuleData.CRMFieldsNotSelectedException.class, fieldsList)
        };    }

    @Override
    protected void specificUpdate() {
        LOG.entering("specificUpdate");
        // Re-selects each radio button from the model, then recomputes enablement. For example,
        // DO_NOT_CHANGE disables both the select-all choice and the list. The list's checked items
        // are not refreshed here; they are only read from the model when the list is created.
        rgMode.update();
        rgSelectAllFields.update();
        rgSelectAllFields.setEnabled(getModel().isSelectedOrAllFieldsEnabled());
        UIUtils.setScrollPaneEnabled(fieldsScrollPane, getModel().isSelectedFieldsEnabled());
        rgVariablesAction.update();
        chkReplaceAttachedRecord.setSelected(getModel().isReplaceAttachedRecord());
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillPanel", panel, gridBag, c);
        // RELATIVE position with REMAINDER width puts each added component on its own full-width
        // row, stacking the sections vertically.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.INSETS;
        panel.add(TitledLinePane.createHighlighted(Strings.CAPTION_CRM_RECORD), c);
        // The shared constant is cloned because the next line mutates it; editing it in place
        // would shift every other user of LAST_INSETS.
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        // The 21-pixel left indent places the options beneath their section heading.
        c.insets.left += 21;
        panel.add(createModePanel(), c);
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.left += 21;
        // A separate copy gives only the fields panel vertical weight and BOTH fill, so extra
        // dialog height goes to the field list while the other rows keep weighty 0.
        GridBagConstraints fieldsConstraints = (GridBagConstraints) c.clone();
        fieldsConstraints.weighty = 1;
        fieldsConstraints.fill = GridBagConstraints.BOTH;
        panel.add(createFieldsPanel(), fieldsConstraints);
        // The shared INSETS is assigned uncloned here since it is not mutated before the next
        // reassignment.
        c.insets = UIConstants.INSETS;
        panel.add(TitledLinePane.createHighlighted(Strings.CAPTION_CRM_VARIABLES), c);
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        panel.add(createVariablesActionPanel(), c);
        c.insets = UIConstants.INSETS;
        panel.add(TitledLinePane.createHighlighted(Strings.CAPTION_ATTACHED_CRM_RECORD), c);
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        chkReplaceAttachedRecord = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_REPLACE_WITH_SELECTED_CRM_RECORD);
        // Writes straight to the model without a notification, because this checkbox affects no
        // other control's enablement.
        chkReplaceAttachedRecord.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setReplaceAttachedRecord(chkReplaceAttachedRecord.isSelected());
            }
        });
        panel.add(chkReplaceAttachedRecord, c);

    }

    private JPanel createModePanel() {
        // The accessor connects the group to the model: set forwards the chosen mode to setMode,
        // which notifies listeners on a change, and get supplies the current mode for update().
        rgMode = new RadioGroup<CRMUpdateModuleData.Mode>(new Accessor<CRMUpdateModuleData.Mode> () {
            @Override
            public void set(CRMUpdateModuleData.Mode mode) {
                getModel().setMode(mode);
            }

            @Override
            public CRMUpdateModuleData.Mode get() {
                return getModel().getMode();
            }
        });
        rgMode.addButtonWithoutBorder(Strings.OPTION_UPDATE_SELECTED_CRM_RECORD, CRMUpdateModuleData.Mode.UPDATE);
        rgMode.addButtonWithoutBorder(Strings.OPTION_UPDATE_IF_SELECTED_OTHERWISE_CREATE, CRMUpdateModuleData.Mode.UPDATE_OR_CREATE);
        rgMode.addButtonWithoutBorder(Strings.OPTION_CREATE_NEW_CRM_RECORD, CRMUpdateModuleData.Mode.CREATE);
        rgMode.addButtonWithoutBorder(Strings.OPTION_DONT_CHANGE_CRM_RECORD, CRMUpdateModuleData.Mode.DO_NOT_CHANGE);
        return rgMode.createPanel(1);
    }

    private JPanel createFieldsPanel() {
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();
        JPanel panel = new JPanel(gridBag);
        // Row 0 holds the label and the Selected/All choice. Row 1 holds the list in column 1,
        // under the choice and taking all spare space.
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 7, 7);
        panel.add(new JLabel(Translator.label(Strings.TEXT_FIELDS)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 0, 7, 0);
        panel.add(createFieldsSelectionPanel(), c);
        // Absolute cell (1,1) aligns the list under the radio buttons and leaves the cell below
        // the label empty.
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(createFieldListComponent(), c);
        return panel;
    }

    private JPanel createFieldsSelectionPanel() {
        rgSelectAllFields = new RadioGroup<Boolean>(new Accessor<Boolean>() {
            @Override
            public void set(Boolean selectAllFields) {
                getModel().setSelectAllFields(selectAllFields);
            }

            @Override
            public Boolean get() {
                return getModel().isSelectAllFields();
            }
        });
        // false means "Selected", where the user picks fields in the list; true means "All", which
        // disables the list through isSelectedFieldsEnabled.
        rgSelectAllFields.addButtonWithoutBorder(Strings.OPTION_SELECTED, false);
        rgSelectAllFields.addButtonWithoutBorder(Strings.OPTION_ALL, true);
        return rgSelectAllFields.createPanel(0);
    }

    private Component createFieldListComponent() {
        // The checklist starts from the model's current selection, which is a read-only view.
        final CRMFieldCheckListController fieldsListController = new CRMFieldCheckListController(getModel().getSelectedFields());
        fieldsListController.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Each selection change replaces the model's selection with the complete set of
                // checked fields.
                getModel().setSelectedFields(fieldsListController.getSelectedCRMFields());
            }
        });
        fieldsList = fieldsListController.getList();
        // Shows five rows by default; the list can still grow, since its panel received the
        // vertical weight.
        fieldsList.setVisibleRowCount(5);
        fieldsScrollPane =  UIUtils.createScrollPane(fieldsList);
        return fieldsScrollPane;
    }

    private JPanel createVariablesActionPanel() {
        rgVariablesAction = new RadioGroup<CRMUpdateModuleData.CRMVariablesAction>(new Accessor<CRMUpdateModuleData.CRMVariablesAction>() {
            @Override
            public void set(CRMUpdateModuleData.CRMVariablesAction crmVariablesAction) {
                getModel().setCRMVariablesAction(crmVariablesAction);
            }

            @Override
            public CRMUpdateModuleData.CRMVariablesAction get() {
                return getModel().getCRMVariablesAction();
            }
        });
        // Each button maps to one CRMVariablesAction value, and get() decides which one update()
        // selects.
        rgVariablesAction.addButtonWithoutBorder(Strings.OPTION_DONT_CHANGE_CRM_VARIABLES, CRMUpdateModuleData.CRMVariablesAction.DO_NOT_CHANGE);
        rgVariablesAction.addButtonWithoutBorder(Strings.OPTION_SYNCHRONIZE_CRM_VARIABLES, CRMUpdateModuleData.CRMVariablesAction.SYNCHRONISE);
        rgVariablesAction.addButtonWithoutBorder(Strings.OPTION_RESET_CRM_VARIABLES, CRMUpdateModuleData.CRMVariablesAction.RESET);
        return rgVariablesAction.createPanel(1);
    }
}
