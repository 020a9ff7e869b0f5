/*
 * Builds and drives the General tab of a language-selection dialog, where the user either sets the
 * language directly, from a constant or a variable, or lets the caller pick it from a table of
 * choices with a maximum number of attempts. fillPanel creates every widget, calls specificUpdate
 * once to copy model state into them, and only then attaches listeners that write user edits back
 * to the model. specificUpdate re-derives every selection and enabled flag from the model's mode
 * and set-to flag. The nested table controller listens to the same model, refreshes its rows on
 * each change, and routes add, edit and remove through a dialog.
 */
package com.syratec.cc.ui.ivr.modules.language;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controller for General Tab panel.
 */
public class GeneralTabController extends BaseGeneralTabController<LanguageDialogModel> {

    /**
     * Static so the nested table controller, which is a static class, can log through it as well.
     */
    static final Logger LOG = new Logger(GeneralTabController.class);

    /**
     * Fields from GUI.
     */
    private JSpinner spMaxAttepts;
    /**
     * Holds the choice table's panel; it is assigned in createChoicePanel and is also what the
     * exception handler below is bound to.
     */
    private JPanel choicePanel;
    private JRadioButton rbSetTo;
    private JRadioButton rbOnChoice;
    private JRadioButton rbConstant;
    private JRadioButton rbVariable;
    private JComboBox cbConstant;
    private IVRVariableComboBox cbVariable;
    /**
     * Created in createChoicePanel; specificUpdate reads its table and buttons, so that method
     * must not run before fillPanel has built the panel.
     */
    private ChoiceTablePanelController controller;

    public GeneralTabController(LanguageDialogModel model) {
        super(model);

        LOG.entering("<init>", model);
    }

