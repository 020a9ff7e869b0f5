/*
 * Shows one prompt list from a CompoundPromptCalback as a two-column table, and lets the user add,
 * edit or remove entries through a modal TextBuilder dialog. Changes go to the callback, whose
 * listener calls update; update reloads the rows and enables the add action only while the list is
 * empty, so each table holds at most one prompt. New and edited prompts are built over the
 * script's variables minus KVLIST ones, limited by the given element mode.
 */
package com.syratec.cc.ui.ivr.modules.play;

import com.syratec.cc.ui.admin.vivr.textbuilder.TextBuilder;
import com.syratec.cc.ui.admin.vivr.textbuilder.TextBuilderModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalback;
import com.syratec.cc.ui.ivr.modules.common.PromptItemTextVisitor;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.NoHTMLTableCellRenderer;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JTable;

@SuppressWarnings({"IfCanBeSwitch"})
public class EmailReplyTableController extends EditableTablePanelController implements ModelListener {

    private static final Logger LOG = new Logger(EmailReplyTableController.class);

    private final IVRScriptModel scriptModel;
    private final CompoundPromptCalback callback;
    private final TableModelData promptTableData;
    private final Runnable callbackListener;
    private final TextBuilderModel.SupportedElements mode;

    public EmailReplyTableController(IVRScriptModel scriptModel, CompoundPromptCalback callback, TextBuilderModel.SupportedElements mode) {
        LOG.entering("<init>", new Object[]{scriptModel, callback});
        this.scriptModel = scriptModel;
        this.callback = callback;
        this.mode = mode;
        // The superclass constructor has already run, so getTable returns the table this model
        // data attaches to.
        promptTableData = new TableModelData(getTable());
        callbackListener = new Runnable() {
            @Override
            public void run() {
                update();
            }
        };
        callback.addListener(callbackListener);
        // Initial fill, so the rows and the add action match the callback's items before any
        // change event arrives.
        update();
    }

    @Override
    public void changed() {
        LOG.entering("changed");
        update();
    }

    @Override
    protected int add(int row) {
        LOG.entering("add", new Object[]{row});
        return addVivrPrompt();
    }

    @Override
    protected int edit(int row) {
        LOG.entering("edit", new Object[]{row});
        PromptItem promptItem = callback.getPromptItem(row);
        // Precondition: every item in this list is a VivrPrompt, as addVivrPrompt inserts; any
        // other PromptItem type would throw ClassCastException here.
        editVivrPrompt((VivrPrompt) promptItem);
        return row;
    }

    @Override
    protected void remove(int[] rows) {
        LOG.entering("remove", new Object[]{Arrays.toString(rows)});
        callback.removePromptItems(rows);
    }

    private void update() {
        LOG.entering("update");
        promptTableData.updateValues(callback.getPromptItems());
        // Add is enabled only while the list is empty; with one prompt present, the user must edit
        // or remove it instead.
        getAction("commandAdd").setEnabled(callback.getPromptItems().isEmpty());
    }

    private int addVivrPrompt() {
        LOG.entering("addVivrPrompt");
        int selected;
        VivrPrompt prompt = new VivrPrompt();
        Window window = UIUtils.getWindowForComponent(getPanel());
        final TextBuilderModel model = new TextBuilderModel(prompt.getRoot(),
                IVRUIUtils.getVariables(scriptModel.getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)), mode);
        // The cast requires the panel's window to be a Dialog; inside any other Window type it
        // throws ClassCastException.
        TextBuilder dialog = new TextBuilder((Dialog) window, model);

        dialog.setModal(true);
        dialog.setVisible(true);
        // Read after the modal dialog has closed; it is -1 when no row is selected, which
        // insertPromptItem turns into an append.
        selected = getTable().getSelectedRow();
        if (dialog.isSaved()) {
            prompt.setRoot(prompt.getRoot());
            selected = insertPromptItem(prompt, selected);
        }
        return selected;
    }

    private void editVivrPrompt(VivrPrompt prompt) {
        LOG.entering("editVivrPrompt", new Object[]{prompt});
        Window window = UIUtils.getWindowForComponent(getPanel());
        // The dialog edits a deep copy, so cancelling leaves the stored prompt untouched; only on
        // save does the copy become the new root.
        final Element copy = prompt.getRoot().deepCopy();
        final TextBuilderModel model = new TextBuilderModel(copy,
                IVRUIUtils.getVariables(scriptModel.getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)), mode);
        TextBuilder dialog = new TextBuilder((Dialog) window, model);

        dialog.setModal(true);
        dialog.setVisible(true);

        if (dialog.isSaved()) {
            prompt.setRoot(copy);
            // The prompt was changed in place rather than through the callback, so the table is
            // refreshed explicitly.
            update();
        }
    }

    @SuppressWarnings({"IfMayBeConditional"})
    private int insertPromptItem(PromptItem promptItem, int index) {
        LOG.entering("insertPromptItem", new Object[]{promptItem, index});
        // Out-of-range indexes append. With 0 rows and index -1, index becomes 0; with 3 rows and
        // index 1, the item goes in at 1 and shifts the rest down.
        if (index < 0 || index >= getTable().getRowCount()) {
            index = getTable().getRowCount();
        }
        callback.insertPromptItem(index, promptItem);
        getTable().getSelectionModel().setSelectionInterval(index, index);
        return index;
    }

    private static class TableModelData extends BaseListTableModelData<PromptItem> {

        /**
         * Widths passed to setup for columns 0 and 1, in the same order as
         * createColumnDescription.
         */
        private static final int[] COL_WIDTH = new int[]{20, 80};
        private static final int COLUMN_COUNT = 2;

        public TableModelData(JTable table) {
            setup(table, COL_WIDTH);
        }

        @Override
        public ColumnDescription<PromptItem> createColumnDescription(int i) {
            switch (i) {
                case 0:
                    return new TypeColumn();
                case 1:
                    return new TextColumn();
                default:
                    // Only column indexes 0 and 1 exist; any other index throws.
                    throw new IndexOutOfBoundsException("cols count: " + getColumnCount() + " index: " + i);
            }
        }

        @Override
        public int getColumnCount() {
            return COLUMN_COUNT;
        }
    }

    private static class TypeColumn extends BaseColumnDescription<PromptItem> {

        public TypeColumn() {
            super(Strings.TEXT_EMAIL_REPLY_TYPE, new TypeColumnRenderer());
        }

        @Override
        public int compare(PromptItem o1, PromptItem o2) {
            // Reports every pair as equal, so this column gives no ordering of its own.
            return 0;
        }
    }

    private static class TextColumn extends BaseColumnDescription<PromptItem> {

        public TextColumn() {
            super(Strings.STRING_VIVR_PROMPT, new TextColumnRenderer());
        }

        @Override
        public int compare(PromptItem o1, PromptItem o2) {
            return 0;
        }
    }

    private static class TypeColumnRenderer extends NoHTMLTableCellRenderer {
        @Override
        protected void setValue(Object value) {
            // Ignores the cell value, so every row shows the same prompt label in the type column.
            setText(Strings.STRING_VIVR_PROMPT);
        }
    }

    private static class TextColumnRenderer extends NoHTMLTableCellRenderer {
        /**
         * One visitor is reused for every cell; setText reads getResult immediately after accept
         * for the same item.
         */
        private PromptItemTextVisitor visitor = new PromptItemTextVisitor();
        @Override
        protected void setValue(Object value) {
            ((PromptItem) value).accept(visitor);
            setText(visitor.getResult());
        }
    }

}
