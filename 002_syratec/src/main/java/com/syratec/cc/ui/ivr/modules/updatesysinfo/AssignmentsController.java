/*
 * Drives the assignments table of the system-update dialog, where each row is an AssignmentItem
 * taken from the dialog model. Add, edit and remove go through the dialog model, and then update()
 * reloads every row from it. Add and edit open a confirm dialog with a parameter combo and a
 * variable combo. Only fields of the model's current system object type that are not yet assigned
 * are offered, and only variables of the chosen field's type appear. Because the table is sorted,
 * view rows are mapped to model indexes before items are read.
 */
package com.syratec.cc.ui.ivr.modules.updatesysinfo;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Filter;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.SystemUpdateData;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

final class AssignmentsController extends EditableTablePanelController {

    private static final Logger LOG = new Logger(AssignmentsController.class);

    private final UpdateSysInfoDialogModel updateSysInfoDialogModel;
    private final AssignmentsModelData modelData;

    public AssignmentsController(UpdateSysInfoDialogModel updateSysInfoDialogModel) {
        super(new Five9Table());

        this.updateSysInfoDialogModel = updateSysInfoDialogModel;
        // The table model is built over the table created in the super() call.
        this.modelData = new AssignmentsModelData(getTable());
    }

    public void update() {
        LOG.entering("update");

        modelData.updateValues(updateSysInfoDialogModel.getAssignmentItems());
    }

    /**
     * Edits the item in place, so the dialog model needs no add call. The item's own field is
     * taken out of the in-use set so it can keep that field. The result is the same row on OK, or
     * -1 on cancel or when nothing can be chosen.
     */
    protected int edit(int row) {
        final AssignmentItem value = modelData.getValueAt(modelData.getModelIndex(row), 0);

        final Set<SystemUpdateData.SystemUpdateField> fieldsInUse = getFieldsInUse();
        fieldsInUse.remove(value.getField());
        if (editAssignmentItem(value, fieldsInUse)) {
            update();
            return row;
        }
        return -1;
    }

    protected int add(int row) {
        // A new item starts on USER_PIN with an empty value and reaches the dialog model only
        // after the dialog is confirmed.
        final AssignmentItem value = new AssignmentItem(SystemUpdateData.SystemUpdateField.USER_PIN, new ValueHolder((String) null));
        if (editAssignmentItem(value, getFieldsInUse())) {
            updateSysInfoDialogModel.addAssignment(value);
            update();
            return row;
        }
        return -1;
    }

    protected void remove(int[] rows) {
        for (int row : rows) {
            // Each view row is mapped to its model index, as in edit.
            updateSysInfoDialogModel.removeAssignment(modelData.getValueAt(modelData.getModelIndex(row), 0));
        }
        // One reload after all removals keeps the table rows unchanged while the loop still maps
        // view rows through them.
        update();
    }

