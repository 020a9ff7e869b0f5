/*
 * Supplies the three columns of the edit-only event table: translated event name, text of the
 * first prompt item, and translated action. Each column is a TextColumnDescription whose Getter
 * turns one RecognitionEvent into a cell string.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.modules.common.PromptUtils;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Package-private; inside RecognitionEventTabController a nested class with the same name is used
 * instead.
 */
class RecognitionEventTableModelData extends BaseListTableModelData<RecognitionEvent> {
    private final List<ColumnDescription<RecognitionEvent>> columnDescription = new ArrayList<ColumnDescription<RecognitionEvent>>();

    RecognitionEventTableModelData(final JTable table) {
        columnDescription.add(new EventDesc());
        columnDescription.add(new PromptDesc());
        columnDescription.add(new ActionDesc());

        setup(table, COL_WIDTH);
    }

    /**
     * Returns the description at position i from the list built in the constructor; any i outside
     * 0 to 2 throws IndexOutOfBoundsException.
     */
    public ColumnDescription<RecognitionEvent> createColumnDescription(final int i) {
        return columnDescription.get(i);
    }

    public int getColumnCount() {
        return columnDescription.size();
    }

    /**
     * One width per column in list order: event 50, prompt 200, action 50.
     */
    private static final int COL_WIDTH[] = new int[] { 50, 200, 50 };

    private static class EventDesc extends TextColumnDescription<RecognitionEvent> {
        public EventDesc() {
            // The imported Strings is the admin class, so the common Strings class is named in
            // full for the event and action captions.
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_EVENT, new Getter<RecognitionEvent, String>() {
                public String get(final RecognitionEvent obj) throws RuntimeException {
                    return IVRTranslator.translate(obj.getEvent());
                }
            });
        }
    }

    private static class ActionDesc extends TextColumnDescription<RecognitionEvent> {
        public ActionDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_ACTION, new Getter<RecognitionEvent, String>() {
                public String get(final RecognitionEvent obj) throws RuntimeException {
                    return IVRTranslator.translate(obj.getAction());
                }
            });
        }
    }

    private static class PromptDesc extends TextColumnDescription<RecognitionEvent> {
        public PromptDesc() {
            super(Strings.CAPTION_IM_EVENTS_PROMPT, new Getter<RecognitionEvent, String>() {
                public String get(final RecognitionEvent obj) throws RuntimeException {
                    final List<PromptItem> items = obj.getCompoundPrompt().getItems();
                    // An event with no prompt items shows an empty string; otherwise only the
                    // first item's text appears and later items are not shown.
                    return items.isEmpty() ? "" : PromptUtils.getPromptText(items.get(0));
                }
            });
        }
    }

}
