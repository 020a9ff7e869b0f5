/*
 * Describes the two-column prompt table: a type column and a text column, whose cell strings come
 * from PromptItemTypeVisitor and PromptItemTextVisitor respectively. Column widths 20 and 80 are
 * passed to setup in column order.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.admin.prompt.PromptTableModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UIConstants;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Log;

import javax.swing.JTable;

import org.apache.log4j.Logger;

class PromptTableModelData
    extends BaseListTableModelData<PromptItem> {

    private static final Logger LOG = Logger.getLogger(PromptTableModel.class);

    private static final String CLASSNAME = PromptTableModelData.class.getSimpleName();

    /**
     * One entry per column, in the same order as createColumnDescription.
     */
    private static final int[] COL_WIDTH = new int[] { 20, 80 };

    private static final int COLUMN_COUNT = 2;

    public PromptTableModelData(final JTable table) {
        super();
        Log.entering(LOG, CLASSNAME, "<init>");
        setup(table, COL_WIDTH);
    }

    @Override
    public ColumnDescription<PromptItem> createColumnDescription(final int i) {
        switch (i) {
            case 0:
                return new TypeColumn();
            case 1:
                return new TextColumn();
            default:
                // Any index other than 0 or 1 throws; for example, index 2 gives the message "cols
                // count: 2 index: 2".
                throw new IndexOutOfBoundsException("cols count: "
                    + COLUMN_COUNT + " index: " + i);
        }
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public static class TypeColumn
        extends PromptColumn {

        public TypeColumn() {
            // Each column builds its own visitor, so the two columns do not share result state.
            super(UIConstants.COLUMN_TYPE, new PromptItemTypeVisitor());
        }

    }

    public static class TextColumn
        extends PromptColumn {

        public TextColumn() {
            super(Strings.COLUMN_PROMPT_DESC, new PromptItemTextVisitor());
        }

    }

}
