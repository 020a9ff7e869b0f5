/*
 * Builds the events tab of a speech recognition module editor as a table of the module's
 * recognition events, one row per event, with columns for event, count, first prompt text,
 * interruptible flag and action. The tab's RecognitionModel feeds the nested table controller,
 * which re-reads the event list each time the model signals a change. Add and edit open a
 * RecognitionEventDialog and write its result back through the model, and remove hands the
 * selected events to the model. The nested classes shadow the package-level
 * RecognitionEventTableController and RecognitionEventTableModelData, so inside this file those
 * names mean the five-column versions declared here.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.PromptUtils;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ui.EditableTablePanelController;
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

public class RecognitionEventTabController extends AbstractTabController<RecognitionModel> {
    /**
     * Kept so getHandlers can bind the not-all-events-selected handler to the table panel;
     * createPanel assigns it during construction.
     */
    private JPanel panel;
    
    public RecognitionEventTabController(RecognitionModel model) {
        super(Strings.TEXT_EVENTS, model);
        setPanel(createPanel());
        update();
    }
    
    /**
     * Besides returning the table controller's panel for setPanel, this stores it in the panel
     * field as a side effect.
     */
    protected JPanel createPanel() {
        RecognitionEventTableController controller = new RecognitionEventTableController();
        panel = controller.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        return panel;
    }
    
    protected void update() {
        
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // EventTabException goes to an EmptyExceptionHandler, and
        // RecognitionUtils.NotAllEventsSelected goes to a ModuleDataCausedExceptionHandler bound
        // to the table panel; panel is still null if this runs before createPanel.
        return new ExceptionHandler[] { new EmptyExceptionHandler(EventTabException.class), new ModuleDataCausedExceptionHandler(RecognitionUtils.NotAllEventsSelected.class, panel)};
    }
       
    /**
     * Every operation reads getModel().getRecognitionEvents() afresh, so row numbers always index
     * the model's current list.
     */
    private class RecognitionEventTableController extends EditableTablePanelController {
        private final RecognitionEventTableModelData tableModelData;

        public RecognitionEventTableController() {
            super(new Five9Table());
            // The call to update() here resolves to this table controller's private update, not
            // the tab's empty one, so any model change refreshes the rows.
            getModel().addListener(new ModelListener() {
                public void changed() {
                    update();
                }
            });
            
            tableModelData = new RecognitionEventTableModelData(getTable());
                        
            update();            
        }

        private void update() {
            tableModelData.updateValues(getModel().getRecognitionEvents());
        }

        /**
         * A null result from the dialog leaves the model unchanged; the same row is returned
         * either way because the edited event keeps its position.
         */
        protected int edit(int row) {
            RecognitionEvent event = getModel().getRecognitionEvents().get(row);
            RecognitionEvent newValue = editRecognitionEvent(event);
            if (newValue != null) {
                getModel().updateRecognitionEvent(row, newValue);
            }
            return row;
        }

        /**
         * The dialog edits a blank event built around a fresh REC_EVENT compound prompt. Returns
         * -1 when the dialog yields null and nothing is added; otherwise the event is appended and
         * its index returned, e.g. with three events the new one is at index 3.
         */
        protected int add(int row) {
            CompoundPrompt event = getModel().createRecognitionCompoundEvent(RecordingData.CompondPromptType.REC_EVENT);
            
            RecognitionEvent newValue = editRecognitionEvent(new RecognitionEvent(event));
            if (newValue == null) {
                return -1;
            }
            
            getModel().addRecognitionEvent(newValue);
            
            return getModel().getRecognitionEvents().size() - 1;
        }

        protected void remove(int[] rows) {
            // All events are looked up by row before anything is removed, so every index is read
            // against the unchanged list; removing one at a time would shift later rows. The model
            // then removes them in one call.
            RecognitionEvent[] toDel = new RecognitionEvent[rows.length];
            for (int i = 0; i < rows.length; i++) {
                toDel[i] = getModel().getRecognitionEvents().get(rows[i]);
            }
            
            getModel().removeRecognitionEvent(toDel);
        }
        
        private RecognitionEvent editRecognitionEvent(RecognitionEvent value) {
            RecognitionEventDialogModel model = new RecognitionEventDialogModel(value);
            
            // The panel's window is cast to Dialog, so the table must be shown inside a dialog;
            // any other window type throws ClassCastException.
            Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
            RecognitionEventDialog dialog = new RecognitionEventDialog(parent, model, getModel());
            
            // createNewValue yields the edited event or null, which the callers treat as no
            // change.
            RecognitionEvent newValue = dialog.createNewValue();
            return newValue;
        }
        
    }

    /**
     * Columns appear in the order they are added: event, count, first prompt text, interruptible
     * flag, action.
     */
    private static class RecognitionEventTableModelData extends BaseListTableModelData<RecognitionEvent> {
        private final List<ColumnDescription<RecognitionEvent>> columnDescription =
            new ArrayList<ColumnDescription<RecognitionEvent>>();

        RecognitionEventTableModelData(JTable table) {
            columnDescription.add(new EventDesc());
            columnDescription.add(new CountDesc());
            columnDescription.add(new PromptDesc());
            columnDescription.add(new InterruptDesc());
            columnDescription.add(new ActionDesc());
            
            setup(table, COL_WIDTH);
        }

        public ColumnDescription<RecognitionEvent> createColumnDescription(
                                                        int i) {
            return columnDescription.get(i);
        }

        public int getColumnCount() {
            return columnDescription.size();
        }
        
        /**
         * One width per column in list order: event 50, count 30, prompt 200, interruptible 50,
         * action 50; a column added or moved needs its width at the same position here.
         */
        private static final int COL_WIDTH[] = new int[] {50, 30, 200, 50, 50};


        private static class EventDesc extends 
                TextColumnDescription<RecognitionEvent> {
            public EventDesc() {
                super(Strings.TEXT_EVENT,
                        new Getter<RecognitionEvent, String>() {
                    public String get(RecognitionEvent obj)
                            throws RuntimeException {
                        // Event and action cells show the value passed through IVRTranslator
                        // rather than the raw value.
                        return IVRTranslator.translate(obj.getEvent());
                    }
                });
            }
        }

        private static class CountDesc extends
                TextColumnDescription<RecognitionEvent> {
            public CountDesc() {
                super(Strings.TEXT_COUNT,
                        new Getter<RecognitionEvent, String>() {
                    public String get(RecognitionEvent obj)
                            throws RuntimeException {
                        // The int count is shown as its decimal string.
                        return String.valueOf(obj.getCount());
                    }
                });
            }
        }

        private class InterruptDesc extends
            BooleanColumnDescription<RecognitionEvent> {
            public InterruptDesc() {
                super(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_IM_PROMPT_INTERRUPTABLE,
                        new Getter<RecognitionEvent, Boolean>() {
                    public Boolean get(RecognitionEvent obj)
                            throws RuntimeException {
                        // The flag comes from the event's compound prompt, not from the event
                        // itself.
                        return obj.getCompoundPrompt().isInterruptible();
                    }
                });
            }
        }

        private static class ActionDesc extends
                TextColumnDescription<RecognitionEvent> {
            public ActionDesc() {
                super(Strings.TEXT_ACTION,
                        new Getter<RecognitionEvent, String>() {
                    public String get(RecognitionEvent obj)
                            throws RuntimeException {
                        return IVRTranslator.translate(obj.getAction());
                    }
                });
            }
        }

        private static class PromptDesc extends
                TextColumnDescription<RecognitionEvent> {
            public PromptDesc() {
                super(
                        com.syratec.cc.ui.i18n.admin.Strings.CAPTION_IM_EVENTS_PROMPT,
                        new Getter<RecognitionEvent, String>() {
                    public String get(RecognitionEvent obj) throws RuntimeException {
                        List<PromptItem> items = obj.getCompoundPrompt().getItems();
                        // Only the first prompt item's text is shown; an event whose compound
                        // prompt has no items shows an empty cell.
                        return items.isEmpty() ? "" : PromptUtils.getPromptText(items.get(0));
                    }
                });
            }
        }

    }

}
