/*
 * Builds the prompts tab of a recognition module dialog. The tab is a table of the model's
 * recognition prompts, with columns for the first item's text, the count and the interruptible
 * flag, and it has controls to add, edit, remove and reorder prompts. The inner table controller
 * reloads its rows from getRecognitionPrompts whenever the model fires a change, so every action
 * edits the model and the table refreshes through that listener. Add and edit open a
 * RecognitionPromptDialog, and a null result is treated as a cancel that leaves the model
 * untouched. Table row numbers index the model's prompt list directly, so both must keep the same
 * order.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.PromptUtils;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.EmptyExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class RecognitionPromptTabController extends AbstractTabController<RecognitionModel> {
    /**
     * Kept as a field because getHandlers anchors NoPromptSelected errors to this panel, so
     * createPanel must have run before handlers are requested.
     */
    private JPanel panel;

    public RecognitionPromptTabController(RecognitionModel model) {
        super(Strings.TEXT_PROMPTS, model);

        setPanel(createPanel());

        // This outer update is a no-op; rows are filled by the inner controller's own update.
        update();
    }

    private JPanel createPanel() {
        PromptTableController controller = new PromptTableController();
        // Assigning the field here is a side effect that getHandlers depends on.
        panel = controller.getPanel();

        panel.setBorder(new EmptyBorder(UIConstants.INSETS));

        return panel;
    }

    protected void update() {
    }

    /**
     * PromptTabException goes to an empty handler, while NoPromptSelected is reported against the
     * tab's panel.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
                new EmptyExceptionHandler(PromptTabException.class),
                new ModuleDataCausedExceptionHandler(RecognitionUtils.NoPromptSelected.class, panel)
        };
    }

    public boolean isEnabled() {
        return getModel().isEnabled();
    }

    private class PromptTableController extends OrderableTablePanelController {
        private final RecognitionPromptTableModelData tableModelData;

        public PromptTableController() {
            super(new Five9Table());

            // Reloads the rows on every model change, so add, edit, move and remove show up
            // without an explicit refresh here.
            getModel().addListener(new ModelListener() {
                public void changed() {
                    update();
                }
            });

            JTable table = getTable();
            tableModelData = new RecognitionPromptTableModelData(table);

            update();
        }

        private void update() {
            tableModelData.updateValues(getModel().getRecognitionPrompts());
        }

        protected void down(int[] rows) {
            // Only the first selected row is moved, so rows must hold at least one index.
            RecognitionPrompt prompt = getModel().getRecognitionPrompts().get(rows[0]) ;
            getModel().moveDown(prompt);
        }

        protected void up(int[] rows) {
            RecognitionPrompt prompt = getModel().getRecognitionPrompts().get(rows[0]) ;
            getModel().moveUp(prompt);
        }

        /**
         * Returns the same row so the selection stays put; a cancelled dialog leaves the prompt
         * unchanged.
         */
        protected int edit(int row) {
            RecognitionPrompt prompt = getModel().getRecognitionPrompts().get(row);
            RecognitionPrompt newValue = editRecognitionPrompt(prompt);
            if(newValue != null) {
                getModel().updateRecognitionPrompt(row, newValue);
            }
            return row;
        }

        protected int add(int row) {
            // A new prompt gets the model's TTS enum setting and a count one above the current
            // maximum before the dialog opens.
            CompoundPrompt prompt = getModel().createRecognitionCompoundPrompt(RecordingData.CompondPromptType.REC_PROMPT);
            prompt.setTtsEnumed(getModel().isTTSEnumSupported());
            RecognitionPrompt value = new RecognitionPrompt(prompt);
            value.setCount(getNextCount());

            RecognitionPrompt newValue = editRecognitionPrompt(value);
            if(newValue == null) {
                // Returns -1 when the dialog is cancelled, so nothing is added.
                return -1;
            }
            getModel().addRecognitionPrompt(newValue);

            // Returns the index of the last row for selection.
            return getModel().getRecognitionPrompts().size() - 1;
        }

        /**
         * Returns the highest existing count plus one. For counts 1, 3 and 2 this gives 4, an
         * empty list gives 1, and gaps are never reused.
         */
        private int getNextCount() {
            int count = 0;
            List<RecognitionPrompt> recognitionPrompts = getModel().getRecognitionPrompts();
            for (RecognitionPrompt recognitionPrompt : recognitionPrompts) {
                if (recognitionPrompt.getCount() > count) {
                    count = recognitionPrompt.getCount();
                }
            }
            count++;
            return count;
        }

        protected void remove(int[] rows) {
            // Resolves all prompts before removing any, so row indices stay valid while
            // collecting, and the removal happens in one model call.
            RecognitionPrompt[] toDel = new RecognitionPrompt[rows.length];
            for (int i = 0; i < rows.length; i++) {
                toDel[i] = getModel().getRecognitionPrompts().get(rows[i]);
            }

            getModel().removeRecognitionPrompt(toDel);
        }

        private RecognitionPrompt editRecognitionPrompt(RecognitionPrompt value) {
            RecognitionPromptDialogModel model = new RecognitionPromptDialogModel(value);
            // The cast requires this tab to sit inside a Dialog window; any other owner fails with
            // ClassCastException.
            Dialog parent = (Dialog)UIUtils.getWindowForComponent(getPanel());
            RecognitionPromptDialog dialog = new RecognitionPromptDialog(parent, model, RecognitionPromptTabController.this.getModel());
            // A null value from the dialog is treated by both callers as a cancel.
            RecognitionPrompt newValue = dialog.createNewValue();
            return newValue;
        }
    }

    private static class RecognitionPromptTableModelData extends BaseListTableModelData<RecognitionPrompt> {
        private final List<ColumnDescription<RecognitionPrompt>> columnDescription = new ArrayList<ColumnDescription<RecognitionPrompt>>();
        /**
         * Widths are given in column order (name, count, interrupt) and must match the three
         * descriptions added in the constructor.
         */
        private static final int[] COL_WIDTH = {200, 50, 50};

        RecognitionPromptTableModelData(JTable table) {
            columnDescription.add(new NameDesc());
            columnDescription.add(new CountDesc());
            columnDescription.add(new InterruptDesc());

            setup(table, COL_WIDTH);
        }

        public ColumnDescription<RecognitionPrompt> createColumnDescription(int i) {
            return columnDescription.get(i);
        }

        public int getColumnCount() {
            return columnDescription.size();
        }

        private class NameDesc extends TextColumnDescription<RecognitionPrompt> {
            public NameDesc() {
                super(Strings.TEXT_PROMPT,
                        new Getter<RecognitionPrompt, String>() {
                            public String get(RecognitionPrompt obj) throws RuntimeException {
                                List<PromptItem> items = obj.getCompoundPrompt().getItems();
                                // Only the first prompt item is shown, and a compound prompt with
                                // no items shows empty text.
                                return items.isEmpty() ? "" : PromptUtils.getPromptText(items.get(0));
                            }
                        });
            }
        }

        private class CountDesc extends TextColumnDescription<RecognitionPrompt> {
            public CountDesc() {
                super(Strings.TEXT_COUNT,
                        new Getter<RecognitionPrompt, String>() {
                            public String get(RecognitionPrompt obj) throws RuntimeException {
                                return String.valueOf(obj.getCount());
                            }
                        });
            }
        }

        private class InterruptDesc extends BooleanColumnDescription<RecognitionPrompt> {
            public InterruptDesc() {
                super(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_IM_PROMPT_INTERRUPTABLE,
                        new Getter<RecognitionPrompt, Boolean>() {
                            public Boolean get(RecognitionPrompt obj) throws RuntimeException {
                                return obj.getCompoundPrompt().isInterruptible();
                            }
                        });
            }
        }
    }
}
