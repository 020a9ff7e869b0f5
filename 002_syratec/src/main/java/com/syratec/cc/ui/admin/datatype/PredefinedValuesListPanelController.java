/*
 * Drives the editable table of predefined set values. The constructor builds one action per
 * button, wires each action to the table's selection, and hands the actions to an
 * ActionableTablePanel. Each action reads the selected SetItems from the table and changes the
 * shared PredefinedValuesModel. update() reloads the table from that model and restores the
 * selection. The added collection tracks values created through this controller, and outside
 * worksheet style it limits what Remove may act on.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.cc.datatype.common.formatter.NumberFormatter;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.StrUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

public class PredefinedValuesListPanelController {
    /**
     * Upper bound on the number of set values: AddAction refuses a new value once the model
     * already holds this many, so with 80 values the 81st is rejected.
     */
    private final static int MAX_SIZE = 80;
    private final DataTypeModel dataTypeModel;
    private final ActionableTablePanel panel;
    /**
     * Filled by the SetItemAction constructor, so it holds every action created in this
     * controller's constructor, in creation order, and becomes the panel's list of buttons.
     */
    private final List<SetItemAction> actions = new ArrayList<SetItemAction>();
    /**
     * Items created by AddAction during this controller's life, minus those removed again; outside
     * worksheet style, RemoveAction enables only for selections wholly inside this collection.
     */
    private final Collection<SetItem> added = new ArrayList<SetItem>();
    private final JTable table = new Five9Table();
    private final TableModelData tableModelData;
    /**
     * Worksheet style hides the status column and leaves out the disable and enable actions.
     */
    private final boolean isWorksheetStyle;

    public PredefinedValuesListPanelController(final DataTypeModel dataTypeModel, boolean isWorksheetStyle) {
        this.isWorksheetStyle = isWorksheetStyle;
        // The getter asks dataTypeModel for its type each time a cell is formatted, so the name
        // column follows the current type rather than the one seen at construction; the status
        // column is shown only outside worksheet style.
        this.tableModelData = new TableModelData(new TableModelData.TypeGetter() {
            @Override
            public CRMFieldDataType get() {
                return dataTypeModel.getDataType();
            }
        }, table, !isWorksheetStyle, dataTypeModel.getTypeSettings().getNumberFormat());
        this.dataTypeModel = dataTypeModel;


        // Each constructor registers its action in actions, so creating them in this order fixes
        // the button order, and the removals below rely on the list already being filled.
        final AddAction addAction = new AddAction();
        final RemoveAction removeAction = new RemoveAction();
        final UpAction upAction = new UpAction();
        final DownAction downAction = new DownAction();
        final DisableAction disableAction = new DisableAction();
        final EnableAction enableAction = new EnableAction();

        // isNewDataType reports dataTypeModel.isEditable(); when it is true, or in worksheet
        // style, the disable and enable actions are kept off the panel.
        if (isNewDataType() || isWorksheetStyle) {
            actions.remove(disableAction);
            actions.remove(enableAction);
        }

        // Copied only after the removals, so the panel receives the final set of buttons.
        SetItemAction[] array = actions.toArray(new SetItemAction[actions.size()]);
        panel = new ActionableTablePanel(null, table, array);
        table.setShowGrid(false);
        table.setDoubleBuffered(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setRowHeight(20);

        // Only an editable model gets selection listeners; otherwise the panel and its children
        // are disabled and every action keeps the enabled state it started with.
        if (dataTypeModel.getPredefinedValuesModel().isEditable()) {
            ListSelectionModel selectionModel = table.getSelectionModel();
            selectionModel.addListSelectionListener(addAction);
            selectionModel.addListSelectionListener(removeAction);
            selectionModel.addListSelectionListener(upAction);
            selectionModel.addListSelectionListener(downAction);
            // Disable and enable listen only outside worksheet style, the same condition under
            // which the status column is shown.
            if (!isWorksheetStyle) {
                selectionModel.addListSelectionListener(disableAction);
                selectionModel.addListSelectionListener(enableAction);
            }
        } else {
            UIUtils.enableWithChildren(panel, false);
        }
    }

    /**
     * Reloads the table from the model while keeping the user's selection: the selected items are
     * captured first, the rows are replaced, then each item still in the model is reselected at
     * its new position, and removed items simply drop out of the selection.
     */
    public void update() {
        List<SetItem> selectedSetItems = getSelectedSetItems();
        Collection<SetItem> values = getModel().getSetValues();
        tableModelData.updateValues(values);
        for (SetItem selected : selectedSetItems)
            if (values.contains(selected)) {
                // The model index is used directly as a view row, so this relies on the table not
                // sorting or filtering its rows.
                int modelIndex = tableModelData.indexOf(selected);
                table.getSelectionModel().addSelectionInterval(modelIndex, modelIndex);
            }
    }

    private boolean isNewDataType() {
        return dataTypeModel.isEditable();
    }

    /**
     * Collects the selected SetItems in ascending row order, the order JTable.getSelectedRows
     * returns; the up and down enabling checks and UpAction depend on this order.
     */
    private List<SetItem> getSelectedSetItems() {
        int[] selectedRows = table.getSelectedRows();
        ArrayList<SetItem> list = new ArrayList<SetItem>(selectedRows.length);
        for (int row : selectedRows)
            if (row != -1)
                list.add(tableModelData.getValueAt(row, 0));
        return list;
    }

    public JPanel getComponent() {
        return panel;
    }

    private ActionableTablePanel getPanel() {
        return panel;
    }

    private PredefinedValuesModel getModel() {
        return dataTypeModel.getPredefinedValuesModel();
    }

    /**
     * Opens a dialog holding an input component built for the current data type, restrictions and
     * settings, and keeps re-showing it until a valid value is entered or the user cancels.
     */
    private class AddAction extends SetItemAction {
        private static final long serialVersionUID = 1L;

        public AddAction() {
            super(UIConstants.BUTTON_ADD);
            this.setEnabled(true);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final TypedComponent comp = TypedComponentFactory.create(dataTypeModel.getDataType(), dataTypeModel.getPermanentRestrictions(), dataTypeModel.getTypeSettings());
            Object[] obj = new Object[]{MessageConstants.MSG_ADD_VALUE, comp.getComponent()};

            // Each invalid entry shows a warning and the loop reopens the same component; break
            // leaves after a successful add, and any answer other than OK ends the loop.
            while (JOptionPane.showConfirmDialog(getPanel(), obj, Strings.TEXT_ADD_VALUE, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                try {
                    String text = getTypedText(comp);
                    validateValue(text);
                    // The new item joins added, so it can later be removed from this panel.
                    SetItem newItem = getModel().addSetValue(text);
                    added.add(newItem);
                    break;
                } catch (TypeException ex) {
                    String error;
                    // A too-long message citing 250 characters from the input component is
                    // rewritten to cite 245, the limit validateValue enforces, so the user sees
                    // one consistent limit.
                    if (MessageFormat.format(Messages.WARN_VAULE_TOO_LONG, 250).equals(ex.getMessage())) {
                        error = MessageFormat.format(Messages.WARN_VAULE_TOO_LONG, 245);
                    } else {
                        error = ex.getMessage();
                    }
                    JOptionPane.showMessageDialog(getPanel(), error, Strings.TEXT_ADD_VALUE, JOptionPane.WARNING_MESSAGE);
                }
            }
        }

        /**
         * Checks run in this order and the first failure throws: blank text, a backslash, more
         * than 245 characters, an exact case-sensitive duplicate via hasValue, and a list already
         * at MAX_SIZE.
         */
        private void validateValue(String text) throws TypeException {
            if (StrUtils.isBlank(text)) {
                throw new TypeException(Messages.WARN_EMPTY_VALUE);
            }
            if (text.indexOf("\\") != -1) {
                throw new TypeException(com.syratec.cc.ui.i18n.admin.Messages.WARN_VALUE_HAS_SEPARATOR);
            }
            if (text.length() > 245) {
                throw new TypeException(MessageFormat.format(Messages.WARN_VAULE_TOO_LONG, 245));
            }
            if (getModel().hasValue(text))
                throw new TypeException(Messages.WARN_PREDEFINED_ITEM_EXIST);
            if (getModel().getSetValues().size() >= MAX_SIZE)
                throw new TypeException(MessageFormat.format(Messages.WARN_SIZE_LIMIT_FOR_PREDEFINED_ITEMS, MAX_SIZE));
        }


        /**
         * For number, percent and currency types the text is parsed as a double and re-rendered by
         * NumberFormatter.formatWithoutZeros, so the stored text and the duplicate check use that
         * form; null text is returned as is, and other types return the component text unchanged.
         */
        private String getTypedText(TypedComponent component) throws TypeException {
            CRMFieldDataType type = dataTypeModel.getDataType();
            if ((CRMFieldDataType.NUMBER == type) || CRMFieldDataType.PERCENT == type || CRMFieldDataType.CURRENCY == type) {
                String value = component.getText();
                if (value == null) {
                    return value;
                } else {
                    return NumberFormatter.formatWithoutZeros(Double.valueOf(value));
                }
            }
            return component.getText();
        }

        /**
         * Always true, so the add button's enabled state does not depend on the selection.
         */
        protected boolean checkActionOnEnable(List<SetItem> setItems) {
            return true;
        }
    }

    /**
     * Asks for confirmation, then removes every selected item from both the model and added.
     */
    private class RemoveAction extends SetItemAction {
        private static final long serialVersionUID = 1L;

        public RemoveAction() {
            super(UIConstants.BUTTON_REMOVE);
        }

        public void actionPerformed(ActionEvent e) {
            int result = JOptionPane.showConfirmDialog(getPanel(), Messages.QUEST_REMOVE_SELECTED_ROWS, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                List<SetItem> selectedSetItems = getSelectedSetItems();
                getModel().removeSetValues(selectedSetItems);
                added.removeAll(selectedSetItems);
            }
        }

        /**
         * Needs a non-empty selection; outside worksheet style every selected item must also be in
         * added, so values that existed before this controller cannot be removed here.
         */
        protected boolean checkActionOnEnable(List<SetItem> setItems) {
            return !setItems.isEmpty() && (isWorksheetStyle || CollectionUtils.isSubCollection(setItems, added));
        }
    }

    private class UpAction extends SetItemAction {
        private static final long serialVersionUID = 1L;

        public UpAction() {
            super(UIConstants.BUTTON_UP);
        }

        public void actionPerformed(ActionEvent e) {
            // Items are walked in ascending row order so that a contiguous block moves up intact.
            // With rows 2 and 3 selected, row 2 goes to 1 and row 3 then takes the freed row 2;
            // the reverse order would swap the two back.
            for (SetItem setItem : getSelectedSetItems()) {
                if (setItem != null)
                    getModel().upSetValue(setItem);
            }
        }

        /**
         * Checks only the first, topmost selected item, which enables the action unless that item
         * already sits in row 0.
         */
        protected boolean checkActionOnEnable(List<SetItem> setItems) {
            if (setItems.isEmpty())
                return false;
            int index = tableModelData.indexOf(setItems.get(0));
            return index > 0;
        }
    }

    private class DownAction extends SetItemAction {
        private static final long serialVersionUID = 1L;

        public DownAction() {
            super(UIConstants.BUTTON_DOWN);
        }

        public void actionPerformed(ActionEvent e) {
            List<SetItem> setItems = getSelectedSetItems();
            // Items are walked in the reverse of SetItem.ORDER_COMPARATOR rather than in row
            // order; since downSetValue shifts an item one step per call, this order decides
            // whether adjacent selected items keep their relative order.
            Collections.sort(setItems, Collections.reverseOrder(SetItem.ORDER_COMPARATOR));
            for (SetItem setItem : setItems) {
                if (setItem != null)
                    getModel().downSetValue(setItem);
            }
        }

        /**
         * Checks only the last selected item, the bottom one given ascending row order, which
         * enables the action unless that item is already in the final row.
         */
        protected boolean checkActionOnEnable(List<SetItem> setItems) {
            if (setItems.isEmpty())
                return false;
            int index = tableModelData.indexOf(setItems.get(setItems.size() - 1));
            return index < (tableModelData.getRowCount() - 1);
        }
    }

    private class DisableAction extends SetItemAction {
        private static final long serialVersionUID = 1L;

        public DisableAction() {
            super(Strings.ACTION_DISABLE);
        }

        public void actionPerformed(ActionEvent e) {
            // setItemEnabled notifies listeners only for items whose state actually changes, so
            // already disabled items cost nothing.
            for (SetItem selected : getSelectedSetItems()) {
                if (selected != null)
                    getModel().setItemEnabled(selected, false);
            }
        }

        /**
         * Enabled when the selection is non-empty, the data type is not new, and at least one
         * selected item is still enabled; a mixed selection therefore enables both this action and
         * EnableAction.
         */
        protected boolean checkActionOnEnable(List<SetItem> setItems) {
            int countOfEnabled = CollectionUtils.countMatches(setItems, new Predicate<SetItem>() {
                public boolean evaluate(SetItem setItem) {
                    return setItem.isEnabled();
                }
            });
            return !setItems.isEmpty() && !isNewDataType() && countOfEnabled != 0;
        }
    }

    private class EnableAction extends SetItemAction {
        private static final long serialVersionUID = 1L;

        public EnableAction() {
            super(Strings.ACTION_ENABLE);
        }

        public void actionPerformed(ActionEvent e) {
            for (SetItem selected : getSelectedSetItems()) {
                if (selected != null)
                    getModel().setItemEnabled(selected, true);
            }
        }

        /**
         * Mirror of the disable check: it needs at least one selected item that is currently
         * disabled.
         */
        protected boolean checkActionOnEnable(List<SetItem> setItems) {
            int countOfDisabled = CollectionUtils.countMatches(setItems, new Predicate<SetItem>() {
                public boolean evaluate(SetItem setItem) {
                    return !setItem.isEnabled();
                }
            });

            return !setItems.isEmpty() && !isNewDataType() && countOfDisabled != 0;
        }
    }

    /**
     * Base for every button action: each instance starts disabled, adds itself to the outer
     * actions list when constructed, and, as a selection listener, recomputes its enabled state
     * from the current selection through checkActionOnEnable.
     */
    private abstract class SetItemAction extends AbstractAction implements ListSelectionListener {
        private static final long serialVersionUID = 1L;

        protected SetItemAction(final String name) {
            super(name);
            this.setEnabled(false);
            actions.add(this);
        }

        public void valueChanged(ListSelectionEvent e) {
            List<SetItem> setItems = getSelectedSetItems();
            setEnabled(checkActionOnEnable(setItems));
        }

        protected abstract boolean checkActionOnEnable(List<SetItem> setValues);
    }

    /**
     * Table rows are the model's SetItems; column 0 shows the formatted value, and when showState
     * is set a second column shows the enabled or disabled text.
     */
    private static class TableModelData extends BaseEasyTableModelData<SetItem> {
        final boolean showState;
        private final PhoneUtils.NumberFormat nf;
        private TypeGetter typeGetter;

        protected TableModelData(TypeGetter typeGetter, JTable table, boolean showState, PhoneUtils.NumberFormat nf) {
            this.showState = showState;
            this.nf = nf;
            this.typeGetter = typeGetter;
            // The fields are assigned before setup(table) runs, so any override reached from setup
            // already sees them.
            setup(table);
        }

        protected void createColumns() {
            // The value column is 400 wide and the status column 50.
            addColumn(400, new NameDescription(typeGetter, nf));
            if (showState)
                addColumn(50, new StatusDescription());
        }

        public static interface TypeGetter {
            CRMFieldDataType get();
        }

        private class NameDescription extends TextColumnDescription<SetItem> {
            private static final long serialVersionUID = 1L;

            public NameDescription(final TypeGetter typeGetter, final PhoneUtils.NumberFormat numberFormat) {
                super(Strings.TEXT_ITEM_NAME, new Getter<SetItem, String>() {
                    @Override
                    public String get(SetItem value) throws RuntimeException {
                        // Formats with the type current at render time and the number format
                        // captured at construction.
                        return value.formatToUI(typeGetter.get(), numberFormat);
                    }
                });
            }
        }

        private static class StatusDescription extends TextColumnDescription<SetItem> {
            private static final long serialVersionUID = 1L;

            public StatusDescription() {
                super(Strings.TEXT_STATUS, new Getter<SetItem, String>() {
                    @Override
                    public String get(SetItem item) throws RuntimeException {
                        return item.isEnabled() ? Strings.TEXT_ENABLED : Strings.TEXT_DISABLED;
                    }
                });
            }
        }

    }
}
