/*
 * A table model with two text columns for EWT announcement items: the interval shown after a
 * localized prefix, and the prompt's name. The column descriptions are created once in the
 * constructor, in column order, and looked up by index. COL_WIDTH gives both the widths passed to
 * setup and the column count, so it must stay the same length as the description list.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.media.EwtAnnouncementItem;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class EwtAnnouncementTableModelData extends BaseListTableModelData<EwtAnnouncementItem> {

    /**
     * Each entry's index is its column position: 0 is the interval and 1 is the prompt.
     */
    private final List<ColumnDescription<EwtAnnouncementItem>> columnDescription = new ArrayList<ColumnDescription<EwtAnnouncementItem>>();

    private static final int[] COL_WIDTH = { 50, 100 };

    EwtAnnouncementTableModelData(final JTable table) {
        columnDescription.add(new EwtIntervalDesc());
        columnDescription.add(new PromptDesc());
        setup(table, COL_WIDTH);
    }

    /**
     * i must be 0 or 1, the indexes the constructor filled.
     */
    public ColumnDescription<EwtAnnouncementItem> createColumnDescription(int i) {
        return columnDescription.get(i);
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    private static class EwtIntervalDesc extends TextColumnDescription<EwtAnnouncementItem> {

        public EwtIntervalDesc() {
            super(Strings.TEXT_EWT_INTERVAL_COLUMN, new Getter<EwtAnnouncementItem, String>() {
				public String get(EwtAnnouncementItem ewtAnnouncementItem) throws RuntimeException {
					// Example: interval 30 shows as the prefix followed by 30.
					return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_EWT_INTERVAL_VALUE_PREFIX
							+ ewtAnnouncementItem.getInterval();
				}
			});
        }

    }

    private static class PromptDesc extends TextColumnDescription<EwtAnnouncementItem> {

        public PromptDesc() {
            super(Strings.TEXT_PROMPT, new Getter<EwtAnnouncementItem, String>() {
				public String get(EwtAnnouncementItem ewtAnnouncementItem) throws RuntimeException {
					// Reads the same nested path that the item dialog model uses for the prompt
					// name.
					return ewtAnnouncementItem.getPrompt().getPromptData().getPrompt().getName();
				}
			});
        }

    }

}