    @Override
    protected ExceptionHandler[] getSpecificHandlers() {
        // Binds the exception for fewer than two choices to the choice table panel, so that error
        // is attached to the table and not to the tab as a whole.
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(
                        LanguageModuleData.LessThanTwoChoicesAddedException.class,
                        choicePanel
                )
        };
    }

    @Override
    protected void specificUpdate() {
        LOG.entering("specificUpdate");
        // Every widget here is created in fillPanel, so calling this earlier would throw a
        // NullPointerException.
        spMaxAttepts.setValue(getModel().getRecognitionModel().getMaxAttempts());
        rbSetTo.setSelected(getModel().getMode() == LanguageModuleData.SelectionMode.SET_TO);
        rbOnChoice.setSelected(getModel().getMode() == LanguageModuleData.SelectionMode.ON_CHOICE);
        // The two radio buttons share a group and get opposite values, so exactly one of them ends
        // up selected.
        rbVariable.setSelected(getModel().isSetToVariable());
        rbConstant.setSelected(!getModel().isSetToVariable());

        controller.getTable().setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.ON_CHOICE);
        // Add is allowed only in ON_CHOICE mode and while some language is still unused; the table
        // controller's own update also requires a free DTMF key.
        controller.getButton("commandAdd").setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.ON_CHOICE && !getModel().getFreeLangs().isEmpty());
        controller.getButton("commandRemove").setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.ON_CHOICE);
        controller.getButton("commandEdit").setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.ON_CHOICE);
        spMaxAttepts.setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.ON_CHOICE);

        // The constant and variable options only matter in SET_TO mode, so they are greyed out in
        // ON_CHOICE mode.
        rbConstant.setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.SET_TO);
        rbVariable.setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.SET_TO);

        cbVariable.setSelectedVariable(getModel().getSetToVariable());
        cbConstant.setSelectedItem(getModel().getSetToConstant());

        // Each combo is enabled only when SET_TO mode is active and its own radio button is the
        // chosen source. For example, SET_TO with a variable enables cbVariable and disables
        // cbConstant.
        cbVariable.setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.SET_TO && getModel().isSetToVariable());
        cbConstant.setEnabled(getModel().getMode() == LanguageModuleData.SelectionMode.SET_TO && !getModel().isSetToVariable());

        super.specificUpdate();
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillPanel", panel, gridBag, c);

        // GridBagLayout copies the constraints on each add, so the same object can be changed
        // freely between the add calls that follow.
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.SMALL_INSETS;

        ButtonGroup group = new ButtonGroup();

        rbSetTo = new JRadioButton(Strings.TEXT_SET_TO);
        group.add(rbSetTo);
        panel.add(rbSetTo, c);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        // An empty one-column panel acts as an indent, so the set-to sub-panel sits under and to
        // the right of its radio button.
        panel.add(new JPanel(), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(createSetToPanel(), c);

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        rbOnChoice = new JRadioButton(Translator.label(Strings.TEXT_ON_CHOICE));
        group.add(rbOnChoice);
        panel.add(rbOnChoice, c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        panel.add(new JPanel(), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // A vertical weight of 1 lets the choice table take all extra height when the dialog
        // grows.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(createChoicePanel(), c);

        // Runs before any listener is attached, so the setSelected and setValue calls that load
        // the model do not echo back into it as user edits.
        specificUpdate();

        spMaxAttepts.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Writes through getDialogModel, which returns the same model as getModel.
                getDialogModel().getRecognitionModel().setMaxAttempts(getMaxAttempts());
            }
        });

        rbSetTo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Only the newly selected button acts; the DESELECTED event from its partner in
                // the group is ignored, so the mode is written once per switch.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setMode(LanguageModuleData.SelectionMode.SET_TO);
                }
            }
        });

        rbOnChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setMode(LanguageModuleData.SelectionMode.ON_CHOICE);
                }
            }
        });

        rbVariable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setToVariable(true);
                }
            }
        });

        rbConstant.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setToVariable(false);
                }
            }
        });

        cbConstant.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A combo fires DESELECTED for the old item and SELECTED for the new one;
                // filtering on SELECTED stores each pick exactly once.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setSetToConstant(cbConstant.getSelectedItem().toString());
                }
            }
        });

        cbVariable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setSetToVariableName(cbVariable.getSelectedVariable().getName());
                }
            }
        });
    }

    /**
     * Lays out two rows, one with a radio button and combo for a constant and one for a variable,
     * with both radio buttons in their own group separate from the mode group.
     */
    private JPanel createSetToPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        // The right and bottom insets space the radio button from its combo and from the next row;
        // they are reset for the combo and the second row below.
        c.insets.right = 7;
        c.insets.bottom = 7;
        ButtonGroup group = new ButtonGroup();
        this.rbConstant = new JRadioButton(Strings.TEXT_CONSTANT);
        group.add(rbConstant);
        panel.add(rbConstant, c);
        Collection<String> langs = getModel().getLangs();
        // The combo is filled from a snapshot of the model's languages taken here; later updates
        // only change which item is selected, not the list itself.
        this.cbConstant = new JComboBox(langs.toArray(new String[langs.size()]));
        c.insets.left = 7;
        c.insets.right = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(cbConstant, c);

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets.right = 7;
        c.insets.left = 0;
        c.insets.bottom = 0;
        this.rbVariable = new JRadioButton(Strings.TEXT_VARIABLE);
        group.add(rbVariable);
        panel.add(rbVariable, c);
        this.cbVariable = new IVRVariableComboBox();
        // Loads the variable list once at construction, in the same way as the constant combo.
        cbVariable.setVariables(getModel().getVariables());
        c.insets.left = 7;
        c.insets.right = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(cbVariable, c);

        return panel;
    }

    /**
     * Lays out the max-attempts label and spinner on one row, with the choice table below it
     * taking the rest of the space.
     */
    private JPanel createChoicePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = 1;
        c.insets.right = 7;
        c.insets.bottom = 7;
        panel.add(new JLabel(Translator.label(Strings.TEXT_IM_MAX_ATTEMPTS)), c);

        c.insets.left = 7;
        c.insets.right = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        // The spinner accepts values from 1 up to Integer.MAX_VALUE, so the model never receives
        // fewer than one attempt from this field.
        spMaxAttepts = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
        UIUtils.setSpinnerEditable(spMaxAttepts, true);
        panel.add(spMaxAttepts, c);

        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        this.controller = new ChoiceTablePanelController(getModel());
        choicePanel = controller.getPanel();
        c.insets.left = 0;
        c.insets.right = 0;
        c.insets.top = 7;
        c.insets.bottom = 0;
        panel.add(choicePanel, c);

        return panel;
    }

    LanguageDialogModel getDialogModel() {
        return getModel();
    }

    int getMaxAttempts() {
        // The cast relies on the spinner being created as an integer spinner in createChoicePanel.
        return (Integer) spMaxAttepts.getValue();
    }

    /**
     * Controller for table with choice items.
     */
    private static class ChoiceTablePanelController extends EditableTablePanelController {

        /**
         * Model for this controller.
         */
        private final LanguageDialogModel model;

        /**
         * Table model data.
         */
        private final ChoiceTableModelData tableModelData;

        /**
         * Constructor.
         *
         * @param model model for this controller
         */
        public ChoiceTablePanelController(LanguageDialogModel model) {
            // Builds the table, then registers a model listener so that every model change re-runs
            // update and keeps the rows and the Add action current.
            super(new Five9Table());

            this.model = model;

            model.addListener(new ModelListener() {
                public void changed() {
                    ChoiceTablePanelController.this.update();
                }
            });

            tableModelData = new ChoiceTableModelData(getTable());

            // The first update fills the table before any model change has happened.
            update();
        }

        /**
         * Updates UI state (table and buttons).
         */
        void update() {
            // Rows are replaced from the model's item list, so the table row order matches the
            // model's list order.
            tableModelData.updateValues(model.getItems());

            UIAction actionAdd = getAction("commandAdd");

            if (actionAdd != null) {
                // A new choice needs both an unused DTMF key and an unused language. If either
                // pool is empty, for example when every language is already listed, Add is
                // disabled.
                boolean actionDisabled = model.getFreeDTMFs().isEmpty() || model.getFreeLangs().isEmpty();
                actionAdd.setEnabled(!actionDisabled);
            }
        }

        /**
         * Opens the item dialog on the row's item and replaces it in the model only if the dialog
         * returns a value. Either way the same row index is returned.
         */
        protected int edit(int row) {
            LOG.entering("edit " + row);

            LanguageModuleData.LangItem item = tableModelData.getValueAt(row, 0);
            LanguageModuleData.LangItem newValue = editItem(item);
            if (newValue != null) {
                model.updateItem(item, newValue);
            }

            return row;
        }

        /**
         * A null result from the dialog means nothing was added and yields -1. Otherwise it
         * returns the item count minus one; with three items after the add, that is 2.
         */
        protected int add(int row) {
            LOG.entering("add " + row);

            LanguageModuleData.LangItem newValue = editItem(null);

            if (newValue == null) {
                return -1;
            }

            model.addItem(newValue);

            return model.getItems().size() - 1;
        }

        /**
         * A null item asks the dialog model for a new entry. The cast needs the panel to sit
         * inside a Dialog window; a null result from createNewValue is treated by both callers as
         * no change.
         */
        private LanguageModuleData.LangItem editItem(LanguageModuleData.LangItem item) {
            LOG.entering("editItem", item);

            LangItemDialogModel dialogModel = new LangItemDialogModel(item, model);
            Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
            LangItemDialog dialog = new LangItemDialog(parent, dialogModel);
            LanguageModuleData.LangItem newValue = dialog.createNewValue();

            return newValue;
        }

        protected void remove(int[] rows) {
            LOG.entering("remove", rows);

            if (rows.length == 0) {
                return;
            }

            // All items are read by row index before any removal, because removing one by one
            // would shift later rows and pick the wrong items.
            ArrayList<LanguageModuleData.LangItem> items = new ArrayList<LanguageModuleData.LangItem>(rows.length);

            for (int row : rows) {
                items.add(tableModelData.getValueAt(row, 0));
            }

            // One bulk call means the model changes once, which triggers one refresh of the table.
            model.removeItems(items);
        }
    }

    /**
     * Table model data.
     */
    private static class ChoiceTableModelData extends BaseListTableModelData<LanguageModuleData.LangItem> {

        /**
         * Holds one description per column, in display order: choice, DTMF, visual mode and
         * thumbnail.
         */
        private final List<ColumnDescription<LanguageModuleData.LangItem>> columnDescription =
                new ArrayList<ColumnDescription<LanguageModuleData.LangItem>>();

        /**
         * Four widths, one for each column description added in the constructor; getColumnCount is
         * taken from this length, so a new column needs an entry here too.
         */
        private static final int[] COL_WIDTH = {50, 50, 100, 200};

        ChoiceTableModelData(JTable table) {
            columnDescription.add(new ChoiceDesc());
            columnDescription.add(new DTMFDesc());
            columnDescription.add(new VisualMode());
            columnDescription.add(new ThumbnailUrl());

            // Called after the list is filled, because setup may ask createColumnDescription for
            // each column index.
            setup(table, COL_WIDTH);
        }

        public ColumnDescription<LanguageModuleData.LangItem> createColumnDescription(int i) {
            // Indexes straight into the list, so i must lie in 0 to 3.
            return columnDescription.get(i);
        }

        public int getColumnCount() {
            return COL_WIDTH.length;
        }

        private static class ChoiceDesc extends TextColumnDescription<LanguageModuleData.LangItem> {

            public ChoiceDesc() {
                super(com.syratec.cc.ui.i18n.common.Strings.TEXT_CHOICE, new Getter<LanguageModuleData.LangItem, String>() {

                    public String get(LanguageModuleData.LangItem langItem) throws RuntimeException {
                        return langItem.choice;
                    }
                });
            }
        }

        private static class DTMFDesc extends TextColumnDescription<LanguageModuleData.LangItem> {

            public DTMFDesc() {
                super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DTMF, new Getter<LanguageModuleData.LangItem, String>() {

                    public String get(LanguageModuleData.LangItem langItem) throws RuntimeException {
                        // Shows the DTMF value passed through IVRTranslator rather than the raw
                        // field.
                        return IVRTranslator.translate(langItem.dtmf);
                    }
                });
            }
        }

        private static class VisualMode extends TextColumnDescription<LanguageModuleData.LangItem> {

            public VisualMode() {
                super(com.syratec.constants.client.UIConstants.COLUMN_VISUAL_MODE, new Getter<LanguageModuleData.LangItem, String>() {

                    public String get(LanguageModuleData.LangItem langItem) throws RuntimeException {
                        // Renders the visualMode flag as a yes or no text.
                        return langItem.visualMode ? com.syratec.constants.client.admin.UIConstants.UI_YES
                                : com.syratec.constants.client.admin.UIConstants.UI_NO;
                    }
                });
            }
        }

        private static class ThumbnailUrl extends TextColumnDescription<LanguageModuleData.LangItem> {

            public ThumbnailUrl() {
                super(com.syratec.cc.ui.i18n.common.Strings.TEXT_THUMBNAIL, new Getter<LanguageModuleData.LangItem, String>() {

                    public String get(LanguageModuleData.LangItem langItem) throws RuntimeException {
                        // Shows only the thumbnail's name, not the whole thumbnail object.
                        return langItem.thumbnail.getName();
                    }
                });
            }
        }
    }
}
