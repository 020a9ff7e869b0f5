/*
 * Shows an IVR script's JavaScript functions in a sortable, editable table inside a dialog, and
 * writes every table change back to the script model. The dialog builds a controller and a panel
 * model over a copy of the script's function list. The controller hands its remove and edit checks
 * to the panel model and opens a JSFunctionDialog to create entries. The panel model listens to
 * itself, so each change calls save(), which pushes the whole list into
 * IVRScriptModel.setJSFunctions. The dialog closes on OK or when the script model reports
 * destruction.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.functions.JSFunctionDialog;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

class IVRScriptEditorJSFunctionDialog extends JDialog {

    IVRScriptEditorJSFunctionDialog(Frame parent, final IVRScriptModel scriptModel) {
        super(parent, MessageFormat.format(Strings.CAPTION_FUNCTIONS, scriptModel.getName()));
        JSFunctionPanelController controller = new JSFunctionPanelController();
        // Copies the functions into a new list, so the table edits its own collection rather than
        // the one returned by getJSFunctions; changes reach the script only through save().
        Collection<JSFunction> functions = new ArrayList<JSFunction>();
        functions.addAll(scriptModel.getJSFunctions());
        controller.setModel(new JSFunctionPanelModel(scriptModel, functions));

        JPanel scriptsPanel = controller.getPanel();
        scriptsPanel.setBorder(new EmptyBorder(UIConstants.INSETS));

        ActionablePanel2 actionablePanel = new ActionablePanel2(null,
                scriptsPanel, true,
                new Action[]{
                        new UIAction("cmdOK", com.syratec.constants.client.UIConstants.BUTTON_OK) {
                            public void actionPerformed(ActionEvent e) {
                                dispose();
                            }
                        }
                });

        actionablePanel.setButtonJustify(2);
        actionablePanel.setBorder(new EmptyBorder(7, 7, 7, 7));

        this.add(actionablePanel);
        pack();
        // Fixes the minimum size at the packed layout, so the dialog cannot be shrunk below what
        // the table and the OK button need.
        setMinimumSize(getPreferredSize());
        // Disposes the dialog when the script model is destroyed, so no table stays open over a
        // script that no longer exists.
        scriptModel.addListener(new IVRScriptModelListenerAdapter() {
            public void onDestroy() {
                dispose();
            }
        });

        // Registers the dialog with WindowPersistence under the script name, passing 500 by 400 as
        // the size and no extra persistent items.
        new WindowPersistence(this, scriptModel.getName(), new Dimension(500, 400), new IPersistentItem[0]);
    }

    private static class JSFunctionPanelController extends SortedEditableTablePanelController<JSFunction, JSFunctionPanelModel> {

        private static final Logger LOG = new Logger(JSFunctionPanelController.class);

        /**
         * Maps the view row to a model index before asking the model, because the table is sorted;
         * without the mapping, the usage check could run on a different function than the selected
         * one.
         */
        protected void checkRemove(int selectedRow) throws TablePanelController.TablePanelControllerException {
            JSFunctionPanelModel panelModel = getModel();
            panelModel.checkRemove(modelIndex(selectedRow));

        }

        /**
         * The row is ignored here: editing is refused only while some module of the script is
         * being edited.
         */
        protected void checkEdit(int selectedRow) throws TablePanelController.TablePanelControllerException {
            JSFunctionPanelModel panelModel = getModel();
            panelModel.checkEdit();
        }

        @Override
        protected BaseListTableModelData<JSFunction> createTableModelData(JTable table) {
            return new JSFunctionTableModelData(table);
        }

        /**
         * Opens a JSFunctionDialog owned by the window that holds the panel, which is this dialog,
         * and returns whatever that dialog produces from the given function.
         */
        @Override
        protected JSFunction createNewValue(JSFunction function) {
            LOG.entering("createNewFunction");
            Dialog dlg = (Dialog) UIUtils.getWindowForComponent(getPanel());

            JSFunctionDialog scriptDialog = new JSFunctionDialog(dlg,
                    function,
                    getModel().getScriptModel());
            return scriptDialog.createNewValue();
        }
    }

    private static class JSFunctionPanelModel extends SortedEditableTablePanelController.Model<JSFunction> {

        private static final Logger LOG = new Logger(JSFunctionPanelModel.class);

        private final IVRScriptModel scriptModel;

        public JSFunctionPanelModel(IVRScriptModel scriptModel, Collection<JSFunction> allValuesInCollection) {
            super(allValuesInCollection);
            LOG.entering("<init>", new Object[]{scriptModel});
            this.scriptModel = scriptModel;
            // Listens to its own change events, so every add, edit or remove immediately rewrites
            // the script's function list through save().
            addListener(new ModelListener() {
                public void changed() {
                    save();
                }
            });
        }

        IVRScriptModel getScriptModel() {
            return scriptModel;
        }

        /**
         * Checks run in order: first the open-module check, then the usage check; either one stops
         * the removal by throwing an exception that carries a localized message.
         */
        public void checkRemove(int selectedRow) throws TablePanelController.TablePanelControllerException {
            LOG.entering("checkRemove", new Object[]{selectedRow});
            checkIfAnyModuleEdited();
            checkIfUsedInAnyModule(selectedRow);
        }

        public void checkEdit() throws TablePanelController.TablePanelControllerException {
            checkIfAnyModuleEdited();
        }

        void save() {
            LOG.entering("save");
            scriptModel.setJSFunctions(get());
        }

        private void checkIfAnyModuleEdited() throws TablePanelController.TablePanelControllerException {
            if (scriptModel.isAnyModuleEdited()) {
                throw new TablePanelController.TablePanelControllerException(Messages.ERR_TO_REMOVE_FUNCTION_CLOSE_MODULE_DIALOGS);
            }
        }

        /**
         * Looks up which modules refer to the function's id. If any do, the message names the
         * function and the modules, joined by Translator.list; for example, two modules listed
         * produce one error naming both.
         */
        private void checkIfUsedInAnyModule(int selectedRow) throws TablePanelController.TablePanelControllerException {
            JSFunction function = get(selectedRow);
            Collection<String> modules = scriptModel.findModulesUsingFunction(function.getId());
            if (!modules.isEmpty()) {
                throw new TablePanelController.TablePanelControllerException(
                        MessageFormat.format(
                                Messages.ERR_FUNCTION_USED_BY_MODULES,
                                function.getName(),
                                Translator.list(modules)));
            }
        }

        /**
         * Reads each function with get() and removes it from the script by id before calling
         * super.remove, since the base removal changes the list that those row indices point into.
         * Null rows are skipped.
         */
        protected void remove(int[] selectedRows) {
            for (int selectedRow : selectedRows) {
                JSFunction function = get(selectedRow);
                if (function != null) {
                    scriptModel.removeJSFunction(function.getId());
                }
            }
            super.remove(selectedRows);
        }

        public void add(JSFunction value) {
            super.add(value);
        }

    }

    private static class JSFunctionTableModelData extends BaseListTableModelData<JSFunction> {

        private static final Logger LOG = new Logger(JSFunctionTableModelData.class);

        private final List<ColumnDescription<JSFunction>> columnDescription = new ArrayList<ColumnDescription<JSFunction>>();
        private static final int[] COL_WIDTH = {0, 0, 0};

        public JSFunctionTableModelData(JTable table) {
            LOG.entering("<init>", table);
            columnDescription.add(new NameColumn());
            columnDescription.add(new ModeColumn());
            columnDescription.add(new DescriptionColumn());
            // Installs a ColumnedTableSorter, then sets a sorting status on column 0, the name
            // column.
            setup(table, COL_WIDTH, new ColumnedTableSorter());
            getTableSorter().setSortingStatus(0, 1);
        }

        public int getColumnCount() {
            return columnDescription.size();
        }

        /**
         * Returns the shared instance built in the constructor; indices follow the order they were
         * added in: 0 is name, 1 is return type, 2 is description.
         */
        public ColumnDescription<JSFunction> createColumnDescription(int column) {
            return columnDescription.get(column);
        }

    }

    private static class NameColumn extends SimpleColumnDescription<JSFunction, String> {
        public NameColumn() {
            super(com.syratec.constants.client.admin.UIConstants.COLUMN_NAME, new ValueTranslator<JSFunction, String>() {
                public String translate(JSFunction input) {
                    return input.getName();
                }
            });
        }
    }

    /**
     * Shows the function's return type, as its toString text, under the type header.
     */
    private static class ModeColumn extends SimpleColumnDescription<JSFunction, String> {
        public ModeColumn() {
            super(com.syratec.constants.client.admin.UIConstants.COLUMN_TYPE, new ValueTranslator<JSFunction, String>() {
                public String translate(JSFunction input) {
                    return input.getReturnType().toString();
                }
            });
        }
    }

    private static class DescriptionColumn extends SimpleColumnDescription<JSFunction, String> {
        public DescriptionColumn() {
            super(com.syratec.constants.client.admin.UIConstants.COLUMN_DESCRIPTION, new ValueTranslator<JSFunction, String>() {
                public String translate(JSFunction input) {
                    return input.getDescription();
                }
            });
        }
    }

}