    private boolean editAssignmentItem(AssignmentItem assignmentItem, Set<SystemUpdateData.SystemUpdateField> fieldsInUse) {
        LOG.entering("editAssignmentItem", assignmentItem, fieldsInUse);

        final Vector<SystemUpdateData.SystemUpdateField> allowedFields = new Vector<SystemUpdateData.SystemUpdateField>();
        for (SystemUpdateData.SystemUpdateField field : SystemUpdateData.SystemUpdateField.values()) {
            // A field is offered only if it belongs to the chosen system object type and is not in
            // use; if both fields of that type are already assigned, for instance, the list is
            // empty.
            if (field.getObject() == updateSysInfoDialogModel.getSystemObjectType() && !fieldsInUse.contains(field)) {
                allowedFields.add(field);
            }
        }
        // With nothing left to offer, the user gets a message and the caller treats it like a
        // cancel.
        if (allowedFields.isEmpty()) {
            Five9OptionPane.showMessageDialog(getTable(), Messages.MSG_ALL_PARAMS_ARE_ASSIGNED);
            return false;
        }

        final JComboBox cbParams = new JComboBox(allowedFields);
        cbParams.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                String text = IVRTranslator.translate((SystemUpdateData.SystemUpdateField) value);
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // If the item's field is not in the list, the uneditable combo keeps its current
        // selection, which is the first allowed field.
        cbParams.setSelectedItem(assignmentItem.getField());

        final IVRVariableComboBox cbVar = new IVRVariableComboBox();
        updateVariableCombo(cbVar, ((SystemUpdateData.SystemUpdateField) cbParams.getSelectedItem()).getType());
        // Preselects the item's current variable when it is among the allowed ones; otherwise the
        // first entry is selected, if there is one.
        IVRVariable variable = IVRUIUtils.findVariable(getAllowedVariables(assignmentItem.getField().getType()), assignmentItem.getValue().getVariableName());
        if (variable == null) {
            if (cbVar.getModel().getSize() > 0) {
                cbVar.setSelectedIndex(0);
            }
        } else {
            cbVar.setSelectedVariable(variable);
        }

        // Added after the initial selection, so the setup does not fire it; from then on each
        // newly selected parameter refills the variable list for its type.
        cbParams.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateVariableCombo(cbVar, ((SystemUpdateData.SystemUpdateField) cbParams.getSelectedItem()).getType());
                }
            }
        });

        final JLabel lblParam = new JLabel(Translator.label(Strings.TEXT_PARAMETER));
        final JLabel lblVar = new JLabel(Translator.label(Strings.TEXT_VARIABLE));
        final int result = JOptionPane.showConfirmDialog(getTable(), new Object[]{lblParam, cbParams, lblVar, cbVar}, com.syratec.cc.ui.i18n.admin.Strings.TEXT_EDIT_ASSIGNMENT,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, CCImageCache.getSingleton().getIcon("resources/images/ivr/SystemInfo/32.png"));
        // Zero is JOptionPane.OK_OPTION; cancelling or closing the dialog leaves the item
        // untouched.
        if (0 == result) {
            variable = (IVRVariable) cbVar.getSelectedItem();
            // Without a variable there is nothing to assign, so the item is left unchanged.
            if (variable == null) {
                return false;
            }
            assignmentItem.setField((SystemUpdateData.SystemUpdateField) cbParams.getSelectedItem());
            // Only the chosen variable's name is kept, wrapped in a ValueHolder built from that
            // name.
            assignmentItem.setValue(new ValueHolder(variable.getName()));
            return true;
        }
        return false;
    }

    /**
     * A fresh set is built on each call, so edit can remove an entry from it without touching the
     * dialog model.
     */
    private Set<SystemUpdateData.SystemUpdateField> getFieldsInUse() {
        final Set<SystemUpdateData.SystemUpdateField> fieldsInUse = new HashSet<SystemUpdateData.SystemUpdateField>();
        for (AssignmentItem assignmentItem : updateSysInfoDialogModel.getAssignmentItems()) {
            fieldsInUse.add(assignmentItem.getField());
        }
        return fieldsInUse;
    }

    /**
     * Replaces the combo's variables with those allowed for the given type.
     */
    private void updateVariableCombo(IVRVariableComboBox cbVar, Type type) {
        LOG.entering("updateVariableCombo", cbVar, type);

        cbVar.setVariables(getAllowedVariables(type));
        if (cbVar.getModel().getSize() > 0) {
            cbVar.setSelectedIndex(1);
        }
    }

    /**
     * A variable qualifies only if its context is within Context.ANY, its type equals the field
     * type exactly, and it is not secure.
     */
    private List<IVRVariable> getAllowedVariables(final Type type) {
        return IVRUIUtils.getVariables(updateSysInfoDialogModel.getScriptModel().getVariables(), new Filter<IVRVariable>() {

            @Override
            public boolean verify(IVRVariable variable) {
                return Context.ANY.contains(variable.getContext()) && variable.getType() == type && !variable.isSecure();
            }
        });
    }

    /**
     * Two sortable text columns show the translated parameter and the assigned variable name; the
     * sorter is why view rows need getModelIndex.
     */
    final class AssignmentsModelData extends BaseEasyTableModelData<AssignmentItem> {

        public AssignmentsModelData(JTable table) {
            setup(table, ColumnedTableSorter.create());
        }

        protected void createColumns() {
            addColumn(100, TextColumnDescription.create(Strings.TEXT_PARAMETER, new Getter<AssignmentItem, String>() {

                @Override
                public String get(AssignmentItem item) {
                    return IVRTranslator.translate(item.getField());
                }
            }));
            addColumn(100, TextColumnDescription.create((com.syratec.cc.ui.i18n.admin.Strings.TEXT_VARIABLE_VALUE), new Getter<AssignmentItem, String>() {

                @Override
                public String get(AssignmentItem item) {
                    return item.getValue().getVariableName();
                }
            }));
        }
    }
}
